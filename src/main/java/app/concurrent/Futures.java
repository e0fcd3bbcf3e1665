/*
 * Provides static helpers for ListenableFuture: already-completed futures, combining lists through
 * CombinedFuture, chaining through ChainingFuture, and attaching callbacks that run as a
 * DispatchRunnable with id 0. It also supplies blocking reads that retry through interrupts and
 * restore the interrupt flag afterwards.
 */
package app.concurrent;

import adapters.CompleterCallback;

import app.messaging.ActionRunnable;

import callbacktofuture.CallbackToFutureAdapter;
import callbacktofuture.Completer;

import checks.Preconditions;

import helpers.DirectExecutor;
import helpers.Helpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import listenable.ListenableFuture;

public abstract class Futures {
  public static ImmediateFuture immediateFuture(Object obj) {
    // Every null value shares the single NULL_FUTURE instance.
    return obj == null
        ? ImmediateFuture.NULL_FUTURE
        : new ImmediateFuture(obj, 0);
  }

  public static ListenableFuture nonCancellationPropagating(ListenableFuture future) {
    // Null check: it throws NullPointerException for a null future.
    future.getClass();
    // An already finished future is returned as is, without a wrapper.
    if (future.isDone()) {
      return future;
    }
    return CallbackToFutureAdapter.getFuture(new PropagatingResolver(future, 1));
  }

  public static CombinedFuture allAsList(Collection collection) {
    // The collection is copied, so later changes to the caller's collection do not reach the
    // combined future. allAsList passes true for allMustSucceed and successfulAsList passes false.
    return new CombinedFuture(new ArrayList(collection), true, Helpers.directExecutor());
  }

  public static CombinedFuture successfulAsList(ArrayList arr) {
    return new CombinedFuture(new ArrayList(arr), false, Helpers.directExecutor());
  }

  public static ChainingFuture transform(
      ListenableFuture input,
      FutureFunction function,
      Executor executor
  ) {
    ChainingFuture output = new ChainingFuture(function, input);
    // The output is itself registered as the input's listener and runs on the given executor once
    // the input completes.
    input.addListener(output, executor);
    return output;
  }

  public static void addCallback(ListenableFuture future, FutureCallback callback, Executor executor) {
    callback.getClass();
    future.addListener(new DispatchRunnable(0, future, callback), executor);
  }

  /** Waits for the result, retrying when interrupted and restoring the interrupt flag afterwards. */
  public static Object getUninterruptibly(Future future) throws ExecutionException {
    boolean interrupted = false;
    while (true) {
      Object result;
      try {
        result = future.get();
      } catch (InterruptedException e) {
        interrupted = true;
        continue;
      } catch (Throwable e) {
        // Trace: if get is interrupted twice and then returns, the loop retries each time and sets
        // the interrupt flag once before returning. A failure restores the flag before it is
        // rethrown.
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
        throw e;
      }
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
      return result;
    }
  }

  public static final DirectFunction DIRECT = new DirectFunction();

  public static Object getDone(Future future) throws ExecutionException {
    boolean done = future.isDone();
    // Checking isDone first means the following read never has to wait.
    Preconditions.checkState("Future was expected to be done, " + future, done);
    return getUninterruptibly(future);
  }

  public static void addCallbackDirect(ListenableFuture future, Completer completer) {
    addCallbackInternal(true, future, completer, Helpers.directExecutor());
  }

  public static void addCallbackInternal(boolean propagateCancel, ListenableFuture future, Completer completer, DirectExecutor executor) {
    // These calls act as null checks on all three arguments.
    future.getClass();
    completer.getClass();
    executor.getClass();
    addCallback(future, new CompleterCallback(completer), executor);
    // Only when propagateCancel is true is ActionRunnable(future, 9) registered to run directly on
    // the completer's cancellation. addCallbackDirect always passes true.
    if (propagateCancel) {
      completer.addCancellationListener(new ActionRunnable(future, 9), Helpers.directExecutor());
    }
  }
}
