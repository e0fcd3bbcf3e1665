package settings;

/**
 * The measurement service's settings.
 */
public interface Settings {
}
