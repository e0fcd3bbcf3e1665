package scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import app.ble.BleReceiver;
import app.ble.ScanCallback;
import app.core.compat.CompatWrapper;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The one LE scanner for the sensor registry. Once a scan is requested it scans while the adapter
 * is on; its ScanCallback collects what it finds in foundDevices and, in arm-band mode, connects
 * the first matching sensor. clearSession ends the round.
 */
public final class BleScanner {
    /**
     * Created when the class loads; the default adapter is read then and is null without
     * Bluetooth.
     */
    public static final BleScanner instance = new BleScanner();
    /** Service UUIDs looked up in advertisements; none are known. */
    public static final UUID[] knownUuids = new UUID[0];

    public Context context;
    public final BleReceiver stateReceiver = new BleReceiver(this, 1);
    public CompatWrapper listener;
    private boolean scanRequested;
    public final ArrayList foundDevices = new ArrayList();
    public long scanStartTime;
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public final ScanCallback leScanCallback = new ScanCallback(this, 1);
    /** Weaker advertisements are not looked at. */
    public int minRssi = Integer.MIN_VALUE;
    public boolean armBandMode = true;
    public boolean bluetoothEnabled;

    public boolean getScanRequested() {
        return this.scanRequested;
    }

    /** A new request starts scanning at once when the adapter is on. */
    public void setScanRequested(boolean requested) {
        // The request is stored even when the adapter is off or missing; then no scan starts.
        this.scanRequested = requested;
        BluetoothAdapter adapter = this.bluetoothAdapter;
        // A false request does not stop a running scan; clearSession does that.
        if (requested && adapter != null && adapter.isEnabled()) {
            // The start time is taken just before the scan begins, so it never follows it.
            this.scanStartTime = System.currentTimeMillis();
            adapter.startLeScan(this.leScanCallback);
        }
    }

    /** Stops the scan and drops the request, so the next request starts a new round. */
    public void clearSession() {
        this.scanRequested = false;
        BluetoothAdapter adapter = this.bluetoothAdapter;
        // Stopping is skipped when the adapter is off or null; the request is still cleared.
        if (adapter != null && adapter.isEnabled()) {
            adapter.stopLeScan(this.leScanCallback);
        }
    }
}
