// Stand-in for Google Play services' Status (outside code): a status code, 0 for success.
package com.google.android.gms.common.api;

public final class Status implements Result {
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Only 0 succeeds here; Play services also treats negative codes as success.
     */
    public boolean isSuccess() {
        return this.statusCode == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + this.statusCode + "}";
    }
}
