package app.media;

import java.util.List;

/**
 * Events placed at points in time: the event times by index, and the events in force at a time.
 */
public interface TimedEventList {
    int getEventTimeCount();

    /**
     * Positions are in microseconds, as the Us suffix shows.
     */
    int getNextEventTimeIndex(long positionUs);

    long getEventTime(int index);

    List getEvents(long positionUs);
}
