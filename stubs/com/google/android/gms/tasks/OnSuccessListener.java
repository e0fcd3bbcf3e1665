// Stand-in for Google Play services' OnSuccessListener (outside code): told a task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
