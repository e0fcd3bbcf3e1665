package events;

/**
 * Sends events on by index.
 */
public interface EventDispatcher {
    /**
     * Each implementation sets which indexes it accepts; none are checked here.
     */
    void dispatch(int index, EventInfo info, eventdata.EventData data);
}
