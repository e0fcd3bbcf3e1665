package app.dispatch;

/**
 * A value range; DEFAULT is the one used when none is set.
 */
public class RangeValue {
    /**
     * One shared instance stands for the range that is not set.
     */
    public static final RangeValue DEFAULT = new RangeValue();
}
