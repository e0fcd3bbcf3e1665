package x;

import android.hardware.camera2.params.DynamicRangeProfiles;

/**
 * The dynamic ranges a camera reports, from API 33.
 */
public class c_2 {
    public final DynamicRangeProfiles profiles;

    public c_2(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
