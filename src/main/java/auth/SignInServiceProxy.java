package auth;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.auth_api.zba;

/**
 * The sign-in service as seen from the app: request parcels go to its binder.
 */
public final class SignInServiceProxy extends zba implements IInterface {
    public SignInServiceProxy(IBinder remote) {
        super(remote);
    }

    @Override
    public IBinder asBinder() {
        // Requests travel over remote, the binder handed to the constructor.
        return this.remote;
    }
}
