// Stand-in for Google Analytics' task hook (outside code): hands each runnable back as it is.
package com.google.android.gms.internal.measurement;

public final class zzdg {
    private static final zzdg INSTANCE = new zzdg();

    public static zzdg zza() {
        return INSTANCE;
    }

    public Runnable zza(Runnable runnable) {
        return runnable;
    }
}
