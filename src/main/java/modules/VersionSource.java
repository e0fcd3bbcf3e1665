package modules;

import android.content.Context;

/**
 * Tells which version of a loadable module is at hand, here and from the module provider.
 */
public interface VersionSource {
    int getLocalVersion(Context context, String moduleId);

    /**
     * ModuleLoader answers both methods with 0 when no version is found.
     */
    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
