package modes;

/**
 * A flash mode.
 */
public interface FlashMode {
}
