/*
 * Records where loading of one track starts. The setters store the time offset and first sequence,
 * while seekTo updates position and offset together.
 */
package streaming;

/**
 * Loads the data of one track: it is told where to start.
 */
public class TrackLoadable implements loaders.Loadable {
    public final LoadableTrack track;
    public long timeOffsetUs;
    public int firstSequence;
    public long positionUs;

    public TrackLoadable(LoadableTrack track) {
        this.track = track;
    }

    public void setTimeOffsetUs(long timeOffsetUs) {
        this.timeOffsetUs = timeOffsetUs;
    }

    public void setFirstSequence(int firstSequence) {
        this.firstSequence = firstSequence;
    }

    /**
     * Replaces any offset set earlier by setTimeOffsetUs, keeping it paired with the new position.
     */
    public void seekTo(long positionUs, long timeOffsetUs) {
        this.positionUs = positionUs;
        this.timeOffsetUs = timeOffsetUs;
    }
}
