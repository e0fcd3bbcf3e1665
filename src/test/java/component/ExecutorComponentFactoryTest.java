/*
 * Checks that each ExecutorComponentFactory constant, and one built from the number 7, looks up an
 * Executor under its own qualifier and wraps it in an ExecutorDispatcher. Each registered executor
 * writes its qualifier's simple name to a shared list before running the task, so the list shows,
 * in order, which executor each dispatch went through.
 */
package component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Test;

import coroutines.ExecutorDispatcher;
import injection.QualifiedKey;
import qualifiers.BackgroundQualifier;
import qualifiers.BlockingQualifier;
import qualifiers.LightweightQualifier;
import qualifiers.UiQualifier;

public class ExecutorComponentFactoryTest {
    @Test
    public void eachFactoryDispatchesOnItsQualifiersExecutor() {
        List<String> ran = new ArrayList<>();
        Map<QualifiedKey, Executor> registered = new HashMap<>();
        for (Class qualifier : new Class[] {BackgroundQualifier.class, BlockingQualifier.class,
                LightweightQualifier.class, UiQualifier.class}) {
            // The executor runs the task on the calling thread right after recording the name, so
            // "ran" always directly follows its qualifier's name.
            registered.put(new QualifiedKey(qualifier, Executor.class), task -> {
                ran.add(qualifier.getSimpleName());
                task.run();
            });
        }
        ExecutorComponentFactory[] factories = {ExecutorComponentFactory.BLOCKING,
                ExecutorComponentFactory.LIGHTWEIGHT, ExecutorComponentFactory.BACKGROUND,
                ExecutorComponentFactory.UI, new ExecutorComponentFactory(7)};
        for (ExecutorComponentFactory factory : factories) {
            // create gets a lookup from QualifiedKey to Executor; registered::get returns null for
            // any key that was not put in the map.
            ExecutorDispatcher dispatcher = (ExecutorDispatcher) factory.create(registered::get);
            dispatcher.dispatch(null, () -> ran.add("ran"));
        }
        // The last pair shows that new ExecutorComponentFactory(7) resolves to the UI qualifier,
        // just as the UI constant does.
        assertEquals(List.of("BlockingQualifier", "ran", "LightweightQualifier", "ran",
                "BackgroundQualifier", "ran", "UiQualifier", "ran", "UiQualifier", "ran"), ran);
        // Two create calls on the same factory give two distinct dispatcher objects.
        assertNotSame(ExecutorComponentFactory.UI.create(registered::get),
                ExecutorComponentFactory.UI.create(registered::get));
    }
}
