package config;

/**
 * Option key of a use case's dynamic range.
 */
public interface RangeConfig {
    /**
     * An implicitly static, final instance, matched by identity because OptionKey has no equals.
     */
    OptionKey DYNAMIC_RANGE = new OptionKey("range.dynamicRange");
}
