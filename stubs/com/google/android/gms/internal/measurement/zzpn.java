// Stand-in for a Google Analytics feature flag (outside code): the trigger feature is on.
package com.google.android.gms.internal.measurement;

public final class zzpn {
    private zzpn() {
    }

    public static boolean zza() {
        return true;
    }
}
