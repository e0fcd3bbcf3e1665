package config;

/**
 * What is known of a camera.
 */
public interface CameraInfo {
}
