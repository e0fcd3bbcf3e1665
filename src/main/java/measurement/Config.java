package measurement;

/**
 * The measurement settings.
 */
public interface Config {
    /** Whether the flag is on for the app (null: this app). */
    boolean isEnabled(String appId, String flag);
}
