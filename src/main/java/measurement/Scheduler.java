package measurement;

/**
 * The measurement service's worker thread.
 */
public final class Scheduler {
    public final Thread thread;

    public Scheduler(Thread thread) {
        this.thread = thread;
    }

    /** Throws unless called on the worker thread. */
    public void checkOnThread() {
        // Compares thread identity, so any other thread fails, even one with the same name.
        if (Thread.currentThread() != this.thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
