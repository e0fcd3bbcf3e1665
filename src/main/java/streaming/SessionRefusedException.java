package streaming;

/**
 * A streaming session that was refused.
 */
public class SessionRefusedException extends PlaybackException {
    /**
     * A PlaybackException, so a handler for that also catches a refusal.
     */
    public SessionRefusedException(String message, Throwable cause) {
        super(message, cause);
    }
}
