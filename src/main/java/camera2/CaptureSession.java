package camera2;

/**
 * A capture session: its lock, its state as stored, and the surfaces it holds.
 */
public class CaptureSession {
    public final Object lock = new Object();
    public int state;
    public final Surfaces surfaces = new Surfaces();
    public boolean finished;

    /** Ends the session. */
    public void finish() {
        // Only sets the flag. The surfaces are released separately through surfaces.release.
        this.finished = true;
    }

    /** The session's surfaces. */
    public static class Surfaces {
        public boolean released;

        /** Lets the surfaces go. */
        public void release() {
            this.released = true;
        }
    }
}
