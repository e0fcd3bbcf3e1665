/*
 * Declares the measurement calls without implementations. Several methods share names, so
 * zza(String) returns an int while zza(Bundle) takes a bundle and returns nothing.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The analytics measurement calls an app makes.
 */
public interface MeasurementApi {
    int zza(String origin);

    void zzb(String name);

    void logEvent(String origin, String name, Bundle params);

    List getConditionalUserProperties(String origin, String prefix);

    Map getUserProperties(String origin, String prefix, boolean internal);

    void clearConditionalUserProperty(String origin, String name, Bundle params);

    void zzc(String name);

    long zzf();

    String zzg();

    String zzh();

    String zzi();

    String zzj();

    void zza(Bundle bundle);
}
