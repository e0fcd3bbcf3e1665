// Stand-in for Play services' shrunk static helpers (outside code), with the members called.
package android.support.v4.media.session;

import callbacktofuture.Completer;
import callbacktofuture.Resolver;
import callbacktofuture.SafeFuture;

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

    /** A future its resolver completes; the resolver is handed the completer at once. */
    public static SafeFuture y(Resolver resolver) {
        SafeFuture safeFuture = new SafeFuture();
        Completer completer = new Completer();
        completer.future = safeFuture.future;
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return safeFuture;
    }
}
