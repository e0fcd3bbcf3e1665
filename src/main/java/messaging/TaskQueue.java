package messaging;

/**
 * A queue that runs the messages of a channel in the background.
 */
public interface TaskQueue {
}
