// Stand-in for Google Play services' LifecycleCallback (outside code): a hook on an activity's
// lifecycle, held by the activity's one LifecycleFragment.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

import java.util.WeakHashMap;

public class LifecycleCallback {
    private static final WeakHashMap<Activity, LifecycleFragment> FRAGMENTS = new WeakHashMap<>();

    protected final LifecycleFragment mLifecycleFragment;

    protected LifecycleCallback(LifecycleFragment fragment) {
        this.mLifecycleFragment = fragment;
    }

    /** The activity's fragment, made on first use. */
    public static LifecycleFragment getFragment(LifecycleActivity activity) {
        // Play services keeps this in a hidden fragment, not a map.
        synchronized (FRAGMENTS) {
            LifecycleFragment fragment = FRAGMENTS.get(activity.activity);
            if (fragment == null) {
                fragment = new LifecycleFragment(activity.activity);
                FRAGMENTS.put(activity.activity, fragment);
            }
            return fragment;
        }
    }

    public void onStop() {
    }
}
