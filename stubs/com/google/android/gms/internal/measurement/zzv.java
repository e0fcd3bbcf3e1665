// Stand-in for the log sink of Google Analytics (outside code): takes one log line with its parameters.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzv {
    void zza(zzs logSource, String name, List parameters, boolean isHit, boolean isRealtime);
}
