package capture;

/**
 * A submitted capture: its node and the tracker of its completion.
 */
public class CaptureSubmission {
    public CaptureNode captureNode;
    public final Tracker tracker = new Tracker();

    /** Counts a submission as done once. */
    public static final class Tracker {
        public boolean complete;

        /**
         * Calling it again changes nothing; complete stays true.
         */
        public void markComplete() {
            this.complete = true;
        }
    }
}
