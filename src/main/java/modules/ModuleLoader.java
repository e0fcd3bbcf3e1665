// Stand-in for Google Play services' module loader (outside code: Play services host is not
// rebuilt). The local version is read from the app's own module descriptor; no remote module
// provider exists here, so its version is 0.
package modules;

import android.content.Context;

public final class ModuleLoader {
    private ModuleLoader() {
    }

    /** The MODULE_VERSION of the module's descriptor class in the app, or 0 when there is none. */
    public static int getLocalVersion(Context context, String moduleId) {
        try {
            // initialize false looks the class up in the app's class loader without initialising
            // it.
            Class descriptor = Class.forName("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor",
                    false, context.getClassLoader());
            // getInt(null) reads a static field; a missing class or field gives 0 instead.
            return descriptor.getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    public static int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
        // This always returns 0, whatever moduleId or forceStaging is.
        return 0;
    }
}
