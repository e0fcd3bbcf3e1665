package helpers;

import app.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Supplier;

public final class Helpers {
    /**
     * Private, so no instance is made; every member is static.
     */
    private Helpers() {
    }

    public static DirectExecutor directExecutor() {
        return DirectExecutor.INSTANCE;
    }

    public static Object getDone(Future future) throws ExecutionException {
        return Futures.getDone(future);
    }

    /** The current auth token of the provider, or null without one. */
    public static String getAuthToken(Object provider) {
        // A non-null provider must be a Supplier of String, or the cast throws ClassCastException.
        return provider == null ? null : ((Supplier<String>) provider).get();
    }

    /** The current App Check token of the provider, or null without one. */
    public static String getAppCheckToken(Object provider) {
        // The same rule holds here: anything but a Supplier of String throws ClassCastException.
        return provider == null ? null : ((Supplier<String>) provider).get();
    }
}
