package app.core.compat;

/**
 * Enum values stored as ints: 1 is the first constant and 0 stands for null.
 */
public final class OpcodeTable {
    private OpcodeTable() {
    }

    /** The ordinal of a stored value; -1 for null. */
    public static int ordinalOf(int value) {
        // Example: stored 1 gives ordinal 0, and stored 0 (null) gives -1.
        return value - 1;
    }

    /** The stored values of an enum of n constants: 1 to n, in order. */
    public static int[] valuesOf(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            // The values are shifted up by one so that 0 stays free for null.
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] codes(int n) {
        return valuesOf(n);
    }

    /** Whether two stored values name the same constant. */
    public static boolean matches(int value, int other) {
        return value == other;
    }

    /** A stored flash state (2 none, 3 ready, 4 fired) as the flash value it maps to: 1, 2, 3; 0 otherwise. */
    public static int mapFlashState(int state) {
        // Example: 3 maps to 2; 1 and 5 both map to 0.
        return state >= 2 && state <= 4 ? state - 1 : 0;
    }
}
