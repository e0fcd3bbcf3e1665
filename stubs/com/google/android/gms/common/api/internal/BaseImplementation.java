// Stand-in for Google Play services' BaseImplementation (outside code): an API call that runs
// against its client and ends with one result.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class BaseImplementation {
    private BaseImplementation() {
    }

    public abstract static class ApiMethodImpl {
        public final Api api;
        public final GoogleApiClient client;
        public Result result;

        protected ApiMethodImpl(Api api, GoogleApiClient client) {
            this.api = api;
            this.client = client;
        }

        public abstract Result createFailedResult(Status status);

        protected abstract void doExecute(Api.AnyClient client) throws RemoteException;

        /** The call's one result; later ones are ignored. */
        public final synchronized void setResult(Result result) {
            if (this.result == null) {
                this.result = result;
            }
        }
    }
}
