package capture;

/**
 * A capture request being processed: its id, the tag key and the ids of its stages.
 */
public class ProcessingRequest {
    public int requestId;
    public String tagBundleKey;
    /**
     * Starts as an empty mutable list, ready to take stage ids.
     */
    public java.util.List stageIds = new java.util.ArrayList();
}
