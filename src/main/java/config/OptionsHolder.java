package config;

/**
 * Holds camera options.
 */
public interface OptionsHolder {
    /**
     * Returns an OptionsSource, which may be a builder or a fixed result.
     */
    OptionsSource options();
}
