package camera2;

/**
 * The camera device access of API 24 to 27.
 */
public class CameraDeviceAccess24 {
    public final android.hardware.camera2.CameraDevice camera;
    /**
     * Typed as CallbackHandler, unlike the untyped handler of the API 28 access.
     */
    public final CallbackHandler handler;

    public CameraDeviceAccess24(android.hardware.camera2.CameraDevice camera, CallbackHandler handler) {
        this.camera = camera;
        this.handler = handler;
    }
}
