// Stand-in for the search library's SimulatedAnnealingSearch (package aima.search.informed); no registry serves that library.
package aima.search.informed;

import aima.search.framework.Problem;
import aima.search.framework.Search;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs steps iterations. Each takes a random successor and keeps it when its heuristic value is not
 * higher, else with probability exp(-delta / T). T = k * e^(-lambda * t) is recomputed every stiter
 * iterations, t being the iteration number.
 */
public class SimulatedAnnealingSearch extends Search {
    private final int steps, stiter, k;
    private final double lambda;
    private final Random random = new Random();

    public SimulatedAnnealingSearch(int steps, int stiter, int k, double lambda) {
        this.steps = steps;
        this.stiter = stiter;
        this.k = k;
        this.lambda = lambda;
    }

    @Override
    public List<String> search(Problem p) {
        var h = p.heuristicFunction();
        var actions = new ArrayList<String>();
        Object current = p.initialState();
        double value = h.getHeuristicValue(current);
        double temperature = k;

        for (int t = 0; t < steps; t++) {
            if (t % stiter == 0) temperature = k * Math.exp(-lambda * t);

            var successors = p.successorFunction().getSuccessors(current);
            var next = successors.get(random.nextInt(successors.size()));
            double delta = h.getHeuristicValue(next.state()) - value;
            if (delta <= 0 || random.nextDouble() < Math.exp(-delta / temperature)) {
                current = next.state();
                value += delta;
                actions.add(next.action());
            }
        }

        goalState = current;
        metrics.setProperty("nodesExpanded", String.valueOf(steps));
        return actions;
    }
}
