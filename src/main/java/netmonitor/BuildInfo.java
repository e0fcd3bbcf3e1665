package netmonitor;

import android.os.Build;

public final class BuildInfo {
    /** The device's API level. */
    public static final int sdkInt = Build.VERSION.SDK_INT;

    /**
     * Constants only; no instance is ever made.
     */
    private BuildInfo() {
    }
}
