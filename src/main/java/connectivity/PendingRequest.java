package connectivity;

import bridge.ResultSender;

/**
 * A watch on a status that the plugin reports when it changes; the plugin hands it in.
 */
public abstract class PendingRequest {
    /**
     * The last status recorded; it is 0 until one is set.
     */
    public int lastStatus;
    public Plugin plugin;

    /** The status now. */
    public abstract int currentStatus();

    /** The plugin a request reports through. */
    public static final class Plugin {
        public ResultSender sender;
    }
}
