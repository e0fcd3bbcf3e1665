package events;

/**
 * The state an event handler keeps.
 */
public final class EventState {
}
