package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One cached thread pool for the whole process; it makes threads as needed and reuses idle ones.
 */
public final class ExecutorPool {
    /** The executor used where none is given. */
    public static final Executor defaultExecutor = Executors.newCachedThreadPool();

    private ExecutorPool() {
    }
}
