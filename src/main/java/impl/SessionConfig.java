package impl;

/**
 * The configuration of a capture session.
 */
public interface SessionConfig {
}
