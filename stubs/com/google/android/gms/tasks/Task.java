// Stand-in for Google Play services' Task (outside code): work that finishes once, with its result
// or its failure; listeners and continuations run once it has.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
    public T result;
    public Exception exception;
    public boolean complete;
    private final List<Runnable> whenComplete = new ArrayList<>();

    /** A task still running. */
    public Task() {
    }

    /** A finished task. */
    public Task(T result, Exception exception) {
        finish(result, exception);
    }

    /** Finishes the task once; false when it had finished already. */
    public final boolean finish(T result, Exception exception) {
        List<Runnable> toRun;
        synchronized (this) {
            if (this.complete) {
                return false;
            }
            this.result = result;
            this.exception = exception;
            this.complete = true;
            notifyAll();
            toRun = new ArrayList<>(this.whenComplete);
            this.whenComplete.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
        return true;
    }

    private void whenComplete(Executor executor, Runnable runnable) {
        synchronized (this) {
            if (!this.complete) {
                this.whenComplete.add(() -> executor.execute(runnable));
                return;
            }
        }
        executor.execute(runnable);
    }

    public synchronized boolean isComplete() {
        return this.complete;
    }

    public synchronized boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    public synchronized Exception getException() {
        return this.exception;
    }

    /**
     * Before the task finishes this returns null here; Play services throws IllegalStateException.
     */
    public synchronized T getResult() {
        if (this.exception != null) {
            throw new RuntimeExecutionException(this.exception);
        }
        return this.result;
    }

    /** Calls the listener when the task has failed. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        // Runs on the finishing thread here; Play services runs these listeners on the main
        // thread.
        whenComplete(Runnable::run, () -> {
            if (this.exception != null) {
                listener.onFailure(this.exception);
            }
        });
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener listener) {
        whenComplete(Runnable::run, () -> {
            if (this.exception == null) {
                listener.onSuccess(this.result);
            }
        });
        return this;
    }

    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }

    /** A task of the continuation's result, run on the executor once this one is done. */
    public Task continueWith(Executor executor, Continuation continuation) {
        Task next = new Task();
        whenComplete(executor, () -> {
            try {
                next.finish(continuation.then(this), null);
            } catch (RuntimeExecutionException e) {
                next.finish(null, e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            } catch (Exception e) {
                next.finish(null, e);
            }
        });
        return next;
    }

    /** A task that finishes as the continuation's own task does. */
    public Task continueWithTask(Executor executor, Continuation continuation) {
        Task next = new Task();
        whenComplete(executor, () -> {
            try {
                Task inner = (Task) continuation.then(this);
                inner.addOnCompleteListener(Runnable::run, done -> next.finish(done.result, done.exception));
            } catch (Exception e) {
                next.finish(null, e);
            }
        });
        return next;
    }
}
