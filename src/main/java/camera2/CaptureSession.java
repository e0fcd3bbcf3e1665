package camera2;

/**
 * A capture session: its lock (a), its state as stored (i_2), and the surfaces it holds (d).
 */
public class CaptureSession {
    public final Object a = new Object();
    public int i_2;
    public final Surfaces d = new Surfaces();
    public boolean finished;

    /** Ends the session. */
    public void d() {
        this.finished = true;
    }

    /** The session's surfaces. */
    public static class Surfaces {
        public boolean released;

        /** Lets the surfaces go. */
        public void u() {
            this.released = true;
        }
    }
}
