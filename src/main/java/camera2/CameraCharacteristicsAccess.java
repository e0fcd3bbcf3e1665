/*
 * Wraps a Camera2 CameraCharacteristics and passes each key lookup straight to it, returning the
 * value untyped.
 */
package camera2;

import android.hardware.camera2.CameraCharacteristics;

/**
 * A camera's characteristics, read by key.
 */
public class CameraCharacteristicsAccess {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsAccess(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return this.characteristics.get(key);
    }
}
