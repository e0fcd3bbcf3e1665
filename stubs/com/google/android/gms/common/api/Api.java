// Stand-in for Google Play services' Api (outside code): names one API that calls are bound to.
package com.google.android.gms.common.api;

public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }

    /** The client an API call runs against. */
    public interface AnyClient {
    }
}
