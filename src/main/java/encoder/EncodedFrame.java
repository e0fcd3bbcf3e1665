package encoder;

import android.media.MediaCodec;

/**
 * One encoded output buffer of a codec, with its info.
 */
public final class EncodedFrame {
    public final MediaCodec mediaCodec;
    /**
     * The codec's output buffer index; the buffer stays with the codec until it is released by
     * this index.
     */
    public final int index;
    public final MediaCodec.BufferInfo bufferInfo;

    public EncodedFrame(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo bufferInfo) {
        this.mediaCodec = mediaCodec;
        this.index = index;
        this.bufferInfo = bufferInfo;
    }
}
