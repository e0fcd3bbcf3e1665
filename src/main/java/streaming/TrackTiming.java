package streaming;

/**
 * The timing of one track: a its start offset, b its first sequence number, c its URI.
 */
public class TrackTiming {
    public final long a;
    public final int b;
    public final android.net.Uri c;

    public TrackTiming(long a, int b, android.net.Uri c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
