// Stand-in for Google Play services' RuntimeExecutionException (outside code): a failed task's result read.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
