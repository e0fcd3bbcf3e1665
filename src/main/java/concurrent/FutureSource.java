package concurrent;

/**
 * Has a future of its capture.
 */
public interface FutureSource {
    /**
     * Returns the future the caller listens on for the capture.
     */
    listenable.ListenableFuture getCaptureFuture();
}
