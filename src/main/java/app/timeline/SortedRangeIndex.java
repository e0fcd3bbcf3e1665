/*
 * Keeps time ranges in a list sorted by start time, which each scan relies on to stop at the first
 * range starting after the given time. A range covers time t when start <= t < end. addRange keeps
 * the order on insertion, removeBefore prunes finished ranges, and the lookups either collect the
 * ranges covering a time or find the nearest boundary after or before it.
 */
package app.timeline;

import collection.EndExtractor;
import collection.KeyOrdering;
import collection.RangeList;
import collection.RangeListBuilder;
import collection.RangeOrdering;
import collection.SortedRanges;
import collection.StartExtractor;

import range.TimeRange;

import function.KeyFunction;

import checks.Preconditions;

import java.util.ArrayList;

public final class SortedRangeIndex implements RangeIndex
{
    // Orders by the first key, then by the second key.
    public static final RangeOrdering ORDERING;
    /**
     * Holds TimeRange objects in ascending start order; ranges with equal starts stay in insertion
     * order.
     */
    public final ArrayList ranges;
    
    static {
        final StartExtractor startOrder = StartExtractor.INSTANCE;
        final KeyFunction startKey = new KeyFunction(14);
        final KeyOrdering byStart = new KeyOrdering(startKey, startOrder);
        final EndExtractor endOrder = EndExtractor.INSTANCE;
        final KeyFunction endKey = new KeyFunction(15);
        final KeyOrdering byEnd = new KeyOrdering(endKey, endOrder);
        ORDERING = new RangeOrdering(byStart, byEnd);
    }
    
    public SortedRangeIndex() {
        super();
        this.ranges = new ArrayList();
    }
    
    @Override
    public void clear() {
        this.ranges.clear();
    }
    
    /**
     * Scans from the end, so ranges added in start order are appended after one comparison.
     * Returns whether time falls inside the new range: for [10, 20), time 15 gives true and time
     * 20 gives false.
     */
    @Override
    public boolean addRange(final TimeRange timeRange, final long time) {
        Preconditions.checkArgument(timeRange.start != -9223372036854775807L);
        Preconditions.checkArgument(timeRange.length != -9223372036854775807L);
        final boolean containsTime = timeRange.start <= time && time < timeRange.end;
        final long start = timeRange.start;
        final ArrayList ranges = this.ranges;
        // Insert after the last range that starts no later than the new one.
        for (int i = ranges.size() - 1; i >= 0; --i) {
            if (start >= ((TimeRange)ranges.get(i)).start) {
                ranges.add(i + 1, timeRange);
                return containsTime;
            }
        }
        ranges.add(0, timeRange);
        return containsTime;
    }
    
    /**
     * Drops each range that began and ended before time, stopping at the first range that starts
     * after it. For [0,5), [3,10), [12,20) and time 6, [0,5) is removed, [3,10) is kept, and the
     * scan ends at [12,20). A range ending exactly at time is kept.
     */
    @Override
    public void removeBefore(final long time) {
        int i = 0;
        while (i < this.ranges.size()) {
            final long start = ((TimeRange)this.ranges.get(i)).start;
            if (time <= start || time <= ((TimeRange)this.ranges.get(i)).end) {
                if (time < start) {
                    return;
                }
            }
            else {
                this.ranges.remove(i);
                // Steps back so the next pass looks at the element that slid into the removed
                // slot.
                --i;
            }
            ++i;
        }
    }
    
    @Override
    public RangeList getRangesAt(final long time) {
        final ArrayList ranges = this.ranges;
        if (ranges.isEmpty() || time < ((TimeRange)ranges.get(0)).start) {
            return RangeList.empty();
        }
        final ArrayList matching = new ArrayList();
        for (int i = 0; i < ranges.size(); ++i) {
            final TimeRange timeRange = (TimeRange)ranges.get(i);
            if (time >= timeRange.start && time < timeRange.end) {
                matching.add(timeRange);
            }
            if (time < timeRange.start) {
                break;
            }
        }
        // Matches are re-sorted by ORDERING, and only each range's value goes into the result.
        final SortedRanges sortedRanges = RangeList.sorted(SortedRangeIndex.ORDERING, matching);
        final RangeListBuilder builder = RangeList.builder();
        for (int j = 0; j < sortedRanges.size(); ++j) {
            builder.add(((TimeRange)sortedRanges.get(j)).value);
        }
        return builder.build();
    }
    
    /**
     * Returns the earliest boundary after time: the smallest end among ranges covering time, or
     * the start of the first later range if that is smaller. For [0,10), [5,8), [12,20) and time 6
     * it returns 8.
     */
    @Override
    public long findStartBefore(final long time) {
        // -9223372036854775807L marks an unset time.
        long next = -9223372036854775807L;
        int i = 0;
        while (true) {
            final ArrayList ranges = this.ranges;
            if (i >= ranges.size()) {
                break;
            }
            final long start = ((TimeRange)ranges.get(i)).start;
            final long end = ((TimeRange)ranges.get(i)).end;
            if (time < start) {
                if (next == -9223372036854775807L) {
                    next = start;
                }
                else {
                    next = Math.min(next, start);
                }
                break;
            }
            else if (time < end) {
                if (next == -9223372036854775807L) {
                    next = end;
                }
                else {
                    next = Math.min(next, end);
                }
            }
            ++i;
        }
        // With no boundary found this returns Long.MIN_VALUE, not the marker value that
        // findEndAfter returns.
        if (next == -9223372036854775807L) {
            return Long.MIN_VALUE;
        }
        return next;
    }
    
    /**
     * Returns the latest boundary at or before time: the largest of the ends not after time and
     * the starts of ranges still open. For [0,10), [5,8), [12,20) and time 9 it returns 8. When
     * empty or before the first start it returns the unset marker.
     */
    @Override
    public long findEndAfter(final long time) {
        final ArrayList ranges = this.ranges;
        if (!ranges.isEmpty() && time >= ((TimeRange)ranges.get(0)).start) {
            final long start = ((TimeRange)ranges.get(0)).start;
            long max = start;
            for (int i = 0; i < ranges.size(); ++i) {
                final long rangeStart = ((TimeRange)ranges.get(i)).start;
                final long end = ((TimeRange)ranges.get(i)).end;
                if (end <= time) {
                    max = Math.max(max, end);
                }
                else {
                    if (rangeStart > time) {
                        return max;
                    }
                    max = Math.max(max, rangeStart);
                }
            }
            return max;
        }
        return -9223372036854775807L;
    }
}
