/*
 * Turns display-info changes into a network type for NetworkStateListener. Every change reports
 * either 4G, or 5G on a 4G core when the override is NR non-standalone or NR advanced.
 */
package netmonitor;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * Tells a 4G network that shows as 5G from plain 4G, from the display info.
 */
public final class TelephonyStateCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkStateListener listener;

    public TelephonyStateCallback(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        // Any other override, including none, counts as plain 4G (5).
        boolean fiveG = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        NetworkStateListener.dispatch(fiveG ? 10 : 5, this.listener);
    }
}
