/*
 * Maps camera ids to camera objects. getCamera looks an id up in the map and throws
 * CameraUnavailableException when it finds nothing.
 */
package factory;

/**
 * The cameras of the device, by id.
 */
public class CameraFactory {
    public final java.util.ArrayList availableCameraIds = new java.util.ArrayList();
    public final java.util.HashMap<String, Object> cameras = new java.util.HashMap<>();

    public Object getCamera(String cameraId) throws core.CameraUnavailableException {
        Object camera = this.cameras.get(cameraId);
        // A null value stored under an id counts the same as a missing id.
        if (camera == null) {
            throw new core.CameraUnavailableException("Camera " + cameraId + " is unavailable");
        }
        return camera;
    }
}
