// Stand-in for Google Play services' ApiException (outside code): a call that failed with a status.
package com.google.android.gms.common.api;

public final class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.toString());
        this.status = status;
    }
}
