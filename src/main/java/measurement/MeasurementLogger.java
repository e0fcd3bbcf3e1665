/*
 * Offers only WARN and VERBOSE writers, each a nested Level that prints the message unchanged
 * under the tag "FA".
 */
package measurement;

import android.util.Log;

/**
 * The measurement log, by level.
 */
public final class MeasurementLogger {
    public final Level warn = new Level(Log.WARN);
    public final Level verbose = new Level(Log.VERBOSE);

    public static final class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(this.priority, "FA", message);
        }
    }
}
