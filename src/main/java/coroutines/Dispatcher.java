package coroutines;

/**
 * Runs blocks of work on some thread.
 */
public abstract class Dispatcher {
    /** Whether a block must be dispatched rather than run in place. */
    public boolean isDispatchNeeded() {
        // Defaults to true: every block goes through dispatch unless a subclass says otherwise.
        return true;
    }

    public abstract void dispatch(Object context, Runnable block);
}
