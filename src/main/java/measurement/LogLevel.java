/*
 * Writes measurement messages at a fixed android.util.Log priority under the tag "FA".
 */
package measurement;

/**
 * One level of the measurement log.
 */
public class LogLevel {
    public final int priority;

    public LogLevel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        android.util.Log.println(this.priority, "FA", message);
    }

    /**
     * Each overload joins its arguments into one line: log("a", 1, 2) prints "a 1, 2".
     */
    public void log(String message, Object first) {
        log(message + " " + first);
    }

    public void log(String message, Object first, Object second) {
        log(message + " " + first + ", " + second);
    }

    public void log(String message, Object first, Object second, Object third) {
        log(message + " " + first + ", " + second + ", " + third);
    }
}
