/*
 * Wraps a SafeFuture from CallbackToFutureAdapter and forwards every ListenableFuture method to
 * it. The resolver lambda saves the completer, so a subclass can later set a result or an
 * exception through it.
 */
package app.concurrent;

import callbacktofuture.CallbackToFutureAdapter;
import callbacktofuture.Completer;
import callbacktofuture.SafeFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import listenable.ListenableFuture;

/**
 * A future its subclass completes through completer.
 */
public class CompleterFuture implements ListenableFuture {
    /**
     * Set while delegate is initialized, before any subclass constructor body runs, because
     * getFuture hands the resolver its completer at once. It has no initializer of its own; one
     * placed after delegate would overwrite the saved completer.
     */
    public Completer completer;
    public final SafeFuture delegate = CallbackToFutureAdapter.getFuture(completer -> {
        this.completer = completer;
        // getFuture ignores the string the resolver returns.
        return "CompleterFuture";
    });

    @Override
    public void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
