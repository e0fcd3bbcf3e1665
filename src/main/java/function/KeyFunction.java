package function;

import range.TimeRange;

/**
 * Extracts a sort key from a TimeRange: kind 14 its start, kind 15 its length.
 */
public final class KeyFunction {
    public final int kind;

    public KeyFunction(int kind) {
        this.kind = kind;
    }

    public Object apply(Object input) {
        TimeRange range = (TimeRange) input;
        // Any kind other than 14 gives the length, not just 15; an input that is not a TimeRange
        // throws ClassCastException.
        return this.kind == 14 ? range.start : range.length;
    }
}
