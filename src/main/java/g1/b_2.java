package g1;

/**
 * The encryption of a sample: i is the crypto info of the codec.
 */
public class b_2 {
    public final android.media.MediaCodec.CryptoInfo i = new android.media.MediaCodec.CryptoInfo();
}
