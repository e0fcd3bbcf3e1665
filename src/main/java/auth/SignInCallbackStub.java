package auth;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * The local binder a sign-in call is answered through; kind 1 takes a sign-out answer and kind 2 a
 * revoke answer, each as the result of its operation.
 */
public final class SignInCallbackStub extends Binder implements AuthResultCallback {
    public final BaseImplementation.ApiMethodImpl operation;
    public final int kind;

    public SignInCallbackStub(BaseImplementation.ApiMethodImpl operation, int kind) {
        this.operation = operation;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        // A local binder is its own interface, so this returns itself.
        return this;
    }

    @Override
    public void onSignInResult(GoogleSignInAccount googleSignInAccount, Status status) {
        // Neither kind takes a sign-in answer, so this always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSignOutResult(Status status) {
        // A sign-out answer on a stub of another kind throws instead of completing the wrong
        // operation.
        if (this.kind != 1) {
            throw new UnsupportedOperationException();
        }
        this.operation.setResult(status);
    }

    @Override
    public void onRevokeResult(Status status) {
        if (this.kind != 2) {
            throw new UnsupportedOperationException();
        }
        // The status itself becomes the operation's result.
        this.operation.setResult(status);
    }
}
