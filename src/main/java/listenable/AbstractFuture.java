/*
 * Every completion path goes through complete, which stores the outcome once under the object's
 * lock and wakes blocked get calls. It then runs queued listeners after leaving the lock. Because
 * addListener takes the same lock, each listener is either queued and later run by complete, or
 * run at once by addListener. doneValue unwraps the stored outcome for both get overloads.
 */
package listenable;

import failures.FailureAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed once: value is null while it runs, then its result (NULL for null), or a
 * Failure, whose CancellationException marks a cancelled future. Listeners run once it is done.
 */
public abstract class AbstractFuture extends FailureAccess implements ListenableFuture {
    /**
     * Stands in for a null result, because a null value means the future is not done yet.
     */
    static final Object NULL = new Object();

    public volatile Object value;
    private final List<Object[]> listeners = new ArrayList<>();

    protected boolean set(Object result) {
        return complete(result == null ? NULL : result);
    }

    protected boolean setException(Throwable failure) {
        return complete(new Failure(failure));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new Failure(new CancellationException("Task was cancelled.")));
    }

    private boolean complete(Object outcome) {
        List<Object[]> toRun;
        synchronized (this) {
            // Only the first completion counts; later set, setException or cancel calls return
            // false and change nothing.
            if (this.value != null) {
                return false;
            }
            this.value = outcome;
            notifyAll();
            // Copies and clears the listeners under the lock, then runs them after releasing it,
            // so listener code never holds this future's monitor.
            toRun = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (Object[] listener : toRun) {
            ((Executor) listener[1]).execute((Runnable) listener[0]);
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (this.value == null) {
                this.listeners.add(new Object[] {listener, executor});
                return;
            }
        }
        // Already done, so the listener runs at once on its executor, outside the lock.
        executor.execute(listener);
    }

    @Override
    public boolean isDone() {
        return this.value != null;
    }

    @Override
    public boolean isCancelled() {
        Object outcome = this.value;
        return outcome instanceof Failure && ((Failure) outcome).exception instanceof CancellationException;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            // The loop guards against spurious wakeups; wait releases the monitor until complete
            // calls notifyAll.
            while (this.value == null) {
                wait();
            }
        }
        return doneValue();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Fixes the deadline up front, so each wakeup shortens the remaining wait instead of
        // restarting it; a 2 SECONDS timeout gives 2000000000 ns.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (this.value == null) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return doneValue();
    }

    private Object doneValue() throws ExecutionException {
        Object outcome = this.value;
        if (outcome instanceof Failure) {
            Throwable failure = ((Failure) outcome).exception;
            if (failure instanceof CancellationException) {
                // Throws a fresh CancellationException with the stored one as its cause, so its
                // stack trace starts in this get.
                throw (CancellationException) new CancellationException(failure.getMessage()).initCause(failure);
            }
            // Any other failure reaches the caller wrapped in ExecutionException, with the stored
            // throwable as its cause.
            throw new ExecutionException(failure);
        }
        return outcome == NULL ? null : outcome;
    }
}
