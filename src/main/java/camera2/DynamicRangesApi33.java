package camera2;

import android.hardware.camera2.params.DynamicRangeProfiles;

/**
 * The dynamic ranges a camera reports, from API 33.
 */
public class DynamicRangesApi33 {
    /**
     * DynamicRangeProfiles exists only from API 33, so this class must not load earlier.
     */
    public final DynamicRangeProfiles profiles;

    public DynamicRangesApi33(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
