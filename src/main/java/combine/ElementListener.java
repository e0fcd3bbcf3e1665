/*
 * Each listener reads its input's outcome through Futures.getUninterruptibly, stores a success at
 * its index in the shared values list, and decrements the shared remaining counter; the listener
 * that brings that counter to zero completes the combined future.
 */
package combine;

import app.concurrent.CombinedFuture;
import app.concurrent.Futures;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import listenable.ListenableFuture;

/**
 * Stores one input's value at its index of a CombinedFuture; the last input to finish completes
 * it. When all must succeed, a failed or cancelled input ends it at once.
 */
public final class ElementListener implements Runnable {
    public final CombinedFuture combined;
    public final int index;
    public final ListenableFuture input;

    public ElementListener(CombinedFuture combined, int index, ListenableFuture input) {
        this.combined = combined;
        this.index = index;
        this.input = input;
    }

    @Override
    public void run() {
        CombinedFuture combined = this.combined;
        try {
            Object value = Futures.getUninterruptibly(this.input);
            ArrayList values = combined.values;
            // A null values list skips the store, and the finally block then skips completion too.
            if (values != null) {
                values.set(this.index, value);
            }
        } catch (CancellationException e) {
            if (combined.allMustSucceed) {
                combined.cancel(false);
            }
        } catch (ExecutionException e) {
            if (combined.allMustSucceed) {
                combined.listener.setException(e.getCause());
            }
        } catch (RuntimeException | Error e) {
            if (combined.allMustSucceed) {
                combined.listener.setException(e);
            }
        } finally {
            ArrayList values = combined.values;
            // Runs after every outcome, so each listener counts down once; with three inputs only
            // the third reaches zero and publishes a copy, keeping later writes to values out of
            // the result.
            if (combined.remaining.decrementAndGet() == 0 && values != null) {
                combined.listener.set(new ArrayList(values));
            }
        }
    }
}
