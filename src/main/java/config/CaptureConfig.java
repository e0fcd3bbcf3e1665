package config;

/**
 * The config of the still-capture use case.
 */
public final class CaptureConfig {
    /**
     * A single shared key, matched by identity because OptionKey has no equals.
     */
    public static final OptionKey FORMAT = new OptionKey("capture.format");

    public final OptionsBundle options;

    public CaptureConfig(OptionsBundle options) {
        this.options = options;
    }
}
