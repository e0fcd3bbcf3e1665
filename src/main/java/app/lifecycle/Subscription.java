/*
 * Value object tying a cleanup action and an activity to a subscription key, used as the element
 * stored in StorageStopCallback lists.
 */
package app.lifecycle;

import android.app.Activity;

import app.work.CleanupRunnable;

public final class Subscription {
    public final Activity activity;
    public final Runnable cleanup;
    public final Object key;

    public Subscription(CleanupRunnable cleanup, Activity activity, Object key) {
        this.activity = activity;
        this.cleanup = cleanup;
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Subscription)) {
            return false;
        }
        Subscription other2 = (Subscription) other;
        // The key is compared by equals, but cleanup and activity must be the same instances, so
        // an equal key with another activity does not match.
        return other2.key.equals(this.key) && other2.cleanup == this.cleanup && other2.activity == this.activity;
    }

    @Override
    public final int hashCode() {
        // Hashing only the key agrees with equals, because equal subscriptions always share an
        // equal key.
        return this.key.hashCode();
    }
}
