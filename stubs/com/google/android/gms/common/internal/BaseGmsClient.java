// Stand-in for Google Play services' base client (outside code): hands out the service interface of
// a connected client.
package com.google.android.gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

public abstract class BaseGmsClient {
    public abstract IInterface getService() throws RemoteException;
}
