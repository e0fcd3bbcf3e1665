/*
 * Binder interface for the remote dynamic link service; it declares no methods.
 */
package dynamiclinks;

import android.os.IInterface;

public interface DynamicLinkService extends IInterface {
}
