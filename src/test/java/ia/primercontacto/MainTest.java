/*
 * Checks that A* over the flip board finds a sequence of flips that turns a start board into a
 * target. The test builds the target by inverting four cells of the start. It stores the target in
 * the static ProbIA5Board.solution, which the board reads as shared state, so it must be set
 * before the search runs. It then replays each returned action on a fresh board.
 */
package ia.primercontacto;

import aima.search.framework.GraphSearch;
import aima.search.framework.Problem;
import aima.search.framework.SearchAgent;
import aima.search.informed.AStarSearch;

import ia.primercontacto.prob5.ProbIA5Board;
import ia.primercontacto.prob5.ProbIA5GoalTest;
import ia.primercontacto.prob5.ProbIA5HeuristicFunction;
import ia.primercontacto.prob5.ProbIA5SuccesorFunction;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class MainTest {

    @Test
    void aStarFindsFlipsThatSolveTheBoard() throws Exception {
        boolean[] start = {true, false, false, true, true, true, false, false,
                true, false, true, true, false, false, false, true};
        // Four cells differ, one pair across the wrap from 15 to 0.
        ProbIA5Board.solution = start.clone();
        for (int i : new int[]{0, 5, 9, 15}) {
            ProbIA5Board.solution[i] = !ProbIA5Board.solution[i];
        }

        Problem p = new Problem(new ProbIA5Board(start), new ProbIA5SuccesorFunction(),
                new ProbIA5GoalTest(), new ProbIA5HeuristicFunction());
        SearchAgent agent = new SearchAgent(p, new AStarSearch(new GraphSearch()));

        // A fresh board is used so the result depends only on the returned action names, not on
        // any state the search kept.
        var replay = new ProbIA5Board(start);
        for (String action : agent.getActions()) {
            // Actions are named "flip " followed by the cell index, so the prefix is stripped
            // before parsing.
            replay.flipIt(Integer.parseInt(action.substring("flip ".length())));
        }
        assertTrue(replay.isGoal(), agent.getActions().toString());
    }
}
