package function;

/**
 * Takes values.
 */
public interface Consumer {
    /**
     * Takes each value as a plain Object, so any cast is up to the implementation.
     */
    void accept(Object value);
}
