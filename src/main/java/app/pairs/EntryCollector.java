/*
 * Collects key/value pairs from a visitor into the given list and exposes that list as a timed
 * event list with a single event time at zero. From time zero on, getEvents returns the collected
 * entries, and before zero it returns an empty list.
 */
package app.pairs;

import checks.Preconditions;
import app.keys.EntryKey;
import app.media.TimedEventList;
import app.visit.PairVisitor;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;

public final class EntryCollector implements TimedEventList, PairVisitor {
    public final List entries;

    public EntryCollector(List entries) {
        this.entries = entries;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long positionUs) {
        // Index 0 is the only event time, so it is next only for negative positions, and -1 means
        // none remains.
        return positionUs < 0 ? 0 : -1;
    }

    @Override
    public Object visit(EntryKey key, Object value, Object ignored) {
        // Each visit appends an immutable pair, so the entries keep visit order and repeated keys
        // are kept.
        entries.add(new AbstractMap.SimpleImmutableEntry<>(key, value));
        return null;
    }

    @Override
    public long getEventTime(int index) {
        Preconditions.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public List getEvents(long positionUs) {
        return positionUs >= 0 ? entries : Collections.emptyList();
    }
}
