/*
 * Drives IntRange and CharRange through iteration, emptiness, equality and bounds checks. Each
 * case compares a whole collected sequence, and a negative step counts down. A start past the end
 * in the step's direction gives an empty progression.
 */
package app.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class RangeTest {
    /**
     * Takes a raw Iterable so Integer and Character progressions are collected by the same loop.
     */
    private static List<Object> list(Iterable progression) {
        List<Object> out = new ArrayList<>();
        for (Object value : progression) {
            out.add(value);
        }
        return out;
    }

    @Test
    public void progressionsIterateForwardBackwardAndByStep() {
        assertEquals(List.of(1, 2, 3), list(new IntRange(1, 3, 1)));
        assertEquals(List.of(1, 4, 7), list(new IntRange(1, 9, 3)));
        assertEquals(List.of(10, 7, 4, 1), list(new IntRange(10, 1, -3)));
        assertEquals(List.of('a', 'b', 'c'), list(new CharRange('a', 'c')));
        // A one-element range at Integer.MAX_VALUE must stop after that value instead of stepping
        // past the maximum.
        assertEquals(List.of(Integer.MAX_VALUE), list(new IntRange(Integer.MAX_VALUE, Integer.MAX_VALUE, 1)));
    }

    @Test
    public void emptyProgressionsYieldNothingAndThrowOnNext() {
        assertTrue(list(IntRange.EMPTY).isEmpty());
        assertTrue(list(new CharRange('c', 'a')).isEmpty());
        // Start 3 and end 1 with a positive step is empty, so hasNext is false and next must throw
        // NoSuchElementException.
        Iterator it = new IntRange(3, 1, 1).iterator();
        assertFalse(it.hasNext());
        try {
            it.next();
            throw new AssertionError("next() on an empty progression");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void rangesCompareByBoundsAndAllEmptyRangesAreEqual() {
        assertEquals(new IntRange(2, 5, 1), new IntRange(2, 5, 1));
        // The exact hash 67 for 2..5 is pinned, so changing how bounds are hashed breaks this
        // test.
        assertEquals(67, new IntRange(2, 5, 1).hashCode());
        assertNotEquals(new IntRange(2, 5, 1), new IntRange(2, 6, 1));
        // Any empty range equals IntRange.EMPTY whatever its bounds, and empty ranges hash to -1.
        assertEquals(IntRange.EMPTY, new IntRange(9, 4, 1));
        assertEquals(-1, new IntRange(9, 4, 1).hashCode());
        assertEquals(new CharRange('z', 'a'), new CharRange('b', 'a'));
        assertNotEquals(new CharRange('a', 'b'), new CharRange('a', 'c'));
        assertEquals("2..5", new IntRange(2, 5, 1).toString());
        assertEquals("a..c", new CharRange('a', 'c').toString());
    }

    @Test
    public void containsChecksBoundsOnly() {
        // With step 3 the progression from 0 holds 0, 3, 6 and 9, yet 5 still counts as contained
        // because only the bounds are checked.
        IntRange range = new IntRange(0, 9, 3);
        assertTrue(range.contains(0));
        assertTrue(range.contains(5));
        assertTrue(range.contains(9));
        assertFalse(range.contains(10));
        assertFalse(range.contains(-1));
    }
}
