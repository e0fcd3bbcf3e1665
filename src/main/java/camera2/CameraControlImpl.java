/*
 * Implements the internal camera control by holding a Camera2 control object and returning itself
 * as its own implementation.
 */
package camera2;

/**
 * The Camera2 implementation of a camera control.
 */
public class CameraControlImpl implements impl.CameraControlInternal {
    public final Object camera2Control;

    public CameraControlImpl(Object camera2Control) {
        this.camera2Control = camera2Control;
    }

    @Override
    public impl.CameraControlInternal getImplementation() {
        return this;
    }
}
