/*
 * An IInterface with three result callbacks: one delivers a GoogleSignInAccount together with a
 * Status, and the other two deliver only a Status.
 */
package auth;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface AuthResultCallback extends IInterface {
    void onSignInResult(GoogleSignInAccount googleSignInAccount, Status status);

    void onSignOutResult(Status status);

    void onRevokeResult(Status status);
}
