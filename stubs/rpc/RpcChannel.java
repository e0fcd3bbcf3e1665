// Stand-in for the channel to the Firestore backend (a server that is not rebuilt here). It makes
// a call for each server method asked for and keeps its calls; a call keeps the requests it is sent,
// and an answer given to it for a request (a map of server aliases to values), or a failure, goes
// back to that request's listener.
package rpc;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RpcChannel {
    public final List<Call> calls = new ArrayList<>();

    public synchronized Call newCall(RpcMethod method) {
        Call call = new Call(method);
        this.calls.add(call);
        return call;
    }

    /** Told of the server's answer to a request. */
    public interface Listener {
        void onAnswer(Object answer);

        void onFailure(Exception error);
    }

    public static class Call {
        public final RpcMethod method;
        public final List<Object> sent = new ArrayList<>();
        private final Map<Object, Listener> listeners = new IdentityHashMap<>();

        public Call(RpcMethod method) {
            this.method = method;
        }

        public synchronized void send(Object request, Listener listener) {
            this.sent.add(request);
            this.listeners.put(request, listener);
        }

        public void answer(Object request, Object answer) {
            listenerOf(request).onAnswer(answer);
        }

        public void fail(Object request, Exception error) {
            listenerOf(request).onFailure(error);
        }

        private synchronized Listener listenerOf(Object request) {
            return this.listeners.remove(request);
        }
    }
}
