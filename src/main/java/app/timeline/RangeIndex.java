/*
 * Contract for time ranges: add, list those active at a time, find nearby boundary times, prune
 * and clear.
 */
package app.timeline;

import collection.RangeList;

import range.TimeRange;

public interface RangeIndex
{
    RangeList getRangesAt(long time);
    
    long findEndAfter(final long time);
    
    long findStartBefore(final long time);
    
    void clear();
    
    boolean addRange(final TimeRange range, final long time);
    
    void removeBefore(final long time);
}
