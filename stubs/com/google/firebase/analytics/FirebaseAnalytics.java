// Stand-in for Firebase Analytics (outside code: Google's analytics service is not rebuilt): holds
// the measurement client that calls go to.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.zzdy;

public final class FirebaseAnalytics {
    public final zzdy a;

    public FirebaseAnalytics(zzdy client) {
        this.a = client;
    }
}
