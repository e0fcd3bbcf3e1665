package capture;

/**
 * Turns capture requests into images: the current request, the image handler waiting for it, and its input.
 */
public class CaptureNode {
    /**
     * All untyped and not final; they change as requests move through the node.
     */
    public Object currentRequest;
    public Object pendingHandler;
    public Object input;
}
