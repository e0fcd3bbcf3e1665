package window;

/**
 * The window layout source of the device.
 */
public class WindowBackend implements WindowInfoTracker {
    @Override
    public flow.Flow requestPermissions(android.app.Activity activity) {
        // Returns a new empty Flow on each call; the activity is not read.
        return new flow.Flow() { };
    }
}
