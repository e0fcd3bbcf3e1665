package encoder;

/**
 * What an encoder is asked to produce: its MIME type.
 */
public final class EncoderConfig {
    /**
     * EncoderLookup matches this against codecs' supported types without regard to case.
     */
    public final String mimeType;

    public EncoderConfig(String mimeType) {
        this.mimeType = mimeType;
    }
}
