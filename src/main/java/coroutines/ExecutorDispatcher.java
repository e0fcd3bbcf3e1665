package coroutines;

import java.util.concurrent.Executor;

/**
 * A Dispatcher that hands each block to its executor.
 */
public final class ExecutorDispatcher extends Dispatcher {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(Object context, Runnable block) {
        // The context is ignored; the executor alone picks the thread and may reject the block.
        this.executor.execute(block);
    }
}
