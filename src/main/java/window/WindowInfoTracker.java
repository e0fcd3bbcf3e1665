package window;

/**
 * Follows the window layout of an activity.
 */
public interface WindowInfoTracker {
    /**
     * Gives a flow for the given activity's window layout.
     */
    flow.Flow requestPermissions(android.app.Activity activity);
}
