package dynamiclinks;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.v_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import inject.ComponentProvider;

public final class DynamicLinkTask extends v_2 {
    public final String packageName;
    public final ComponentProvider scionRef;

    public DynamicLinkTask(ComponentProvider scionRef, String packageName) {
        // 13201 is passed to the base task unchanged; its meaning is not defined here.
        super(null, false, 13201);
        this.packageName = packageName;
        this.scionRef = scionRef;
    }

    @Override // com.google.android.gms.common.api.internal.v_2
    public final void b(com.google.android.gms.common.api.b_2 anyClient, TaskCompletionSource taskCompletionSource) {
        // The client passed in must be a DynamicLinksClient, or this cast throws.
        com.google.android.gms.common.internal.f_2 gmsClient = (DynamicLinksClient) anyClient;
        ScionDataCallback callback = new ScionDataCallback(this.scionRef, taskCompletionSource);
        String str = this.packageName;
        // A RemoteException fails the task source, as the callback would never be answered.
        try {
            ((DynamicLinksServiceProxy) (DynamicLinkService) gmsClient.getService()).getDynamicLink(callback, str);
        } catch (RemoteException e) {
            taskCompletionSource.setException(e);
        }
    }
}
