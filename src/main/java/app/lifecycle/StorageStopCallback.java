/*
 * Collects Subscription objects for one activity's lifecycle fragment and, when that fragment
 * stops, runs every stored cleanup and unsubscribes each key from SubscriptionManager. Adds,
 * removes and the stop-time drain all lock the same list, so they can be called from different
 * threads.
 */
package app.lifecycle;

import android.util.Log;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class StorageStopCallback extends LifecycleCallback {
    public final ArrayList subscriptions = new ArrayList();

    public StorageStopCallback(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        // Registering under this tag lets SubscriptionManager find the existing callback through
        // the fragment, instead of creating a second one.
        this.mLifecycleFragment.addCallback("StorageOnStopCallback", this);
    }

    public final void addSubscription(Subscription subscription) {
        synchronized (this.subscriptions) {
            this.subscriptions.add(subscription);
        }
    }

    public final void removeSubscription(Subscription subscription) {
        synchronized (this.subscriptions) {
            this.subscriptions.remove(subscription);
        }
    }

    @Override
    public final void onStop() {
        ArrayList arrayList;
        synchronized (this.subscriptions) {
            // The snapshot is taken and the list cleared under the lock, so the cleanups run
            // without holding it and subscriptions added during the loop wait for the next stop.
            arrayList = new ArrayList(this.subscriptions);
            this.subscriptions.clear();
        }
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            Subscription subscription = (Subscription) it.next();
            if (subscription != null) {
                Log.d("StorageOnStopCallback", "removing subscription from activity.");
                subscription.cleanup.run();
                // Any subscription already removed from the manager's map is skipped there, so the
                // cleanup still runs once here.
                SubscriptionManager.instance.unsubscribe(subscription.key);
            }
        }
    }
}
