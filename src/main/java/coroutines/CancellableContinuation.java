package coroutines;

/**
 * A suspended computation that can be resumed in place, on the dispatcher's thread.
 */
public interface CancellableContinuation {
    /**
     * Resumes without a new dispatch, so the caller must already be on the dispatcher's thread.
     */
    void resumeUndispatched(Dispatcher dispatcher);
}
