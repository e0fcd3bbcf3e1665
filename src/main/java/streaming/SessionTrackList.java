package streaming;

/**
 * A list of the tracks of a session.
 */
public class SessionTrackList extends java.util.ArrayList {
}
