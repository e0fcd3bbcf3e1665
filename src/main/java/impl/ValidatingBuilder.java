package impl;

/**
 * Collects session configs to merge.
 */
public class ValidatingBuilder {
    public final java.util.ArrayList<SessionConfig> configs = new java.util.ArrayList<>();

    /**
     * Keeps order and duplicates; adding one config twice stores it twice.
     */
    public void add(SessionConfig config) {
        this.configs.add(config);
    }
}
