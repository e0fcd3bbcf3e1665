package app.core.compat;

/**
 * Enum values stored as ints: 1 is the first constant and 0 stands for null.
 */
public final class OpcodeTable {
    private OpcodeTable() {
    }

    /** The ordinal of a stored value; -1 for null. */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
