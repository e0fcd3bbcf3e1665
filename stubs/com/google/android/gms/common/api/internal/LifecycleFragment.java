// Stand-in for Google Play services' LifecycleFragment (outside code): one per activity, it keeps
// callbacks by tag and calls their onStop when the activity stops.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LifecycleFragment implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public final LinkedHashMap<String, LifecycleCallback> callbacks = new LinkedHashMap<>();

    LifecycleFragment(Activity activity) {
        this.activity = activity;
        activity.registerActivityLifecycleCallbacks(this);
    }

    public synchronized void addCallback(String tag, LifecycleCallback callback) {
        this.callbacks.put(tag, callback);
    }

    /** The callback registered under tag, or null. */
    public synchronized <T extends LifecycleCallback> T e(Class<T> type, String tag) {
        return type.cast(this.callbacks.get(tag));
    }

    /**
     * Only stop is forwarded; Play services also forwards start, resume and destroy.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        ArrayList<LifecycleCallback> current;
        synchronized (this) {
            current = new ArrayList<>(this.callbacks.values());
        }
        for (LifecycleCallback callback : current) {
            callback.onStop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
