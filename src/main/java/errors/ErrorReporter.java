package errors;

import app.dispatch2.ResultCallback;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** Answers the call with the error. */
    public static void report(ResultCallback callback, Exception error) {
        // The exception is passed on as is, with no code or message added.
        callback.error(error);
    }
}
