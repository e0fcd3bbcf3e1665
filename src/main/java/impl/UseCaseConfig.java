package impl;

/**
 * The configuration of a use case.
 */
public interface UseCaseConfig {
}
