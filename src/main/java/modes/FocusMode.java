package modes;

/**
 * A focus mode: its exposure mode, flash mode, tag value and mode (0 unset).
 */
public class FocusMode {
    public final ExposureMode exposureMode;
    public final FlashMode flashMode;
    public final plugin.TagValue tagValue;
    /**
     * 0 means unset; the other fields are kept as given, null included.
     */
    public final int mode;

    public FocusMode(ExposureMode exposureMode, FlashMode flashMode, plugin.TagValue tagValue, int mode) {
        this.exposureMode = exposureMode;
        this.flashMode = flashMode;
        this.tagValue = tagValue;
        this.mode = mode;
    }
}
