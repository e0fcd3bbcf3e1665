package config;

/**
 * Option key of a use case's priority.
 */
public interface UseCaseConfig {
    /**
     * One shared key; a new OptionKey with the same name would not match it.
     */
    OptionKey PRIORITY = new OptionKey("useCase.priority");
}
