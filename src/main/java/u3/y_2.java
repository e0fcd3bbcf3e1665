package u3;

/**
 * A queue that runs the messages of a channel in the background.
 */
public interface y_2 {
}
