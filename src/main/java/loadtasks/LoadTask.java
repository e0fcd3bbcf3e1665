package loadtasks;

import java.util.concurrent.atomic.AtomicBoolean;

import loaders.AsyncLoader;

/**
 * One background load of a loader; status is 1 PENDING, 2 RUNNING or 3 FINISHED.
 */
public final class LoadTask {
    /**
     * Atomic, so a cancel from another thread is seen by the running load.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AsyncLoader loader;
    /**
     * Starts at 1, PENDING.
     */
    public int status = 1;

    public LoadTask(AsyncLoader loader) {
        this.loader = loader;
    }
}
