/*
 * Builds a SortedRangeIndex of named time ranges, each given as a start and a length. Checks which
 * ranges cover a time, where the neighbouring boundaries lie, and what removeBefore drops.
 */
package app.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import range.TimeRange;

public class SortedRangeIndexTest {
    /**
     * Adds a (0 to 10), b (5 to 8) and c (12 to 20) out of start order, so the answers also show
     * that the index sorts them.
     */
    private static SortedRangeIndex index() {
        SortedRangeIndex index = new SortedRangeIndex();
        index.addRange(new TimeRange("c", 12, 8), 0);
        index.addRange(new TimeRange("a", 0, 10), 0);
        index.addRange(new TimeRange("b", 5, 3), 0);
        return index;
    }

    @Test
    public void answersTheRangesAtATimeByStartThenLongestFirst() {
        SortedRangeIndex index = index();
        assertEquals(List.of("a", "b"), index.getRangesAt(6));
        // At 8 range b has just ended, so an end is exclusive.
        assertEquals(List.of("a"), index.getRangesAt(8));
        assertTrue(index.getRangesAt(-1).isEmpty());
        index.addRange(new TimeRange("long", 5, 20), 0);
        // long and b both start at 5, and the longer one is listed first.
        assertEquals(List.of("a", "long", "b"), index.getRangesAt(6));
    }

    @Test
    public void addRangeTellsWhetherTheRangeHoldsTheTime() {
        SortedRangeIndex index = new SortedRangeIndex();
        assertTrue(index.addRange(new TimeRange("x", 5, 5), 5));
        assertFalse(index.addRange(new TimeRange("y", 5, 5), 10));
        try {
            index.addRange(new TimeRange("unset", -9223372036854775807L, 1), 0);
            throw new AssertionError("an unset start is accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void findsTheNextAndPreviousChange() {
        SortedRangeIndex index = index();
        // From 6 the next boundary is b's end at 8, and from 10 it is c's start at 12. Past every
        // boundary the answer is Long.MIN_VALUE.
        assertEquals(8, index.findStartBefore(6));
        assertEquals(12, index.findStartBefore(10));
        assertEquals(Long.MIN_VALUE, index.findStartBefore(25));
        // Looking back from 6 finds b's start at 5, and from 11 finds a's end at 10. With no
        // earlier boundary the unset value comes back.
        assertEquals(5, index.findEndAfter(6));
        assertEquals(10, index.findEndAfter(11));
        assertEquals(-9223372036854775807L, index.findEndAfter(-1));
    }

    @Test
    public void removeBeforeDropsOnlyRangesThatEnded() {
        SortedRangeIndex index = index();
        index.removeBefore(9);
        assertEquals(List.of("a"), index.getRangesAt(9));
        // removeBefore(9) drops only b, which ended at 8, while a, ending exactly at 10, survives
        // removeBefore(10).
        assertEquals(2, index.ranges.size());
        index.removeBefore(10);
        assertEquals(2, index.ranges.size());
        index.clear();
        assertTrue(index.getRangesAt(0).isEmpty());
    }
}
