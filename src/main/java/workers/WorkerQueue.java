package workers;

/**
 * Runs the work of a component, one task at a time, on its executor.
 */
public class WorkerQueue {
    /**
     * A single thread, so tasks run one at a time in the order submitted.
     */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
}
