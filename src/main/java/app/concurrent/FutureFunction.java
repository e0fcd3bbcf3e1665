package app.concurrent;

import listenable.ListenableFuture;

/**
 * Turns a result into the future of the next one.
 */
public interface FutureFunction {
    /**
     * A thrown exception fails the chained future instead of reaching the caller.
     */
    ListenableFuture apply(Object input) throws Exception;
}
