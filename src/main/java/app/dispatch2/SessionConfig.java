package app.dispatch2;

/**
 * The configuration a session runs with.
 */
public interface SessionConfig {
}
