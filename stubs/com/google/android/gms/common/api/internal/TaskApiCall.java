// Stand-in for Google Play services' task API call (outside code): a call that completes a task
// source once it runs against its client.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall {
    public final Object features;
    public final boolean autoResolveMissingFeatures;
    public final int methodKey;

    protected TaskApiCall(Object features, boolean autoResolveMissingFeatures, int methodKey) {
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.methodKey = methodKey;
    }

    public abstract void doExecute(Api.AnyClient client, TaskCompletionSource source);
}
