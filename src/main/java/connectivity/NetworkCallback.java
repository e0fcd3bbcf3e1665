package connectivity;

import android.net.ConnectivityManager;

/**
 * Hears network changes for a network monitor.
 */
public class NetworkCallback extends ConnectivityManager.NetworkCallback {
}
