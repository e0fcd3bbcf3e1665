package events;

/**
 * What an event is.
 */
public interface EventInfo {
}
