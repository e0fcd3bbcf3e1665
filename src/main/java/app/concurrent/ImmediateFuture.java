/*
 * Holds a fixed outcome set at construction. It can never be cancelled and always reports done.
 * get rethrows a failure wrapped in ExecutionException, and the timed get ignores its timeout,
 * since there is nothing to wait for.
 */
package app.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import listenable.ListenableFuture;

/**
 * A future done from the start: kind 0 holds a result, any other kind a failure (value is then
 * the Throwable). Listeners run at once.
 */
public class ImmediateFuture implements ListenableFuture {
    /**
     * A shared successful future whose result is null.
     */
    public static final ImmediateFuture NULL_FUTURE = new ImmediateFuture(null, 0);

    public final Object value;
    public final int kind;

    public ImmediateFuture(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        // The listener is handed to the executor straight away, since the future is already
        // complete; with a direct executor it runs on the caller's thread.
        executor.execute(listener);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final Object get() throws ExecutionException {
        // Any nonzero kind requires value to be a Throwable, or this cast throws
        // ClassCastException.
        if (this.kind != 0) {
            throw new ExecutionException((Throwable) this.value);
        }
        return this.value;
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
