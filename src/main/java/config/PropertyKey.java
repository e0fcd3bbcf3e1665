package config;

/**
 * The key of a camera option.
 */
public class PropertyKey {
    /**
     * There is no equals or hashCode, so maps match keys by identity, not by name.
     */
    public final String name;

    public PropertyKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
