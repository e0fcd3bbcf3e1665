package result;

/**
 * The answer slot of a sent result.
 */
public final class ResultHolder {
}
