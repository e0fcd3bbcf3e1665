// Stand-in for Google Play services' OnFailureListener (outside code): told when a task fails.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception failure);
}
