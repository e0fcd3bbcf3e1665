package streaming;

/**
 * The loading of one track of a period: its track, and whether it is cancelled or started.
 */
public class TrackLoading {
    public final StreamingPeriod period;
    public final LoadableTrack track;
    public final int index;
    public boolean cancelled;
    public boolean started;

    public TrackLoading(StreamingPeriod period, SessionTrack track, int index, Object sampleQueue) {
        this.period = period;
        // Wraps the session track in a new LoadableTrack, which makes its own loadable.
        this.track = new LoadableTrack(track);
        this.index = index;
    }

    /** Stops loading. */
    public void cancel() {
        // Only sets a flag; cancelled and started are independent, so both may be true.
        this.cancelled = true;
    }

    /** Starts loading. */
    public void start() {
        this.started = true;
    }
}
