/*
 * A Callable that runs one of two no-argument calls on a field of the given FirebaseAnalytics
 * instance and returns its result, chosen by mode.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsCallable implements Callable {
    public final int mode;
    public final FirebaseAnalytics analytics;

    public AnalyticsCallable(FirebaseAnalytics firebaseAnalytics, int mode) {
        this.mode = mode;
        this.analytics = firebaseAnalytics;
    }

    @Override
    public final Object call() {
        // Only 0 picks zzc; every other value gets zze.
        switch (this.mode) {
            case 0:
                return this.analytics.a.zzc();
            default:
                return this.analytics.a.zze();
        }
    }
}
