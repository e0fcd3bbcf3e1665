/*
 * Four shared InstanceFactory constants, each bound by kind to one executor qualifier. On create,
 * a factory asks the container for the Executor registered under its qualifier and the Executor
 * type, then wraps it in a new ExecutorDispatcher, so each call returns a fresh dispatcher.
 */
package component;

import container.DependencyContainer;

import coroutines.ExecutorDispatcher;

import injection.InstanceFactory;
import injection.QualifiedKey;

import java.util.concurrent.Executor;

import qualifiers.BackgroundQualifier;
import qualifiers.BlockingQualifier;
import qualifiers.LightweightQualifier;
import qualifiers.UiQualifier;

public final class ExecutorComponentFactory implements InstanceFactory {
    public static final ExecutorComponentFactory BACKGROUND = new ExecutorComponentFactory(2);
    public static final ExecutorComponentFactory BLOCKING = new ExecutorComponentFactory(0);
    public static final ExecutorComponentFactory LIGHTWEIGHT = new ExecutorComponentFactory(1);
    public static final ExecutorComponentFactory UI = new ExecutorComponentFactory(3);
    /**
     * Picks the branch in create; the constants use 0 for BLOCKING, 1 for LIGHTWEIGHT, 2 for
     * BACKGROUND and 3 for UI, and any value other than 0, 1 or 2 resolves the UI executor.
     */
    public final int kind;

    public ExecutorComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(DependencyContainer container) {
        // Each kind wraps the executor registered under its qualifier
        switch (this.kind) {
            case 0:
                Object resolved = container.get(new QualifiedKey(BlockingQualifier.class, Executor.class));
                // The cast needs the container to hold an Executor under this key; any other
                // object throws ClassCastException here.
                Executor executor = (Executor) resolved;
                return new ExecutorDispatcher(executor);
            case 1:
                Object resolved2 = container.get(new QualifiedKey(LightweightQualifier.class, Executor.class));
                Executor executor2 = (Executor) resolved2;
                return new ExecutorDispatcher(executor2);
            case 2:
                Object resolved3 = container.get(new QualifiedKey(BackgroundQualifier.class, Executor.class));
                Executor executor3 = (Executor) resolved3;
                return new ExecutorDispatcher(executor3);
            default:
                Object resolved4 = container.get(new QualifiedKey(UiQualifier.class, Executor.class));
                Executor executor4 = (Executor) resolved4;
                return new ExecutorDispatcher(executor4);
        }
    }
}
