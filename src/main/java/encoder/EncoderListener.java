package encoder;

/**
 * Hears what an encoder does: it started, it has encoded data, it failed, it reached the end.
 */
public interface EncoderListener {
    void onEncodeStart();

    void onEncodedData(EncodedFrame frame);

    /**
     * ListenerTask calls only start and stop; errors come through CodecEncoder.dispatchError.
     */
    void onEncodeError(int code, String message, Throwable cause);

    void onEncodeStop();
}
