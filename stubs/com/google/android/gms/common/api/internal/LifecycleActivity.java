// Stand-in for Google Play services' LifecycleActivity (outside code): wraps the activity whose
// lifecycle callbacks follow.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public class LifecycleActivity {
    public final Activity activity;

    public LifecycleActivity(Activity activity) {
        this.activity = activity;
    }
}
