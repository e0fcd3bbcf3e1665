// Stand-in for Google Play services' GoogleSignInAccount (outside code: sign-in is not rebuilt).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
}
