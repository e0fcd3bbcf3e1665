package media;

/**
 * The encryption of a sample: i is the crypto info of the codec.
 */
public class CryptoInfo {
    public final android.media.MediaCodec.CryptoInfo i = new android.media.MediaCodec.CryptoInfo();
}
