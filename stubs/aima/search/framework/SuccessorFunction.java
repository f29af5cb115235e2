// Stand-in for the search library's SuccessorFunction (package aima.search.framework); no registry serves that library.
package aima.search.framework;

import java.util.List;

public interface SuccessorFunction {
    List<Successor> getSuccessors(Object state);
}
