/*
 * Holds the plugin's ConnectivityManager and turns a network's capabilities into a list of
 * connection-kind names.
 */
package connectivity;

/**
 * The connectivity plugin: its ConnectivityManager.
 */
public class ConnectivityPlugin {
    public Object connectivityManager;

    /** The connection kinds the capabilities allow; "none" without any. */
    public static java.util.ArrayList connectionTypes(android.net.NetworkCapabilities capabilities) {
        java.util.ArrayList types = new java.util.ArrayList();
        // Transports count only when the network has the internet capability; null capabilities,
        // or capabilities without it, fall through to none.
        if (capabilities != null && capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // The checks are independent, so one network can yield several kinds; Wi-Fi plus VPN
            // gives [wifi, vpn], always in this fixed order.
            if (capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) {
                types.add("wifi");
            }
            if (capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) {
                types.add("ethernet");
            }
            if (capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) {
                types.add("mobile");
            }
            if (capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)) {
                types.add("vpn");
            }
            if (capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                types.add("bluetooth");
            }
        }
        if (types.isEmpty()) {
            types.add("none");
        }
        return types;
    }
}
