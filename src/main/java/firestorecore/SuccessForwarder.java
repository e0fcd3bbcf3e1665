package firestorecore;

/**
 * Passes a result on to a task source; kind tells whose.
 */
public class SuccessForwarder implements com.google.android.gms.tasks.OnSuccessListener {
    public final com.google.android.gms.tasks.TaskCompletionSource source;
    public final int kind;

    public SuccessForwarder(com.google.android.gms.tasks.TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        this.source.setResult(result);
    }
}
