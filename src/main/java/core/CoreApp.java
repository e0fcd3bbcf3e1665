package core;

import android.content.Context;

import java.util.HashMap;

/**
 * A named app instance of the backend services, with its context.
 */
public final class CoreApp {
    private static final HashMap<String, CoreApp> INSTANCES = new HashMap<>();

    public final String name;
    public final Context context;
    public boolean deleted;

    public CoreApp(String name, Context context) {
        this.name = name;
        this.context = context;
        // Registering under the lock lets getInstance on another thread see it; a second app with
        // the same name replaces the first.
        synchronized (INSTANCES) {
            INSTANCES.put(name, this);
        }
    }

    /** The app of that name; it must have been made. */
    public static CoreApp getInstance(String name) {
        synchronized (INSTANCES) {
            CoreApp app = INSTANCES.get(name);
            // Setting deleted never removes an app from the map, so getInstance still returns it.
            if (app == null) {
                throw new IllegalStateException("App " + name + " doesn't exist.");
            }
            return app;
        }
    }

    public void checkNotDeleted() {
        if (this.deleted) {
            throw new IllegalStateException("App " + this.name + " was deleted");
        }
    }
}
