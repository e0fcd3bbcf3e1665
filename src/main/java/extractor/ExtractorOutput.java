package extractor;

/**
 * Receives what an extractor finds: its seek map and its tracks.
 */
public interface ExtractorOutput {
    /**
     * Takes the seek map for the stream, such as an UnseekableSeekMap for one readable only from
     * its start.
     */
    void add(SeekMap seekMap);

    TrackOutput createTrack(int id, int type);

    void reset();
}
