/*
 * EntryCollector gathers each visited key and value as an entry in a single event list at time 0.
 * Every time from 0 onward sees that list, while negative times see none.
 */
package app.pairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.keys.EntryKey;

public class EntryCollectorTest {
    @Test
    public void collectsPairsAsOneEventAtTimeZero() {
        EntryKey key = new EntryKey() { };
        EntryCollector collector = new EntryCollector(new ArrayList());
        collector.visit(key, "one", null);
        collector.visit(key, "two", null);
        List expected = List.of(new AbstractMap.SimpleImmutableEntry<>(key, "one"),
                new AbstractMap.SimpleImmutableEntry<>(key, "two"));
        assertEquals(expected, collector.getEvents(0));
        assertEquals(expected, collector.getEvents(500));
        assertTrue(collector.getEvents(-1).isEmpty());
        // At time -1 the first event time, index 0, is still ahead. At time 0 no later event time
        // exists, so the result is -1.
        assertEquals(0, collector.getNextEventTimeIndex(-1));
        assertEquals(-1, collector.getNextEventTimeIndex(0));
        assertEquals(0L, collector.getEventTime(0));
        // Only one event time exists, at index 0, so index 1 is rejected.
        try {
            collector.getEventTime(1);
            throw new AssertionError("an event time past the only one");
        } catch (IllegalArgumentException expectedFailure) {
        }
    }
}
