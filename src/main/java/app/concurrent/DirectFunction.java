/*
 * Returns Futures.immediateFuture of the input, so a chain through this function passes the result
 * on unchanged.
 */
package app.concurrent;

import listenable.ListenableFuture;

/**
 * Passes the result on unchanged.
 */
public final class DirectFunction implements FutureFunction {
    @Override
    public ListenableFuture apply(Object input) {
        return Futures.immediateFuture(input);
    }
}
