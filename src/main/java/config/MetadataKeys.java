package config;

/**
 * Keys of capture metadata.
 */
public class MetadataKeys {
    /**
     * Keys compare by identity, so readers must use this same instance.
     */
    public static final PropertyKey FOCUS_MODE = new PropertyKey("capture.focusMode");
}
