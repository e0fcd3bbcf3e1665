package streaming;

/**
 * The loading of one track of a period: a is the track, d whether it is cancelled.
 */
public class TrackLoading {
    public final StreamingPeriod period;
    public final LoadableTrack a;
    public final int index;
    public boolean d;
    public boolean started;

    public TrackLoading(StreamingPeriod period, SessionTrack track, int index, Object sampleQueue) {
        this.period = period;
        this.a = new LoadableTrack(track);
        this.index = index;
    }

    /** Stops loading. */
    public void a() {
        this.d = true;
    }

    /** Starts loading. */
    public void b() {
        this.started = true;
    }
}
