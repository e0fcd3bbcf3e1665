package u3;

/**
 * One level of the measurement log.
 */
public class P_2 {
    public final int priority;

    public P_2(int priority) {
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
