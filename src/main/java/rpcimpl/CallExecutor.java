package rpcimpl;

import java.util.concurrent.Executor;

/**
 * Runs each task at once, on the calling thread.
 */
public final class CallExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        // Runs synchronously, so an exception from the task reaches the caller of execute.
        task.run();
    }
}
