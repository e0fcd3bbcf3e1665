package dynamiclinks;

import android.os.IInterface;

import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.internal.f_2;

/**
 * The client of the link service; its service is the proxy.
 */
public final class DynamicLinksClient extends f_2 implements b_2 {
    public final DynamicLinksServiceProxy service;

    public DynamicLinksClient(DynamicLinksServiceProxy service) {
        this.service = service;
    }

    @Override
    public IInterface getService() {
        return this.service;
    }
}
