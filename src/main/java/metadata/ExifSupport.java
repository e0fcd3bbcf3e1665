package metadata;

import capture.CaptureMetadata;

import support.ExifBuilder;

public final class ExifSupport {
    private ExifSupport() {
    }

    /** Puts what the capture knows into the EXIF builder. */
    public static void populate(CaptureMetadata metadata, ExifBuilder builder) {
        // Only the flash state is copied into the builder.
        builder.setFlashState(metadata.getFlashState());
    }
}
