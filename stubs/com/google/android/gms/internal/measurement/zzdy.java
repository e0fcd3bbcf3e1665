// Stand-in for Google Analytics' measurement client (outside code: the analytics service is not
// rebuilt). It keeps every call it gets, by method name and arguments, in calls; the getters answer
// what a client with nothing measured has: 0, null or empty.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class zzdy {
    public final List<List<Object>> calls = new ArrayList<>();

    private void record(String method, Object... args) {
        List<Object> call = new ArrayList<>();
        call.add(method);
        for (Object arg : args) {
            call.add(arg);
        }
        this.calls.add(call);
    }

    public int zza(String origin) {
        record("zza", origin);
        return 0;
    }

    public void zzb(String name) {
        record("zzb", name);
    }

    public void zzc(String name) {
        record("zzc", name);
    }

    public void zza(String origin, String name, Bundle params) {
        record("zza", origin, name, params);
    }

    public void zzb(String origin, String name, Bundle params) {
        record("zzb", origin, name, params);
    }

    public List zza(String origin, String prefix) {
        record("zza", origin, prefix);
        return new ArrayList();
    }

    public Map zza(String origin, String prefix, boolean internal) {
        record("zza", origin, prefix, internal);
        return new HashMap();
    }

    public long zza() {
        record("zza");
        return 0L;
    }

    public String zzf() {
        record("zzf");
        return null;
    }

    public String zzg() {
        record("zzg");
        return null;
    }

    public String zzh() {
        record("zzh");
        return null;
    }

    public String zzi() {
        record("zzi");
        return null;
    }

    public void zza(Bundle bundle) {
        record("zza", bundle);
    }

    public Object zzc() {
        record("zzc");
        return null;
    }

    public Object zze() {
        record("zze");
        return null;
    }
}
