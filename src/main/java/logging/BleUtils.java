/*
 * Static wrappers over android.util.Log, never instantiated. logWarning and the two-argument warn
 * both write Log.w, and logDebug and debug both write Log.d. logError and the three-argument warn
 * also pass the Throwable along.
 */
package logging;

import android.util.Log;

/**
 * Tagged log lines.
 */
public final class BleUtils {
    private BleUtils() {
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
