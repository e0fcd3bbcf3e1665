// Stand-in for Play services' shrunk static helpers (outside code), with the members called.
package android.support.v4.media.session;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class a_2 {
    private a_2() {
    }

    /** Finishes the source with the value on a successful status, else with the status's failure. */
    public static void U(Status status, Object value, TaskCompletionSource source) {
        if (status.isSuccess()) {
            source.setResult(value);
        } else {
            source.setException(new ApiException(status));
        }
    }
}
