package coroutines;

import app.context.CoroutineContext;

public final class ExceptionHandlers {
    private ExceptionHandlers() {
    }

    /** A failure nothing caught: it goes to the thread's uncaught-exception handler. */
    public static void handleException(CoroutineContext context, Throwable failure) {
        Thread thread = Thread.currentThread();
        // The context is not used; the current thread's handler, or its group, gets the failure.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, failure);
    }
}
