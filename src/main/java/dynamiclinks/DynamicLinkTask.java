/*
 * Runs a dynamic link lookup for a package name as a task API call. doExecute gets the client's
 * remote service and asks it for the link. It passes a ScionDataCallback that carries the
 * component provider and completes the given task source when the service answers.
 */
package dynamiclinks;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import inject.ComponentProvider;

public final class DynamicLinkTask extends TaskApiCall {
    public final String packageName;
    public final ComponentProvider scionRef;

    public DynamicLinkTask(ComponentProvider scionRef, String packageName) {
        super(null, false, 13201);
        this.packageName = packageName;
        this.scionRef = scionRef;
    }

    @Override // com.google.android.gms.common.api.internal.TaskApiCall
    public final void doExecute(com.google.android.gms.common.api.Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) {
        // The cast assumes the client supplied for this call is a DynamicLinksClient; any other
        // client type throws ClassCastException here.
        com.google.android.gms.common.internal.BaseGmsClient gmsClient = (DynamicLinksClient) anyClient;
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
