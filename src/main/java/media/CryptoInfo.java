package media;

/**
 * The encryption of a sample: the crypto info of the codec.
 */
public class CryptoInfo {
    /**
     * Final, so it is created with the object and never replaced.
     */
    public final android.media.MediaCodec.CryptoInfo frameworkCryptoInfo = new android.media.MediaCodec.CryptoInfo();
}
