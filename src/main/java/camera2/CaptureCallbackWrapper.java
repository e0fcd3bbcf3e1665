package camera2;

/**
 * Holds the capture callback the camera events go to.
 */
public class CaptureCallbackWrapper {
    /**
     * Not final, so the callback can be replaced after construction.
     */
    public Object callback;
}
