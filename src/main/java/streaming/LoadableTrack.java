package streaming;

/**
 * A track and its loader: getUri() is its URI.
 */
public class LoadableTrack {
    public final SessionTrack track;
    public final TrackLoadable loadable;

    public LoadableTrack(SessionTrack track) {
        this.track = track;
        // Passes this while still constructing, so the loadable holds the track before the
        // constructor returns.
        this.loadable = new TrackLoadable(this);
    }

    public android.net.Uri getUri() {
        return this.track.uri;
    }

    @Override
    public String toString() {
        // A null URI prints as "null".
        return String.valueOf(getUri());
    }
}
