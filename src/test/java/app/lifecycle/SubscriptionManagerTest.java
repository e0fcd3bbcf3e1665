/*
 * Checks that SubscriptionManager's shared instance runs a cleanup when its activity stops and
 * then forgets it, and that unsubscribing by key stops it from running. The instance is static and
 * shared by both tests, so each test uses its own key.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerTest {
    @Test
    public void stopRunsEachCleanupOnceThenForgetsIt() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AtomicInteger runs = new AtomicInteger();
        SubscriptionManager.instance.subscribe(runs::incrementAndGet, controller.get(), "task");
        controller.pause().stop();
        assertEquals(1, runs.get());
        // A second start-to-stop cycle does not run the cleanup again, because its entry was
        // dropped after the first run.
        controller.start().resume().pause().stop();
        assertEquals(1, runs.get());
    }

    @Test
    public void unsubscribedCleanupDoesNotRun() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AtomicInteger runs = new AtomicInteger();
        SubscriptionManager.instance.subscribe(runs::incrementAndGet, controller.get(), "dropped");
        // Removes the entry by key before the stop, so the stop finds nothing to run.
        SubscriptionManager.instance.unsubscribe("dropped");
        controller.pause().stop();
        assertEquals(0, runs.get());
    }
}
