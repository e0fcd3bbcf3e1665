package systemchannels;

/**
 * The system overlays an app may show, by the name Dart uses.
 */
public enum SystemUiOverlay {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    /**
     * This differs from the Java name, so convert through this field, not name().
     */
    public final String encodedName;

    SystemUiOverlay(String encodedName) {
        this.encodedName = encodedName;
    }
}
