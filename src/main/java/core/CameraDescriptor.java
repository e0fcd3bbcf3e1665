package core;

/**
 * A camera the app may use.
 */
public class CameraDescriptor {
    /**
     * The id is kept as given; the constructor never checks it.
     */
    public final String cameraId;

    public CameraDescriptor(String cameraId) {
        this.cameraId = cameraId;
    }
}
