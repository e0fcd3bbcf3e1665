package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the measurement work, one task at a time, on its own thread.
 */
public final class TaskQueue {
    /**
     * A single thread takes every task, so tasks run in the order they were posted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void post(Runnable task) {
        this.executor.execute(task);
    }
}
