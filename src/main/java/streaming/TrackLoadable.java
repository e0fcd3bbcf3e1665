package streaming;

/**
 * Loads the data of one track: b is its track, and it is told where to start.
 */
public class TrackLoadable implements loaders.Loadable {
    public final LoadableTrack b;
    public long timeOffsetUs;
    public int firstSequence;
    public long positionUs;

    public TrackLoadable(LoadableTrack b) {
        this.b = b;
    }

    public void c(long timeOffsetUs) {
        this.timeOffsetUs = timeOffsetUs;
    }

    public void b(int firstSequence) {
        this.firstSequence = firstSequence;
    }

    public void a(long positionUs, long timeOffsetUs) {
        this.positionUs = positionUs;
        this.timeOffsetUs = timeOffsetUs;
    }
}
