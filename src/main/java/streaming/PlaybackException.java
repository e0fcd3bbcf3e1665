package streaming;

/**
 * A failure while a streaming period plays.
 */
public class PlaybackException extends java.io.IOException {
    /**
     * Checked, being an IOException, so callers must handle or declare it.
     */
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
