// Stand-in for Google Play services' OnCompleteListener (outside code): told when a task is done.
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
