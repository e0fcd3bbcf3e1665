/*
 * Joins two asynchronous steps into one Task. When the task that yields a call completes, this
 * listener sends the request on that call with itself as the listener. The answer or failure then
 * settles the source.
 */
package remote;

/**
 * Sends a request once its call is ready and passes the answer to the source; kind tells the request.
 */
public class ChannelListener implements com.google.android.gms.tasks.OnCompleteListener, rpc.RpcChannel.Listener {
    public final RemoteChannel channel;
    public final com.google.android.gms.tasks.TaskCompletionSource source;
    public final Object request;
    public final int kind;

    public ChannelListener(RemoteChannel channel, com.google.android.gms.tasks.TaskCompletionSource source, Object request, int kind) {
        this.channel = channel;
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        // A failed call task fails the source with its exception, and no request is sent.
        if (!task.isSuccessful()) {
            this.source.setException(task.getException());
            return;
        }
        ((rpc.RpcChannel.Call) task.getResult()).send(this.request, this);
    }

    @Override
    public void onAnswer(Object answer) {
        this.source.setResult(answer);
    }

    @Override
    public void onFailure(Exception error) {
        this.source.setException(error);
    }
}
