/*
 * Runs once the input future is done. It reads the input's result without interruption, applies
 * the function, and then registers a DispatchRunnable of kind 8 on the function's future, run on
 * the direct executor. Cancelling this future also cancels the input, and a cancelled input
 * cancels this future in turn.
 */
package app.concurrent;

import helpers.Helpers;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import listenable.ListenableFuture;

/**
 * The future of a function applied to an input future's result. It runs as the input's listener;
 * the function's own future then completes it.
 */
public final class ChainingFuture extends CompleterFuture implements Runnable {
    public FutureFunction function;
    public ListenableFuture inputFuture;

    public ChainingFuture(FutureFunction function, ListenableFuture inputFuture) {
        this.function = function;
        this.inputFuture = inputFuture;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // When this future's own cancel does not succeed, false is returned and the input is left
        // alone.
        if (!super.cancel(mayInterruptIfRunning)) {
            return false;
        }
        ListenableFuture input = this.inputFuture;
        if (input != null) {
            input.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override
    public void run() {
        ListenableFuture output;
        try {
            output = this.function.apply(Futures.getUninterruptibly(this.inputFuture));
        } catch (CancellationException e) {
            cancel(false);
            return;
        } catch (ExecutionException e) {
            this.completer.setException(e.getCause());
            return;
        } catch (Exception e) {
            this.completer.setException(e);
            return;
        } finally {
            // The function is dropped on every path, including the early returns, so it is not
            // held after it runs.
            this.function = null;
        }
        // Reached only when apply returned a future without throwing.
        output.addListener(new DispatchRunnable(8, output, this), Helpers.directExecutor());
    }
}
