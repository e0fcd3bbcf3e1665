/*
 * Fills the inherited maps; from copies a source's values and priorities, so later set calls leave
 * the source unchanged.
 */
package config;

/**
 * Camera options being set.
 */
public class OptionsBuilder extends OptionsSource {
    public static OptionsBuilder from(OptionsSource source) {
        OptionsBuilder builder = new OptionsBuilder();
        builder.values.putAll(source.values);
        builder.priorities.putAll(source.priorities);
        return builder;
    }

    public static OptionsBuilder create() {
        return new OptionsBuilder();
    }

    /**
     * Each set writes both maps together, so every value key also has a priority.
     */
    public void set(PropertyKey key, CameraValue priority, Object value) {
        this.values.put(key, value);
        this.priorities.put(key, priority);
    }
}
