// Stand-in for the search library's HeuristicFunction (package aima.search.framework); no registry serves that library.
package aima.search.framework;

public interface HeuristicFunction {
    double getHeuristicValue(Object state);
}
