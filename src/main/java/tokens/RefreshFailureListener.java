package tokens;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Hears a token refresh fail; kind 0 logs it for the refresh runnable that started it.
 */
public final class RefreshFailureListener implements OnFailureListener {
    public final Object refresh;
    public final int kind;

    public RefreshFailureListener(Object refresh, int kind) {
        this.refresh = refresh;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception failure) {
        // Logs at warning level with the failure's stack trace; nothing else happens here.
        Log.w("TokenRefresher", "Failed to refresh token; scheduling refresh again.", failure);
    }
}
