/*
 * Pairs a core app with its options. initialize builds the core app from the name and context,
 * then wraps it together with the given options.
 */
package firebase;

/**
 * An app of the backend, by name.
 */
public class AppInstance {
    public final core.CoreApp app;
    public final AppOptions options;

    public AppInstance(core.CoreApp app, AppOptions options) {
        this.app = app;
        this.options = options;
    }

    public static AppInstance initialize(AppOptions options, android.content.Context context, String name) {
        return new AppInstance(new core.CoreApp(name, context), options);
    }
}
