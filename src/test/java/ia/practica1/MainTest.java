package ia.practica1;

import ia.practica1.model.Operator;

import org.junit.jupiter.api.Test;

import java.util.EnumSet;
import java.util.HashSet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MainTest {

    @Test
    void subsetsAreTheFifteenDistinctNonEmptyCombinations() {
        var subsets = Subsets.subsets(Operator.values());

        assertEquals(15, new HashSet<>(subsets).size());
        assertEquals(15, subsets.size());
        assertTrue(subsets.stream().noneMatch(EnumSet::isEmpty));
    }
}
