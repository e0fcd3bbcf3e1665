package camera2;

/**
 * The camera device access of API 28 and later.
 */
public class CameraDeviceAccess28 {
    public final android.hardware.camera2.CameraDevice camera;
    /**
     * Untyped, and kept exactly as the caller passed it.
     */
    public final Object handler;

    public CameraDeviceAccess28(android.hardware.camera2.CameraDevice camera, Object handler) {
        this.camera = camera;
        this.handler = handler;
    }
}
