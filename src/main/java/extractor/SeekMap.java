package extractor;

/**
 * Tells where a stream can be entered for a time.
 */
public interface SeekMap {
}
