package transport;

/**
 * A resource made once and released when no longer used.
 */
public interface SharedResource {
    Object newExecutor();

    /**
     * Each executor from newExecutor is meant to come back here.
     */
    void shutdownExecutor(Object executor);
}
