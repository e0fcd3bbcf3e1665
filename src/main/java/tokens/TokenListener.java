package tokens;

import results.TokenResult;

/**
 * Told when the auth token changes.
 */
public interface TokenListener {
    /**
     * Called with the new token result each time the token changes.
     */
    void onTokenChanged(TokenResult result);
}
