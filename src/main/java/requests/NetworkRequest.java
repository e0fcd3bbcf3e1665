package requests;

import android.content.Context;

/**
 * A request to the storage backend, sent with the user's tokens.
 */
public interface NetworkRequest {
    /**
     * Both tokens come from the caller; this interface does not fetch them.
     */
    void performRequest(Context context, String authToken, String appCheckToken);
}
