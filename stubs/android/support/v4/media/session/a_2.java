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

    /** The query source Dart names: "server", "cache" or the default. */
    public static Object R(Object source) {
        return source == null ? "default" : source;
    }

    /** How server timestamps are read: "estimate", "previous" or none. */
    public static Object Q(Object timestampBehavior) {
        return timestampBehavior == null ? "none" : timestampBehavior;
    }

    /** A query result as Dart takes it: the result and the timestamp behavior. */
    public static Object a0(Object result, Object timestampBehavior) {
        java.util.HashMap map = new java.util.HashMap();
        map.put("result", result);
        map.put("serverTimestampBehavior", timestampBehavior);
        return map;
    }
}
