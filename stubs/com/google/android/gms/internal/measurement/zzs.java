// Stand-in for the log sources of Google Analytics (outside code), in the order its log switch reads them.
package com.google.android.gms.internal.measurement;

public enum zzs {
    DEBUG,
    ERROR,
    VERBOSE,
    INFO,
    WARN
}
