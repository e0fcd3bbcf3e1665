package plugin;

/**
 * Answers the camera host calls from Dart.
 */
public interface CameraCallback {
}
