// Stand-in for the log sources of Google Analytics (outside code).
package com.google.android.gms.internal.measurement;

public enum zzs {
    DEBUG,
    ERROR,
    WARN,
    INFO,
    VERBOSE
}
