package streaming;

/**
 * A list of the timings of tracks.
 */
public class TrackTimingList extends java.util.ArrayList {
}
