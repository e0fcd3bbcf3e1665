/*
 * Tests the Futures helpers on futures completed by hand. It covers immediate futures, transform
 * chaining into the future a function returns, callbacks, list combiners, and a wrapper that stops
 * cancellation from spreading. Pending gives each test a future together with the Completer that
 * settles it. failureOf turns a failed or cancelled get into the object to assert on. Together
 * they let each test settle inputs in any order and watch when outputs become done.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import callbacktofuture.CallbackToFutureAdapter;

import callbacktofuture.Completer;
import callbacktofuture.SafeFuture;

import helpers.Helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import listenable.ListenableFuture;

import org.junit.Test;

public class FuturesTest {
    /** A future completed by hand through its completer. */
    static final class Pending {
        /**
         * Filled in by the getFuture lambda while the future field initializes. The tests rely on
         * that lambda running before the constructor returns; otherwise completer stays null.
         */
        Completer completer;
        final SafeFuture future = CallbackToFutureAdapter.getFuture(completer -> {
            this.completer = completer;
            return "pending";
        });
    }

    /**
     * Returns the cause of an ExecutionException, or the CancellationException itself. A
     * successful get throws AssertionError, which neither catch clause handles.
     */
    static Object failureOf(ListenableFuture future) throws InterruptedException {
        try {
            future.get();
            throw new AssertionError("no failure");
        } catch (ExecutionException e) {
            return e.getCause();
        } catch (CancellationException e) {
            return e;
        }
    }

    @Test
    public void immediateFuturesAreDoneAndRunListenersAtOnce() throws Exception {
        // A null value maps to one shared future instance.
        assertSame(ImmediateFuture.NULL_FUTURE, Futures.immediateFuture(null));
        ListenableFuture done = Futures.immediateFuture("value");
        List<String> ran = new ArrayList<>();
        // The future is already done, so the direct executor runs the listener inside addListener.
        done.addListener(() -> ran.add("ran"), Helpers.directExecutor());
        assertEquals(List.of("ran"), ran);
        assertEquals("value", Futures.getDone(done));
        IllegalStateException boom = new IllegalStateException("boom");
        ImmediateScheduledFuture failed = new ImmediateScheduledFuture(boom, 1);
        assertSame(boom, failureOf(failed));
        // A future that is already complete reports no remaining delay.
        assertEquals(0, failed.getDelay(TimeUnit.SECONDS));
        try {
            // getDone refuses an incomplete future with IllegalStateException instead of waiting
            // for it.
            Futures.getDone(new Pending().future);
            throw new AssertionError("getDone waited");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void transformChainsThroughTheFunctionsFuture() throws Exception {
        Pending input = new Pending();
        Pending inner = new Pending();
        ChainingFuture output = Futures.transform(input.future, value -> {
            assertEquals("in", value);
            return inner.future;
        }, Helpers.directExecutor());
        input.completer.set("in");
        // The input has its value, but the output stays pending until the future returned by the
        // function completes.
        assertFalse(output.isDone());
        inner.completer.set("out");
        assertEquals("out", output.get(1, TimeUnit.SECONDS));

        Pending failing = new Pending();
        ChainingFuture failed = Futures.transform(failing.future, Futures.DIRECT, Helpers.directExecutor());
        // The input's failure reaches the output, whose get yields the same message "bad".
        failing.completer.setException(new IllegalArgumentException("bad"));
        assertEquals("bad", ((Throwable) failureOf(failed)).getMessage());

        Pending cancelled = new Pending();
        ChainingFuture chain = Futures.transform(cancelled.future, Futures.DIRECT, Helpers.directExecutor());
        // Cancelling the output cancels the input it is waiting on.
        chain.cancel(true);
        assertTrue(cancelled.future.isCancelled());
    }

    @Test
    public void callbacksGetTheValueOrTheUnwrappedCause() {
        List<Object> heard = new ArrayList<>();
        FutureCallback callback = new FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                heard.add(result);
            }

            @Override
            public void onFailure(Throwable failure) {
                heard.add(failure.getMessage());
            }
        };
        Pending ok = new Pending();
        Futures.addCallback(ok.future, callback, Helpers.directExecutor());
        Pending bad = new Pending();
        Futures.addCallback(bad.future, callback, Helpers.directExecutor());
        // Each callback is told when its future completes: the value 5 as is, and the failure
        // through its own message "nope".
        ok.completer.set(5);
        bad.completer.setException(new IllegalStateException("nope"));
        assertEquals(List.of(5, "nope"), heard);
    }

    @Test
    public void listsOfFuturesKeepOrderAndFailOrLeaveGaps() throws Exception {
        Pending first = new Pending();
        Pending second = new Pending();
        CombinedFuture all = Futures.allAsList(List.of(first.future, second.future));
        // Completing the second future first leaves the list pending, and once both are set the
        // results follow input order, not completion order.
        second.completer.set("b");
        assertFalse(all.isDone());
        first.completer.set("a");
        assertEquals(List.of("a", "b"), all.get());
        // An empty input list yields a future holding an empty list.
        assertEquals(List.of(), Futures.allAsList(List.of()).get());

        Pending good = new Pending();
        Pending broken = new Pending();
        CombinedFuture strict = Futures.allAsList(List.of(good.future, broken.future));
        CombinedFuture lenient = Futures.successfulAsList(new ArrayList<>(List.of(good.future, broken.future)));
        // One failure fails allAsList with that exception, while successfulAsList puts null in the
        // failed slot and keeps the other value.
        broken.completer.setException(new IllegalStateException("lost"));
        assertEquals("lost", ((Throwable) failureOf(strict)).getMessage());
        good.completer.set("kept");
        assertEquals(Arrays.asList("kept", null), lenient.get());

        Pending left = new Pending();
        CombinedFuture cancelled = Futures.allAsList(List.of(left.future));
        // Cancelling the combined future cancels each input.
        cancelled.cancel(true);
        assertTrue(left.future.isCancelled());
        try {
            // Either a CancellationException or a timeout is accepted, since both show that no
            // values were returned.
            cancelled.get(1, TimeUnit.MILLISECONDS);
            throw new AssertionError("a cancelled list gave values");
        } catch (CancellationException | TimeoutException expected) {
        }
    }

    @Test
    public void nonCancellationPropagatingKeepsTheInputRunning() throws Exception {
        Pending input = new Pending();
        ListenableFuture guarded = Futures.nonCancellationPropagating(input.future);
        // Cancelling the wrapper leaves the input running.
        guarded.cancel(true);
        assertFalse(input.future.isCancelled());
        Pending other = new Pending();
        ListenableFuture follows = Futures.nonCancellationPropagating(other.future);
        other.completer.set("v");
        assertEquals("v", follows.get());
        ListenableFuture done = Futures.immediateFuture("x");
        // A future that is already done is returned as is rather than wrapped.
        assertSame(done, Futures.nonCancellationPropagating(done));
    }
}
