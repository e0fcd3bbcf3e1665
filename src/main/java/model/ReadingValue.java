package model;

/**
 * One value an advertisement carries; type tells its kind.
 */
public final class ReadingValue {
    /**
     * Zero until set.
     */
    public int type;
}
