package app.messaging;

/**
 * Visits option keys.
 */
public interface ValueHolder {
    /**
     * Receives only the key, not any value.
     */
    void visit(config.PropertyKey key);
}
