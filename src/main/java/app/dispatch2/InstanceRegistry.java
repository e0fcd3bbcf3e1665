package app.dispatch2;

import java.util.HashMap;

public final class InstanceRegistry {
    /** The plugin's instances, by name. */
    public static final HashMap instances = new HashMap();

    private InstanceRegistry() {
    }
}
