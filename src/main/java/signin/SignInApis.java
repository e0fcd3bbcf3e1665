package signin;

import com.google.android.gms.common.api.Api;

public final class SignInApis {
    /** The sign-in API that sign-in calls are bound to. */
    public static final Api API = new Api("Auth.GOOGLE_SIGN_IN_API");

    /**
     * Private, so this holder of API is never instantiated.
     */
    private SignInApis() {
    }
}
