/*
 * Exposes one TrustedFuture through the ListenableFuture interface. Each overridden method passes
 * its arguments and its result unchanged to that inner future.
 */
package callbacktofuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import listenable.ListenableFuture;
import listenable.TrustedFuture;

/**
 * The future side of a completer: it completes when its completer does, and cancelling it
 * cancels the work.
 */
public final class SafeFuture implements ListenableFuture {
    /**
     * The future is created here and is public, so a Completer's future field can be set to this
     * same object. When it is, a result set through the Completer completes this wrapper, and
     * cancelling here runs the listeners added through Completer.addCancellationListener.
     */
    public final TrustedFuture future = new TrustedFuture();

    @Override
    public void addListener(Runnable listener, Executor executor) {
        this.future.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, unit);
    }
}
