package w;

/**
 * The capture session access of API 28 and later.
 */
public class g {
    public final android.hardware.camera2.CameraCaptureSession camera;
    public final Object handler;

    public g(android.hardware.camera2.CameraCaptureSession camera, Object handler) {
        this.camera = camera;
        this.handler = handler;
    }
}
