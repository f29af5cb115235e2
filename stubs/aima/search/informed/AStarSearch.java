// Stand-in for the search library's AStarSearch (package aima.search.informed); no registry serves that library.
package aima.search.informed;

import aima.search.framework.GraphSearch;
import aima.search.framework.Problem;
import aima.search.framework.Search;

import java.util.List;

/**
 * Best-first on g + h, where g counts the steps taken and h is the problem's heuristic.
 */
public class AStarSearch extends Search {
    private final GraphSearch strategy;

    public AStarSearch(GraphSearch strategy) {
        this.strategy = strategy;
    }

    @Override
    public List<String> search(Problem p) {
        return strategy.search(p, (g, state) -> g + p.heuristicFunction().getHeuristicValue(state), this);
    }
}
