/*
 * Tests that Subsets yields every non-empty operator combination exactly once, and that annealing
 * and hill climbing started through Main.launch return a valid solution. Each run also fills a row
 * whose first two entries are the solution's cost and volume.
 */
package ia.practica1;

import ia.practica1.model.InitialSolutions;
import ia.practica1.model.Operator;
import ia.practica1.model.Solution;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MainTest {

    @Test
    void subsetsAreTheFifteenDistinctNonEmptyCombinations() {
        var subsets = Subsets.subsets(Operator.values());

        // A set of 15 and a list of 15 together mean no combination repeats.
        assertEquals(15, new HashSet<>(subsets).size());
        assertEquals(15, subsets.size());
        assertTrue(subsets.stream().noneMatch(EnumSet::isEmpty));
    }

    @Test
    void annealingAndHillClimbingRunsGiveARowAndAValidGoal() throws Exception {
        var info = Globals.initNewProblem(20, 2);
        var start = InitialSolutions.allRandom(info);
        var ops = EnumSet.of(Operator.RETARGET, Operator.ROTATE, Operator.SWAP);

        runAndCheck(start, Main.Algorithm.annealing(ops, 2_000, 100, 5, 1e-3));
        // Both runs start from the same solution, so their results can be compared against one
        // baseline.
        var climbed = runAndCheck(start, Main.Algorithm.hillClimbing(ops));
        // Hill climbing should never end with a higher linear heuristic than where it began.
        assertTrue(climbed.heuristicLineal() <= start.heuristicLineal());
    }

    private static Solution runAndCheck(Solution start, Main.Algorithm algorithm) throws Exception {
        var row = new ArrayList<Object>();
        var goal = Main.launch(start, row, algorithm).get();

        // The row's third entry is only counted, not checked.
        assertEquals(List.of(goal.getCost(), goal.getVolume()), row.subList(0, 2));
        assertEquals(3, row.size());
        assertTrue(goal.valid());
        return goal;
    }
}
