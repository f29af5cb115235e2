package ia.practica1.model;

import org.junit.jupiter.api.Test;

import java.util.EnumSet;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModelTest {

    private static final ProblemInfo INFO = new ProblemInfo(100, 4, 7, 11, new Random(1));

    @Test
    void sameSeedsGiveTheSameProblemWithCentersFirst() {
        var again = new ProblemInfo(100, 4, 7, 11, new Random(2));

        int volume = 0;
        for (int i = 0; i < 104; i++) {
            var entity = INFO.entities.get(i);
            assertEquals(entity.toString(), again.entities.get(i).toString());
            assertEquals(i < 4 ? EntityType.CENTER : EntityType.SENSOR, entity.type);
            if (i >= 4) volume += entity.bitrate();
        }
        assertEquals(volume, INFO.potentialVolume());
    }

    @Test
    void validRefusesSelfTargetingAndTargetsOverTheirLinkLimit() {
        var base = InitialSolutions.allToLowestIdValidCenter(INFO);
        assertTrue(base.valid());

        var self = new Solution(base);
        self.setTarget(10, 10);
        assertFalse(self.valid());

        var crowded = new Solution(base);
        for (int i = 10; i < 13; i++) {
            crowded.setTarget(i, 50);
        }
        assertTrue(crowded.valid());
        crowded.setTarget(13, 50);
        assertFalse(crowded.valid());

        assertThrows(IllegalStateException.class, crowded::heuristicLineal);
    }

    @Test
    void volumeCountsEachOwnBitrateOnceAndCapsSensorsAndCenters() {
        // One center and four sensors, each with bitrate 2.
        var info = new ProblemInfo(4, 1, 1, 1, new Random(1));

        // 1 -> 2 -> 0: sensor 2 carries 2 + 2, and 3 and 4 send 2 each.
        assertEquals(8, new Solution(info, new short[]{2, 0, 0, 0}).getVolume());
        // 1, 2, 3 -> 4 -> 0: sensor 4 would carry 8 but is capped at 3 * 2.
        assertEquals(6, new Solution(info, new short[]{4, 4, 4, 0}).getVolume());
        // Every sensor straight to center 0, which is capped at 150.
        assertEquals(150, new Solution(INFO, new short[100]).getVolume());
    }

    @Test
    void quadraticHeuristicSquaresEachLinkCost() {
        // One sensor with bitrate 5 straight to the center, a link costing more than 46340.
        var single = new Solution(new ProblemInfo(1, 1, 5, 18, new Random(1)), new short[]{0});
        single.freeze();

        double cost = single.getCost();
        assertTrue(cost > 46340);
        assertEquals(5 * cost * cost, single.heuristicQuadratic());
    }

    @Test
    void initialSolutionsAreValid() {
        InitialSolutions.getSolutions(INFO).forEach((name, solution) -> assertTrue(solution.valid(), name));

        // One center cannot take every sensor's flow, so the greedy build falls back to any free link.
        assertTrue(InitialSolutions.greedy(new ProblemInfo(100, 1, 925, 1718, new Random(132))).valid());
    }

    @Test
    void operatorsMoveTargetsAsDocumented() {
        // Sensor k targets k - 1.
        var base = InitialSolutions.allToOneLessIdEntity(INFO);

        var swapped = Operator.swap(base, 10, 20);
        assertEquals(19, swapped.getTarget(10));
        assertEquals(9, swapped.getTarget(20));

        var rotated = Operator.rotate(base, 10, 20);
        assertEquals(20, rotated.getTarget(10));
        assertEquals(9, rotated.getTarget(20));

        // Retargeting also tries sensors of higher id.
        assertTrue(Operator.generateAll(EnumSet.of(Operator.RETARGET), base).stream()
                .anyMatch(s -> s.getTarget(10) == 50));
    }
}
