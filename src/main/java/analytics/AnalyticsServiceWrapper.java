/*
 * Adapts a zzdy instance to the MeasurementApi interface: every method passes its arguments
 * unchanged to one method of the delegate and returns its result, with no state, checks or
 * threading of its own.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdy;

import java.util.List;
import java.util.Map;

import measurement.MeasurementApi;

public final class AnalyticsServiceWrapper implements MeasurementApi {
    public final zzdy delegate;

    public AnalyticsServiceWrapper(zzdy delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final void zzb(String str) {
        this.delegate.zzb(str);
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        // The delegate's overloads differ only by parameter types: this call goes to the zza
        // overload with a Bundle, while clearConditionalUserProperty uses zzb with the same
        // parameters.
        this.delegate.zza(str, str2, bundle);
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        return this.delegate.zza(str, str2);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        return this.delegate.zza(str, str2, z);
    }

    @Override
    public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
        this.delegate.zzb(str, str2, bundle);
    }

    @Override
    public final void zzc(String str) {
        this.delegate.zzc(str);
    }

    /**
     * From here the names shift by one: zzf calls zza(), zzg calls zzf(), zzh calls zzg(), zzi
     * calls zzh() and zzj calls zzi(), so a rename on either side must keep this pairing.
     */
    @Override
    public final long zzf() {
        return this.delegate.zza();
    }

    @Override
    public final String zzg() {
        return this.delegate.zzf();
    }

    @Override
    public final String zzh() {
        return this.delegate.zzg();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzh();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzi();
    }

    @Override
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }
}
