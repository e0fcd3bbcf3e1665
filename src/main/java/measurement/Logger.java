package measurement;

/**
 * A component of the measurement service.
 */
public interface Logger {
}
