/*
 * Binder interface with callbacks for a link data result and a preview link result, each with a
 * Status.
 */
package dynamiclinks;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface DynamicLinkCallbacks extends IInterface {
    void onDataResult(Status status, DynamicLinkData dynamicLinkData);

    void onPreviewLinkResult(Status status, ShortLinkResult shortLinkResult);
}
