package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears connectivity broadcasts for a network monitor; lastAction is the latest.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public String lastAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the latest action is kept; earlier ones are overwritten.
        this.lastAction = intent.getAction();
    }
}
