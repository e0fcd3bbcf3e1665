package support;

import capture.FlashState;

/**
 * Collects the EXIF values of a captured image.
 */
public interface ExifBuilder {
    /**
     * Takes the flash state to store in the image's EXIF values.
     */
    void setFlashState(FlashState state);
}
