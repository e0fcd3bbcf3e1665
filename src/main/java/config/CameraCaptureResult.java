package config;

/**
 * A capture result: its flash state as stored (1 unknown, 2 none, 3 ready, 4 fired).
 */
public interface CameraCaptureResult {
    /**
     * Returns the stored code, 1 to 4 as listed above.
     */
    int getFlashState();
}
