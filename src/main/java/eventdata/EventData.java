package eventdata;

/**
 * The data of an event.
 */
public interface EventData {
}
