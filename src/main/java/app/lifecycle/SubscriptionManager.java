/*
 * Process-wide registry that tracks the latest subscription per key and attaches each subscription
 * to its activity's StorageStopCallback, so it is cleaned up when that activity stops. Subscribe
 * and unsubscribe both run under one lock, and both find or create the callback through the
 * activity's lifecycle fragment.
 */
package app.lifecycle;

import android.app.Activity;

import app.work.CleanupRunnable;

import com.google.android.gms.common.api.internal.LifecycleActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.HashMap;

public final class SubscriptionManager {
    public static final SubscriptionManager instance = new SubscriptionManager();
    public final HashMap subscriptionsByKey = new HashMap();
    public final Object lock = new Object();

    /**
     * A key with no stored subscription is ignored, and otherwise the subscription is taken off
     * its activity's stop callback.
     */
    public final void unsubscribe(Object key) {
        synchronized (lock) {
            Subscription subscription = (Subscription) this.subscriptionsByKey.get(key);
            if (subscription != null) {
                Activity activity = subscription.activity;
                LifecycleFragment fragment = LifecycleCallback.getFragment(new LifecycleActivity(activity));
                // The lookup uses the same tag that the StorageStopCallback constructor registers
                // under, so a callback created on an earlier call is reused.
                StorageStopCallback callback = fragment.e(StorageStopCallback.class, "StorageOnStopCallback");
                if (callback == null) {
                    callback = new StorageStopCallback(fragment);
                }
                callback.removeSubscription(subscription);
            }
        }
    }

    public final void subscribe(CleanupRunnable cleanup, Activity activity, Object key) {
        synchronized (lock) {
            Subscription subscription = new Subscription(cleanup, activity, key);
            LifecycleActivity lifecycleActivity = new LifecycleActivity(activity);
            LifecycleFragment fragment = LifecycleCallback.getFragment(lifecycleActivity);
            StorageStopCallback callback = fragment.e(StorageStopCallback.class, "StorageOnStopCallback");
            if (callback == null) {
                callback = new StorageStopCallback(fragment);
            }
            callback.addSubscription(subscription);
            // A later subscribe with the same key replaces this map entry, so unsubscribe acts on
            // the newest subscription for that key.
            this.subscriptionsByKey.put(key, subscription);
        }
    }
}
