/*
 * Combines a list of listenable futures into one future whose result is a List, held by a delegate
 * built through CallbackToFutureAdapter. The constructor gives the values list one null slot per
 * input, starts a countdown of remaining inputs, and registers an ElementListener on each input
 * that carries the input's index. Done-state, cancellation and result queries all go to the
 * delegate, and cancel also cancels every input first. With no inputs the delegate completes at
 * once with an empty list.
 */
package app.concurrent;

import app.messaging.ActionRunnable;

import callbacktofuture.CallbackToFutureAdapter;
import callbacktofuture.Completer;
import callbacktofuture.SafeFuture;

import combine.ElementListener;

import helpers.DirectExecutor;
import helpers.Helpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import listenable.ListenableFuture;


public final class CombinedFuture implements ListenableFuture {

    /**
     * The future callers actually observe; every query method reads from it.
     */
    public final SafeFuture delegate;
    /**
     * Starts at the number of inputs.
     */
    public final AtomicInteger remaining;
    /**
     * Both cancel and get test this for null before use.
     */
    public List futures;
    /**
     * Indexed like the input list, so slot i belongs to input i.
     */
    public ArrayList values;
    public final boolean allMustSucceed;
    /**
     * Nothing in this class assigns it, yet the constructor calls set on it for an empty input, so
     * it must be assigned while the getFuture call builds the delegate.
     */
    public Completer listener;

    public CombinedFuture(
            ArrayList futuresList,
            boolean allMustSucceed,
            DirectExecutor listenerExecutor) {
        this.futures = futuresList;
        // The argument only sets capacity; the list size stays 0 until the null-filling loop below
        // runs.
        this.values = new ArrayList(futuresList.size());
        this.allMustSucceed = allMustSucceed;
        this.remaining = new AtomicInteger(futuresList.size());
        this.delegate = CallbackToFutureAdapter.getFuture(new PropagatingResolver(this, 27));
        addListener(new ActionRunnable(this, 10), Helpers.directExecutor());

        // An empty input list has nothing to wait for, so the result is set at once to a copy of
        // the still-empty values list.
        if (this.futures.isEmpty()) {
            this.listener.set(new ArrayList(this.values));
        } else {
            // Makes the list size equal the input count, so every index has a slot before any
            // listener can run.
            for (int i = 0; i < this.futures.size(); i++) {
                this.values.add(null);
            }
            List futs = this.futures;
            for (int i = 0; i < futs.size(); i++) {
                ListenableFuture fut = (ListenableFuture) futs.get(i);
                // Each listener gets the input's position i along with the input, and runs on
                // listenerExecutor, which both Futures factories pass as the direct executor.
                fut.addListener(
                        new ElementListener(this, i, fut),
                        listenerExecutor
                );
            }
        }

    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.future.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        // Inputs are cancelled before the delegate, and the return value reflects only the
        // delegate's cancellation.
        List list = this.futures;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((ListenableFuture) it.next()).cancel(z);
            }
        }
        return this.delegate.cancel(z);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.future.isDone();
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        List list = this.futures;
        // Before blocking on the delegate, waits on each input in list order. An Error or an
        // interrupt is rethrown. Any other failure is swallowed, and when allMustSucceed is set
        // the first failure stops waiting on the remaining inputs.
        if (list != null && !isDone()) {
            Iterator it = list.iterator();
            outer:
            while (it.hasNext()) {
                ListenableFuture future = (ListenableFuture) it.next();
                while (!future.isDone()) {
                    try {
                        future.get();
                    } catch (Error e) {
                        throw e;
                    } catch (InterruptedException interrupted) {
                        throw interrupted;
                    } catch (Throwable ignored) {
                        if (this.allMustSucceed) {
                            break outer;
                        }
                    }
                }
            }
        }
        return (List) this.delegate.future.get();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timed form skips the per-input wait and blocks only on the delegate.
        return (List) this.delegate.future.get(j, timeUnit);
    }
}
