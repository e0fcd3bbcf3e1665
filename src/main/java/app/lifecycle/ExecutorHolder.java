/*
 * Holds an executor, falling back to ExecutorPool.defaultExecutor when the caller passes null.
 */
package app.lifecycle;

import app.concurrent.ExecutorPool;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor == null ? ExecutorPool.defaultExecutor : executor;
    }
}
