package streaming;

/**
 * The timing of one track: its time offset, its first sequence number and its URI.
 */
public class TrackTiming {
    public final long timeOffsetUs;
    public final int firstSequence;
    public final android.net.Uri uri;

    public TrackTiming(long timeOffsetUs, int firstSequence, android.net.Uri uri) {
        this.timeOffsetUs = timeOffsetUs;
        this.firstSequence = firstSequence;
        this.uri = uri;
    }
}
