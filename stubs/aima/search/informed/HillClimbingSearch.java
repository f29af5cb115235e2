// Stand-in for the search library's HillClimbingSearch (package aima.search.informed); no registry serves that library.
package aima.search.informed;

import aima.search.framework.Problem;
import aima.search.framework.Search;
import aima.search.framework.Successor;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves to the successor with the lowest heuristic value while it is strictly lower than the
 * current one; it stops at a local minimum or a goal. Heuristic values are costs to minimise.
 */
public class HillClimbingSearch extends Search {

    @Override
    public List<String> search(Problem p) {
        var h = p.heuristicFunction();
        var actions = new ArrayList<String>();
        Object current = p.initialState();
        double value = h.getHeuristicValue(current);
        int expanded = 0;

        while (!p.goalTest().isGoalState(current)) {
            expanded++;
            Successor best = null;
            for (var successor : p.successorFunction().getSuccessors(current)) {
                double successorValue = h.getHeuristicValue(successor.state());
                if (successorValue < value) {
                    best = successor;
                    value = successorValue;
                }
            }
            if (best == null) break;
            current = best.state();
            actions.add(best.action());
        }

        goalState = current;
        metrics.setProperty("nodesExpanded", String.valueOf(expanded));
        return actions;
    }
}
