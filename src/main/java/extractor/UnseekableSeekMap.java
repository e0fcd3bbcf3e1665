package extractor;

/**
 * A stream of the given duration that can only be read from its start.
 */
public final class UnseekableSeekMap implements SeekMap {
    /**
     * Stored as given; nothing checks it for negative values.
     */
    public final long durationUs;

    public UnseekableSeekMap(long durationUs) {
        this.durationUs = durationUs;
    }
}
