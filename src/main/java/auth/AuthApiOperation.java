/*
 * A sign-in API call that, once run against a SignInApiClient, fills a Parcel from the service
 * with a callback stub and the client's options, then sends it under a code chosen by
 * operationType; a failure becomes the bare Status.
 */
package auth;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_api.zba;
import com.google.android.gms.internal.auth_api.zbc;

public final class AuthApiOperation extends AuthApiOperationBase {
    public final int operationType;

    public AuthApiOperation(GoogleApiClient apiClient, int operationType) {
        super(apiClient);
        this.operationType = operationType;
    }

    @Override
    public final Result createFailedResult(Status status) {
        int operationType = this.operationType;
        // Status implements Result, so the failure Status itself is the result for every operation
        // type.
        return status;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        int operationType = this.operationType;
        SignInApiClient client = (SignInApiClient) anyClient;
        // The operation type selects the callback mode and the remote call code
        switch (operationType) {
            case 0:
                zba service = client.getService();
                SignInCallbackStub callback = new SignInCallbackStub(this, 1);
                Parcel parcel = service.zba();
                // Callback first, options second: a Parcel is read back in write order, so
                // swapping these lines changes what the receiving side decodes.
                zbc.zbd(parcel, callback);
                zbc.zbc(parcel, client.options);
                service.zbb(102, parcel);
                return;
            // Every type but 0 lands here, sending code 103 with stub mode 2.
            default:
                zba service2 = client.getService();
                SignInCallbackStub callback2 = new SignInCallbackStub(this, 2);
                Parcel parcel2 = service2.zba();
                zbc.zbd(parcel2, callback2);
                zbc.zbc(parcel2, client.options);
                service2.zbb(103, parcel2);
                return;
        }
    }
}
