/*
 * Declares read access to a frame's tags, timestamp, mode, status, flash state and raw Camera2
 * result, plus filling an EXIF builder.
 */
package capture;

import android.hardware.camera2.CaptureResult;

import support.ExifBuilder;

/**
 * What is known of one captured frame.
 */
public interface CaptureMetadata {
    TagBundle getTagBundle();

    void populateExifData(ExifBuilder builder);

    long getTimestamp();

    CaptureMode getMode();

    CaptureStatus getStatus();

    CaptureResult getCaptureResult();

    FlashState getFlashState();
}
