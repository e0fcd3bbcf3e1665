package dynamiclinks;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.common.api.Status;

/**
 * The local binder a link request is answered through; a subclass takes the answers it expects.
 */
public abstract class ResultCallbackStub extends Binder implements DynamicLinkCallbacks {
    /**
     * The stub is its own binder, so the proxy can send it across as the callback.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void onDataResult(Status status, DynamicLinkData dynamicLinkData) {
        // A subclass must override each answer it expects; any other answer throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPreviewLinkResult(Status status, ShortLinkResult shortLinkResult) {
        throw new UnsupportedOperationException();
    }
}
