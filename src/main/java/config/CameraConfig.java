package config;

/**
 * The configuration of a camera.
 */
public interface CameraConfig {
}
