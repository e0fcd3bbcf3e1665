package encoder;

import android.media.MediaCodecInfo;

/**
 * A video encoder of the device and what it can do for its MIME type.
 */
public final class VideoEncoderInfo {
    public final MediaCodecInfo codecInfo;
    public final String mimeType;

    /**
     * mimeType is stored as given and is not checked against codecInfo's types.
     */
    public VideoEncoderInfo(MediaCodecInfo codecInfo, String mimeType) {
        this.codecInfo = codecInfo;
        this.mimeType = mimeType;
    }
}
