package capture;

/**
 * Whether a capture request was aborted.
 */
public class CaptureRequestState {
    /**
     * Starts false, and no method here resets it.
     */
    public boolean aborted;
}
