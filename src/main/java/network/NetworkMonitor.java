/*
 * Looks up the ConnectivityManager once, at construction, and keeps it with the context it came
 * from.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Follows the device's connectivity.
 */
public final class NetworkMonitor {
    public final Context context;
    public final ConnectivityManager connectivityManager;

    public NetworkMonitor(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
