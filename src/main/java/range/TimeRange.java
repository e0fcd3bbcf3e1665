package range;

/**
 * A value that holds from start for length time units; end is start + length.
 */
public final class TimeRange {
    public final Object value;
    public final long start;
    public final long length;
    public final long end;

    public TimeRange(Object value, long start, long length) {
        this.value = value;
        this.start = start;
        this.length = length;
        // Fixed at construction: start 10 and length 5 give end 15.
        this.end = start + length;
    }
}
