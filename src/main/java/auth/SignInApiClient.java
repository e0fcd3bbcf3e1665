package auth;

import android.os.Parcelable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * The sign-in client: its service proxy and the sign-in options sent with each call.
 */
public final class SignInApiClient extends BaseGmsClient implements Api.AnyClient {
    public final SignInServiceProxy service;
    public final Parcelable options;

    public SignInApiClient(SignInServiceProxy service, Parcelable options) {
        this.service = service;
        this.options = options;
    }

    @Override
    public SignInServiceProxy getService() {
        // Returns the proxy given at construction, not a new one each call.
        return this.service;
    }
}
