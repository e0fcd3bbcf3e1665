package streaming;

/**
 * The client of a streaming session: listener, whether it is closed, the timing it reported and how often seeking was unsupported.
 */
public class StreamingClient {
    public Object listener = new Object();
    public boolean closed;
    public SessionTiming timing;
    /**
     * Counts every call, so repeated reports are not merged into one.
     */
    public int seekingUnsupportedCalls;

    public void onSessionTiming(SessionTiming timing) {
        // Keeps only the latest timing reported.
        this.timing = timing;
    }

    public void onSeekingUnsupported() {
        this.seekingUnsupportedCalls++;
    }
}
