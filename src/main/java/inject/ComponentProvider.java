package inject;

/**
 * Provides a component that may be missing; get() answers null then.
 */
public interface ComponentProvider {
    /**
     * Null means the component is missing, so callers must check before use.
     */
    Object get();
}
