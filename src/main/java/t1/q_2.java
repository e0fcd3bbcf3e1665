package t1;

/**
 * A streaming media period: its track loaders (e), its client, and where it plays.
 */
public class q_2 {
    public Object Y;
    public final java.util.ArrayList e = new java.util.ArrayList();
    public final Loading d = new Loading();
    public final android.os.Handler b = new android.os.Handler(android.os.Looper.getMainLooper());
    public final x_2 client = new x_2();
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

    public static x_2 j(q_2 period) {
        return period.client;
    }

    /** Restarts the period. */
    public static void y(q_2 period) {
        period.restarts++;
    }

    /** The tracks of the period that are selected. */
    public static java.util.List g(q_2 period) {
        java.util.ArrayList tracks = new java.util.ArrayList();
        for (Object loading : period.e) {
            tracks.add(((p_2) loading).a);
        }
        return tracks;
    }

    /** Whether a seek is pending. */
    public static boolean k(q_2 period) {
        return period.pendingSeekUs != -9223372036854775807L;
    }

    public static void c(q_2 period) {
        period.pendingSeekUs = -9223372036854775807L;
    }

    public static void t(q_2 period) {
        period.requestedSeekUs = -9223372036854775807L;
    }

    public static void f(q_2 period) {
        period.q0 = false;
    }

    public static long a(q_2 period) {
        return period.pendingSeekUs;
    }

    public static long s(q_2 period) {
        return period.requestedSeekUs;
    }

    public static long e(q_2 period) {
        return period.requestedSeekUs;
    }
}
