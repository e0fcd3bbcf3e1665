package streaming;

/**
 * A track and its loader: a() is its URI.
 */
public class LoadableTrack {
    public final SessionTrack track;
    public final TrackLoadable b;

    public LoadableTrack(SessionTrack track) {
        this.track = track;
        this.b = new TrackLoadable(this);
    }

    public android.net.Uri a() {
        return this.track.uri;
    }

    @Override
    public String toString() {
        return String.valueOf(a());
    }
}
