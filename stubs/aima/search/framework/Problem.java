// Stand-in for the search library's Problem (package aima.search.framework); no registry serves that library.
package aima.search.framework;

/**
 * What a search needs to know of a problem: where it starts, how a state is expanded, when it is
 * solved and how far a state seems from a solution.
 */
public record Problem(Object initialState, SuccessorFunction successorFunction, GoalTest goalTest,
                      HeuristicFunction heuristicFunction) {
}
