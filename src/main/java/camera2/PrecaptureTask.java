package camera2;

/**
 * A step of the still-capture pipeline.
 */
public final class PrecaptureTask {
    /** How many frames the step waits for the camera to settle. */
    public static int waitFrames;

    /**
     * No instances. waitFrames is static, so one settable value is shared by every capture.
     */
    private PrecaptureTask() {
    }
}
