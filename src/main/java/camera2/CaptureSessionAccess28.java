package camera2;

/**
 * The capture session access of API 28 and later.
 */
public class CaptureSessionAccess28 {
    public final android.hardware.camera2.CameraCaptureSession camera;
    /**
     * Untyped, unlike CameraDeviceAccess24's handler, and kept exactly as passed.
     */
    public final Object handler;

    public CaptureSessionAccess28(android.hardware.camera2.CameraCaptureSession camera, Object handler) {
        this.camera = camera;
        this.handler = handler;
    }
}
