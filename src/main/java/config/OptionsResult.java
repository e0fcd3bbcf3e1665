/*
 * Copies both of a builder's maps into a new result, so later set calls on the builder do not
 * reach it; EMPTY holds no options.
 */
package config;

/**
 * Camera options that no longer change.
 */
public class OptionsResult extends OptionsSource {
    public static final OptionsResult EMPTY = new OptionsResult();

    public static OptionsResult of(OptionsBuilder builder) {
        OptionsResult result = new OptionsResult();
        result.values.putAll(builder.values);
        result.priorities.putAll(builder.priorities);
        return result;
    }
}
