/*
 * Abstract Binder base for the service, with a firstTransactionCode constant of zero.
 */
package dynamiclinks;

import android.os.Binder;

public abstract class DynamicLinkStub extends Binder implements DynamicLinkService {
    public static final int firstTransactionCode;

    static {
        firstTransactionCode = 0;
    }
}
