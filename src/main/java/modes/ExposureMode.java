package modes;

/**
 * An exposure mode.
 */
public interface ExposureMode {
}
