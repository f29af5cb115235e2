// Stand-in for the search library's GraphSearch (package aima.search.framework); no registry serves that library.
package aima.search.framework;

import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.function.ToDoubleBiFunction;

/**
 * Best-first search over a frontier that never expands a state equal to one it already expanded.
 * The informed searches hand it their evaluation of a state and the cost of the path to it.
 */
public class GraphSearch {

    private record Node(Object state, Node parent, String action, int pathCost, double f) {
    }

    /**
     * Each step costs 1. The first goal state taken from the frontier ends the search; it is left
     * in owner, and the path's actions are returned. With no goal reachable the list is empty and
     * the goal state null.
     */
    public List<String> search(Problem p, ToDoubleBiFunction<Integer, Object> evaluation, Search owner) {
        var frontier = new PriorityQueue<Node>(Comparator.comparingDouble(Node::f));
        var expanded = new HashSet<Object>();
        frontier.add(new Node(p.initialState(), null, null, 0, evaluation.applyAsDouble(0, p.initialState())));
        owner.goalState = null;

        var actions = new LinkedList<String>();
        while (!frontier.isEmpty()) {
            var node = frontier.poll();
            if (p.goalTest().isGoalState(node.state())) {
                owner.goalState = node.state();
                for (var n = node; n.parent() != null; n = n.parent()) {
                    actions.addFirst(n.action());
                }
                break;
            }
            if (!expanded.add(node.state())) continue;

            for (var successor : p.successorFunction().getSuccessors(node.state())) {
                if (expanded.contains(successor.state())) continue;
                int cost = node.pathCost() + 1;
                frontier.add(new Node(successor.state(), node, successor.action(), cost,
                        evaluation.applyAsDouble(cost, successor.state())));
            }
        }

        owner.metrics.setProperty("nodesExpanded", String.valueOf(expanded.size()));
        return actions;
    }
}
