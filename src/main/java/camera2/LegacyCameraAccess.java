package camera2;

/**
 * The camera access of the oldest APIs: the camera object and its handler.
 */
public class LegacyCameraAccess {
    /**
     * Both untyped, kept as given, and never changed after construction.
     */
    public final Object camera;
    public final Object handler;

    public LegacyCameraAccess(Object camera, Object handler) {
        this.camera = camera;
        this.handler = handler;
    }
}
