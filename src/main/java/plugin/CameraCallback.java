package plugin;

/**
 * Answers the camera host calls from Dart: the identifier of a camera's info or control.
 */
public interface CameraCallback {
    /**
     * The identifier Dart sent may be null and is passed on unchanged.
     */
    Long getCameraInfo(Long identifier);

    Long getCameraControl(Long identifier);
}
