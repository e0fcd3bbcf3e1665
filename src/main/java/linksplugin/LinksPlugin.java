package linksplugin;

/**
 * The dynamic-links plugin: the activity it is attached to.
 */
public class LinksPlugin {
    /**
     * Starts null; atomic, so a change made on one thread is seen on another.
     */
    public final java.util.concurrent.atomic.AtomicReference activityRef = new java.util.concurrent.atomic.AtomicReference();
}
