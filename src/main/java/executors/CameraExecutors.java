package executors;

/**
 * The executors of the camera code.
 */
public class CameraExecutors {
    /**
     * One thread shared by every caller, so tasks run one at a time, in the order they are
     * submitted.
     */
    private static final java.util.concurrent.Executor SHARED = java.util.concurrent.Executors.newSingleThreadExecutor();

    public static java.util.concurrent.Executor sharedExecutor() {
        return SHARED;
    }
}
