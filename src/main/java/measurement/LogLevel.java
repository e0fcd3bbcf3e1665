package measurement;

/**
 * One level of the measurement log.
 */
public class LogLevel {
    public final int priority;

    public LogLevel(int priority) {
        this.priority = priority;
    }

    public void a(String message) {
        android.util.Log.println(this.priority, "FA", message);
    }

    public void b(String message, Object first) {
        a(message + " " + first);
    }

    public void c(String message, Object first, Object second) {
        a(message + " " + first + ", " + second);
    }

    public void d(String message, Object first, Object second, Object third) {
        a(message + " " + first + ", " + second + ", " + third);
    }
}
