package camera2;

import app.core.compat.CompatWrapper;

/**
 * The dynamic ranges of a camera that reports none: standard range only.
 */
public class StandardDynamicRanges {
    /**
     * Created once when the class loads and shared by all callers.
     */
    public static final CompatWrapper INSTANCE = new CompatWrapper(new StandardDynamicRanges(), 6);
}
