package impl;

/**
 * The specification of a stream.
 */
public interface StreamSpec {
}
