package impl;

/**
 * An observer registration: its executor and whether it is active.
 */
public class ObserverWrapper {
    public final java.util.concurrent.Executor executor;
    public final Observer observer;
    /**
     * Starts true; atomic, so a change made on one thread is seen on the executor's thread.
     */
    public final java.util.concurrent.atomic.AtomicBoolean active = new java.util.concurrent.atomic.AtomicBoolean(true);

    public ObserverWrapper(java.util.concurrent.Executor executor, Observer observer) {
        this.executor = executor;
        this.observer = observer;
    }
}
