package w;

/**
 * The camera device access of API 24 to 27.
 */
public class l_2 {
    public final android.hardware.camera2.CameraDevice camera;
    public final n_2 handler;

    public l_2(android.hardware.camera2.CameraDevice camera, n_2 handler) {
        this.camera = camera;
        this.handler = handler;
    }
}
