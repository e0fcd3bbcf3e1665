package video;

import android.util.Size;

import encoder.EncoderProfiles;

import imaging.DynamicRange;

import java.util.List;

/**
 * The recording qualities a camera supports and their encoder profiles.
 */
public interface VideoCapabilities {
    List getSupportedQualities(DynamicRange dynamicRange);

    /**
     * Looks up profiles by size and dynamic range instead of by a named quality.
     */
    EncoderProfiles findNearestHigherProfiles(Size size, DynamicRange dynamicRange);

    EncoderProfiles getProfiles(Quality quality, DynamicRange dynamicRange);
}
