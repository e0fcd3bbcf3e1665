// Stand-in for Google Play services' sign-in binder proxy base (outside code): obtains request
// parcels and sends them, one way, to the remote binder.
package com.google.android.gms.internal.auth_api;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class zba {
    public final IBinder remote;

    public zba(IBinder remote) {
        this.remote = remote;
    }

    public final Parcel zba() {
        return Parcel.obtain();
    }

    public final void zbb(int code, Parcel data) {
        try {
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
