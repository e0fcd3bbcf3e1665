package measurement;

import com.google.android.gms.internal.measurement.zzdy;

/**
 * The measurement SDK an event connector logs through; client takes the calls.
 */
public final class MeasurementSdk {
    /**
     * Fixed at construction and never replaced.
     */
    public final zzdy client;

    public MeasurementSdk(zzdy client) {
        this.client = client;
    }
}
