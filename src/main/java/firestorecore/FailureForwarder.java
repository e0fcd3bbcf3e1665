package firestorecore;

/**
 * Passes a failure on to a task source; kind tells whose.
 */
public class FailureForwarder implements com.google.android.gms.tasks.OnFailureListener {
    public final com.google.android.gms.tasks.TaskCompletionSource source;
    public final int kind;

    public FailureForwarder(com.google.android.gms.tasks.TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception failure) {
        // kind is not read here. setException throws if the source is already complete.
        this.source.setException(failure);
    }
}
