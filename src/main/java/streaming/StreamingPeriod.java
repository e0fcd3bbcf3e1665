package streaming;

/**
 * A streaming media period: its track loaders (e), its client, and where it plays.
 */
public class StreamingPeriod {
    public Object Y;
    public final java.util.ArrayList e = new java.util.ArrayList();
    public final Loading d = new Loading();
    public final android.os.Handler b = new android.os.Handler(android.os.Looper.getMainLooper());
    public final StreamingClient client = new StreamingClient();
    public boolean v0;
    public boolean s0;
    public boolean q0;
    public java.io.IOException k0;
    public java.io.IOException l0;
    public int u0;
    public long bufferedPositionUs;
    public long pendingSeekUs = -9223372036854775807L;
    public long requestedSeekUs = -9223372036854775807L;
    public long positionUs;
    public int restarts;

    /** The loading state: p0 counts loads done. */
    public static final class Loading {
        public int p0;
    }

    public long o() {
        return this.bufferedPositionUs;
    }

    public void r(long positionUs) {
        this.positionUs = positionUs;
    }

    public static StreamingClient j(StreamingPeriod period) {
        return period.client;
    }

    /** Restarts the period. */
    public static void y(StreamingPeriod period) {
        period.restarts++;
    }

    /** The tracks of the period that are selected. */
    public static java.util.List g(StreamingPeriod period) {
        java.util.ArrayList tracks = new java.util.ArrayList();
        for (Object loading : period.e) {
            tracks.add(((TrackLoading) loading).a);
        }
        return tracks;
    }

    /** Whether a seek is pending. */
    public static boolean k(StreamingPeriod period) {
        return period.pendingSeekUs != -9223372036854775807L;
    }

    public static void c(StreamingPeriod period) {
        period.pendingSeekUs = -9223372036854775807L;
    }

    public static void t(StreamingPeriod period) {
        period.requestedSeekUs = -9223372036854775807L;
    }

    public static void f(StreamingPeriod period) {
        period.q0 = false;
    }

    public static long a(StreamingPeriod period) {
        return period.pendingSeekUs;
    }

    public static long s(StreamingPeriod period) {
        return period.requestedSeekUs;
    }

    public static long e(StreamingPeriod period) {
        return period.requestedSeekUs;
    }
}
