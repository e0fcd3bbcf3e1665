/*
 * Base for sign-in calls that fixes the API to SignInApis.API, so subclasses only pass the
 * GoogleApiClient to run on.
 */
package auth;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

import signin.SignInApis;

public abstract class AuthApiOperationBase extends BaseImplementation.ApiMethodImpl {
    public AuthApiOperationBase(GoogleApiClient apiClient) {
        super(SignInApis.API, apiClient);
    }
}
