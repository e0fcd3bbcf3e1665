package handlers;

import android.os.Handler;
import android.os.Looper;

import coroutines.Dispatcher;

/**
 * Runs blocks on a Handler's thread; a block already on that thread needs no dispatch.
 */
public final class HandlerDispatcher extends Dispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean isDispatchNeeded() {
        // Compares loopers by identity: false only on the handler's own thread, where the block
        // can run at once.
        return Looper.myLooper() != this.handler.getLooper();
    }

    @Override
    public void dispatch(Object context, Runnable block) {
        // post queues the block behind messages already waiting, even when called on the handler's
        // thread.
        this.handler.post(block);
    }
}
