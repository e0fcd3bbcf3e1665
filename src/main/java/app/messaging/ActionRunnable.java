/*
 * Runs one deferred action chosen by kind. The target's type must match the kind, because each
 * branch casts it. Any kind other than 3 and 9 falls to the default branch, which clears a
 * CombinedFuture's futures and values.
 */
package app.messaging;

import android.util.Log;

import app.ble.BleManager;
import app.concurrent.CombinedFuture;

import listenable.ListenableFuture;

/**
 * A deferred action; kind says which: 3 restarts a BleManager's LE scan for its device, 9 cancels
 * a future, 10 lets a CombinedFuture drop its inputs.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 3: {
                BleManager manager = (BleManager) this.target;
                // The scan starts only when an adapter is present and enabled; otherwise a debug
                // line is logged and the scan is not tried again.
                if (manager.bluetoothAdapter != null && manager.bluetoothAdapter.isEnabled()) {
                    manager.logger.log("Start to scan device");
                    manager.bluetoothAdapter.startLeScan(manager.scanCallback);
                } else {
                    Log.d("BleManager", "Bluetooth is off, no scan");
                }
                return;
            }
            case 9:
                ((ListenableFuture) this.target).cancel(true);
                return;
            default: {
                CombinedFuture future = (CombinedFuture) this.target;
                // Nulling both fields drops the future's references to its inputs and their
                // collected values.
                future.futures = null;
                future.values = null;
            }
        }
    }
}
