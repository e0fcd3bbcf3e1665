package metadata;

/**
 * A capture result with its tags and timestamp.
 */
public class TaggedCaptureResult {
    /**
     * Untyped; readers cast it to the capture result they expect.
     */
    public final Object result;
    public final capture.TagBundle tagBundle;
    public final long timestamp;

    /**
     * Stored as given; null tags or result are kept.
     */
    public TaggedCaptureResult(Object result, capture.TagBundle tagBundle, long timestamp) {
        this.result = result;
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
    }
}
