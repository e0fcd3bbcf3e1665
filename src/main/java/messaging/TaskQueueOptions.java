package messaging;

/**
 * Options of a background task queue: whether it runs messages in order.
 */
public class TaskQueueOptions {
    /**
     * Serial by default, so messages run in arrival order unless this is set to false.
     */
    public boolean isSerial = true;
}
