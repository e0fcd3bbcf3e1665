package time;

/**
 * Tells the time.
 */
public interface TimeSource {
}
