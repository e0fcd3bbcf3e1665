package utils;

public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Returns the last element reached from start by whole steps without passing end; with no
     * element in between, end itself is returned.
     */
    public static int progressionEnd(int start, int end, int step) {
        if (step > 0) {
            // For example, start 1, end 10, step 4 gives 10 - (10 - 1) mod 4 = 9, reached as 1, 5,
            // 9.
            return start >= end ? end : end - differenceModulo(end, start, step);
        }
        // A negative step mirrors this: start 10, end 1, step -4 gives 1 + 1 = 2. A step of 0
        // throws ArithmeticException here when start > end.
        return start <= end ? end : end + differenceModulo(start, end, -step);
    }

    /** (a - b) mod c, taken without overflow. */
    private static int differenceModulo(int a, int b, int c) {
        // Each operand is reduced first, so the subtraction stays within (-c, c) and cannot
        // overflow.
        return mod(mod(a, c) - mod(b, c), c);
    }

    private static int mod(int a, int b) {
        int m = a % b;
        // Java's % keeps the sign of a; this shifts the result into 0..b-1.
        return m >= 0 ? m : m + b;
    }
}
