package keys;

/**
 * Takes key events.
 */
public interface KeyResponder {
}
