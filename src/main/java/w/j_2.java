package w;

import android.hardware.camera2.CameraCharacteristics;

/**
 * A camera's characteristics, read by key.
 */
public class j_2 {
    public final CameraCharacteristics characteristics;

    public j_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object a(CameraCharacteristics.Key key) {
        return this.characteristics.get(key);
    }
}
