package continuations;

/**
 * A step after a task; kind says which, with its owner and value: 19 maps aggregate results back
 * to their aliases, 20 starts a call for its method on the channel the task gives.
 */
public class IndexedContinuation implements com.google.android.gms.tasks.Continuation {
    public final int kind;
    public final Object owner;
    public final Object value;

    public IndexedContinuation(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) throws Exception {
        // Any kind other than 19 takes the final return, so kind 20 and unknown kinds share that
        // path.
        if (this.kind == 19) {
            java.util.Map<String, String> aliases = (java.util.Map<String, String>) this.value;
            java.util.HashMap result = new java.util.HashMap();
            for (java.util.Map.Entry entry : ((java.util.Map<Object, Object>) task.getResult()).entrySet()) {
                // A key with no alias goes under the null key, and two keys with the same alias
                // keep only the later entry in iteration order.
                result.put(aliases.get(entry.getKey()), entry.getValue());
            }
            return result;
        }
        // The task's result must be an RpcChannel and value an RpcMethod, or the casts fail.
        return com.google.android.gms.tasks.Tasks.forResult(((rpc.RpcChannel) task.getResult()).newCall((rpc.RpcMethod) this.value));
    }
}
