package callbacktofuture;

import java.util.concurrent.Executor;

import listenable.TrustedFuture;

/**
 * Completes one future from a callback.
 */
public final class Completer {
    public TrustedFuture future;

    public boolean set(Object result) {
        return this.future.set(result);
    }

    public boolean setException(Throwable failure) {
        return this.future.setException(failure);
    }

    /** Runs the listener, on the executor, if the future is cancelled. */
    public void addCancellationListener(Runnable listener, Executor executor) {
        // Read once into a local, so the listener checks the same future it was added to even if
        // the public field is later reassigned.
        TrustedFuture future = this.future;
        future.addListener(() -> {
            if (future.isCancelled()) {
                listener.run();
            }
        }, executor);
    }
}
