package callbacks;

/**
 * Parses a service configuration.
 */
public interface ConfigParser {
}
