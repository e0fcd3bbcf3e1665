/*
 * Receives a numeric result with its reader, logs both, and, when the reader is non-null, posts a
 * StatusNotifyTask of kind 1 to the main looper, so the number reaches the owner's channel as a
 * battery level for that reader's device.
 */
package app.platform;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.device2.BaseInfoReader;
import app.device2.ResultCallback;

/** Arm band callback that forwards battery power reports to the main thread. */
public final class ArmBandCallback implements ResultCallback {
    public final BoxingSensorManager owner;
    public ArmBandCallback(final BoxingSensorManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final int n, final BaseInfoReader sensorDevice) {
        final BoxingSensorManager owner = this.owner;
        Log.d("Android:BoxingSensor", "bleArmBandCallBack batteryPower " + sensorDevice + ' ' + n);
        // A null reader is still logged above but stops here, before getDevice, so nothing is
        // posted.
        if (sensorDevice == null) {
            return;
        }
        final BluetoothDevice device = sensorDevice.getDevice();
        // The device and n are captured now, while the channel call runs later on the main thread.
        new Handler(Looper.getMainLooper()).post(new StatusNotifyTask(owner, device, n, 1));
    }
}
