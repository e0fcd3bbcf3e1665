package netmonitor;

/**
 * Keeps the current network type: 0 unknown, 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 4G, 6 cellular,
 * 7 Ethernet, 8 other, 9 5G, 10 5G on a 4G core.
 */
public final class NetworkStateListener {
    public int networkType;

    /**
     * Any int is stored as given, with no range check.
     */
    public static void dispatch(int networkType, NetworkStateListener listener) {
        listener.networkType = networkType;
    }
}
