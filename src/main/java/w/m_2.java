package w;

/**
 * The camera device access of API 28 and later.
 */
public class m_2 {
    public final android.hardware.camera2.CameraDevice camera;
    public final Object handler;

    public m_2(android.hardware.camera2.CameraDevice camera, Object handler) {
        this.camera = camera;
        this.handler = handler;
    }
}
