package firebasecore;

/**
 * The core plugin of the backend: its context and the auth domains by app name.
 */
public class CorePlugin {
    /**
     * Static, so one map is shared by every plugin instance for the life of the process.
     */
    public static final java.util.HashMap authDomains = new java.util.HashMap();

    public final android.content.Context context;

    public CorePlugin(android.content.Context context) {
        this.context = context;
    }
}
