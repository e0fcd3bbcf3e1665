package app.concurrent;

import callbacktofuture.Completer;
import callbacktofuture.Resolver;

import helpers.Helpers;

import listenable.ListenableFuture;

/**
 * Hands a future's completer to the work behind it; kind says which: 1 takes the outcome of
 * another future without passing cancellation back, 27 is a CombinedFuture's own completer, 5 is
 * the capture future of an image reader whose capture is already submitted.
 */
public final class PropagatingResolver implements Resolver {
    public final Object target;
    public final int kind;

    public PropagatingResolver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        switch (this.kind) {
            case 5:
                // The capture is already submitted, so the future completes with null at once.
                completer.set(null);
                return "getCaptureFuture";
            case 27:
                ((CombinedFuture) this.target).listener = completer;
                return "CombinedFuture";
            default:
                // Any kind other than 5 or 27, not only 1, lands here, and then target must be a
                // ListenableFuture.
                Futures.addCallbackInternal(false, (ListenableFuture) this.target, completer, Helpers.directExecutor());
                return "nonCancellationPropagating[" + this.target + "]";
        }
    }
}
