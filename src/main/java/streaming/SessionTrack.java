package streaming;

/**
 * A track a session offers.
 */
public class SessionTrack {
    /**
     * Null until set; LoadableTrack reads it on every getUri call.
     */
    public android.net.Uri uri;
}
