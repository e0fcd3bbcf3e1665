package events;

/**
 * Takes events by id.
 */
public interface EventListener {
    /**
     * The sender sets the ids and data types; none are checked here.
     */
    void onEvent(int eventId, Object data);
}
