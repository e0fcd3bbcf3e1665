package encoderinfo;

import android.media.MediaCodecInfo;

import encoder.VideoEncoderInfo;

public final class VideoEncoderInfoFactory {
    private VideoEncoderInfoFactory() {
    }

    /** The info of a codec for the MIME type asked for. */
    public static VideoEncoderInfo create(MediaCodecInfo codecInfo, String mimeType) {
        // Makes a new object on each call; nothing is cached or checked against the codec.
        return new VideoEncoderInfo(codecInfo, mimeType);
    }
}
