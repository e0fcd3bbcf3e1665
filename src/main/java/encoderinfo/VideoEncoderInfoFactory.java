package encoderinfo;

import android.media.MediaCodecInfo;

import encoder.VideoEncoderInfo;

public final class VideoEncoderInfoFactory {
    private VideoEncoderInfoFactory() {
    }

    /** The info of a codec; with no MIME type given, the codec's first supported type. */
    public static VideoEncoderInfo create(MediaCodecInfo codecInfo, String mimeType) {
        return new VideoEncoderInfo(codecInfo, mimeType != null ? mimeType : codecInfo.getSupportedTypes()[0]);
    }
}
