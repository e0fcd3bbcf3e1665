/*
 * Holds a streaming period's mutable state and exposes most of it through static helpers that take
 * the period as an argument. Seek fields use -9223372036854775807 (Long.MIN_VALUE + 1) to mean no
 * seek. isSeekPending compares against it and the clear helpers restore it, so a cleared field
 * must get exactly that value back.
 */
package streaming;

/**
 * A streaming media period: its track loadings, its client, and where it plays.
 */
public class StreamingPeriod {
    public Object sampleQueue;
    public final java.util.ArrayList trackLoadings = new java.util.ArrayList();
    public final Loading loading = new Loading();
    /**
     * The handler is bound to the main looper, so anything posted to it runs on the main thread.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final StreamingClient client = new StreamingClient();
    public boolean usingTcp;
    public boolean prepared;
    public boolean notifyDiscontinuity;
    public java.io.IOException preparationError;
    public java.io.IOException playbackError;
    public int portBindingRetries;
    public long bufferedPositionUs;
    /**
     * Both seek fields start at the no-seek value, so isSeekPending is false until a position is
     * stored.
     */
    public long pendingSeekUs = -9223372036854775807L;
    public long requestedSeekUs = -9223372036854775807L;
    public long positionUs;
    public int restarts;

    /** The loading state: loadsDone counts loads done. */
    public static final class Loading {
        public int loadsDone;
    }

    public long getBufferedPositionUs() {
        return this.bufferedPositionUs;
    }

    public void seekToUs(long positionUs) {
        this.positionUs = positionUs;
    }

    public static StreamingClient client(StreamingPeriod period) {
        return period.client;
    }

    /** Restarts the period. */
    public static void restart(StreamingPeriod period) {
        // Only bumps the counter; no track loading is cancelled or started here.
        period.restarts++;
    }

    /** The tracks of the period that are selected. */
    public static java.util.List selectedTracks(StreamingPeriod period) {
        // Builds a new list of each TrackLoading's LoadableTrack in order; any other kind of entry
        // in trackLoadings makes the cast throw.
        java.util.ArrayList tracks = new java.util.ArrayList();
        for (Object loading : period.trackLoadings) {
            tracks.add(((TrackLoading) loading).track);
        }
        return tracks;
    }

    /** Whether a seek is pending. */
    public static boolean isSeekPending(StreamingPeriod period) {
        return period.pendingSeekUs != -9223372036854775807L;
    }

    public static void clearPendingSeek(StreamingPeriod period) {
        period.pendingSeekUs = -9223372036854775807L;
    }

    public static void clearRequestedSeek(StreamingPeriod period) {
        period.requestedSeekUs = -9223372036854775807L;
    }

    public static void clearDiscontinuity(StreamingPeriod period) {
        period.notifyDiscontinuity = false;
    }

    public static long getPendingSeekUs(StreamingPeriod period) {
        return period.pendingSeekUs;
    }

    public static long getRequestedSeekUs(StreamingPeriod period) {
        return period.requestedSeekUs;
    }

    /**
     * Reads the same field as getRequestedSeekUs, so a retry resumes from the last requested seek.
     */
    public static long getRetrySeekUs(StreamingPeriod period) {
        return period.requestedSeekUs;
    }
}
