// Stand-in for Play services' argument checks (outside code).
package com.google.android.gms.common.internal;

public final class M_2 {
    private M_2() {
    }

    /** A string that must be neither null nor empty. */
    public static String e(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** A string that must be neither null nor empty, with the message to fail with. */
    public static String f(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
