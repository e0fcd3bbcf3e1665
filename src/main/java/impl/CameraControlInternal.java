package impl;

/**
 * The internal control of a camera.
 */
public interface CameraControlInternal {
    CameraControlInternal getImplementation();
}
