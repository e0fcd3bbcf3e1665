/*
 * Forwards a future's outcome to the completer given at construction: a result is set on it, and a
 * failure becomes its exception.
 */
package adapters;

import app.concurrent.FutureCallback;

import callbacktofuture.Completer;

/**
 * Passes a future's outcome to a completer.
 */
public final class CompleterCallback implements FutureCallback {
    public final Completer completer;

    public CompleterCallback(Completer completer) {
        this.completer = completer;
    }

    @Override
    public void onSuccess(Object result) {
        this.completer.set(result);
    }

    @Override
    public void onFailure(Throwable failure) {
        this.completer.setException(failure);
    }
}
