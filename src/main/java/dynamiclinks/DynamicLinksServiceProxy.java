package dynamiclinks;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends link requests, one way, to the link service's binder; the answer comes back through the
 * callback binder.
 */
public final class DynamicLinksServiceProxy implements DynamicLinkService {
    public final IBinder remote;

    public DynamicLinksServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** Writes the callback's binder, then the link. */
    public void getDynamicLink(DynamicLinkCallbacks callback, String link) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            // The order matters: the service reads the callback binder before the link string.
            data.writeStrongBinder(callback.asBinder());
            data.writeString(link);
            // FLAG_ONEWAY returns at once with no reply, so null is passed and answers come only
            // through the callback.
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled even if transact throws, so the parcel always goes back to the pool.
            data.recycle();
        }
    }
}
