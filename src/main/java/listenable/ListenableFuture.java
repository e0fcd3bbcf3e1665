package listenable;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A Future that runs listeners, each on its executor, once it is done.
 */
public interface ListenableFuture extends Future {
    /**
     * The executor picks the thread; DirectExecutor runs the listener on the completing thread.
     */
    void addListener(Runnable listener, Executor executor);
}
