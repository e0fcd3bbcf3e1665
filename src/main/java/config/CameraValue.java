package config;

/**
 * How strongly an option value holds: its priority.
 */
public class CameraValue {
    public final int priority;

    public CameraValue(int priority) {
        // priority is final, so a different strength needs a new CameraValue.
        this.priority = priority;
    }
}
