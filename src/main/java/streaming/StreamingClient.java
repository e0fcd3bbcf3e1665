package streaming;

/**
 * The client of a streaming session: a is its listener, f whether it is closed.
 */
public class StreamingClient {
    public Object a = new Object();
    public boolean f;
    public SessionTiming timing;
    public int pauses;

    public void I(SessionTiming timing) {
        this.timing = timing;
    }

    public void H() {
        this.pauses++;
    }
}
