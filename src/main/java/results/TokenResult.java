package results;

/**
 * An auth token and when it expires.
 */
public interface TokenResult {
}
