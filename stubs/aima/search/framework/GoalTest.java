// Stand-in for the search library's GoalTest (package aima.search.framework); no registry serves that library.
package aima.search.framework;

public interface GoalTest {
    boolean isGoalState(Object state);
}
