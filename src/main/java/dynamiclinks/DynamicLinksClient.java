package dynamiclinks;

import android.os.IInterface;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * The client of the link service; its service is the proxy.
 */
public final class DynamicLinksClient extends BaseGmsClient implements Api.AnyClient {
    public final DynamicLinksServiceProxy service;

    public DynamicLinksClient(DynamicLinksServiceProxy service) {
        this.service = service;
    }

    @Override
    public IInterface getService() {
        // Returns the proxy given at construction; this client never binds or replaces it.
        return this.service;
    }
}
