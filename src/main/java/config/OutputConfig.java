package config;

/**
 * Option keys of a use case's output size.
 */
public interface OutputConfig {
    /**
     * Interface fields are implicitly public, static and final, so these are shared key instances.
     */
    OptionKey ASPECT_RATIO = new OptionKey("output.aspectRatio");
    OptionKey RESOLUTION_SELECTOR = new OptionKey("output.resolutionSelector");
}
