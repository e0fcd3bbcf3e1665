package config;

/**
 * Keys of range options.
 */
public class OptionKeys {
    /**
     * A shared instance; a new PropertyKey with this name would not match it.
     */
    public static final PropertyKey RANGE = new PropertyKey("camera.range");
}
