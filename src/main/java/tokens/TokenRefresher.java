package tokens;

import android.util.Log;

/**
 * Refreshes the signed-in user's token before it expires.
 */
public final class TokenRefresher {
    /**
     * One shared logger; debug lines go under the TokenRefresher tag.
     */
    public static final TokenLogger logger = new TokenLogger();

    /** The refresher's log. */
    public static final class TokenLogger {
        public void debug(String message) {
            Log.d("TokenRefresher", message);
        }
    }
}
