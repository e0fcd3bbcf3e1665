package config;

/**
 * The key of one config option.
 */
public final class OptionKey {
    /**
     * There is no equals or hashCode, so two keys with the same name are different keys.
     */
    public final String name;

    public OptionKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
