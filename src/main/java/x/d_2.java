package x;

import app.core.compat.CompatWrapper;

/**
 * The dynamic ranges of a camera that reports none: standard range only.
 */
public class d_2 {
    public static final CompatWrapper a = new CompatWrapper(new d_2(), 6);
}
