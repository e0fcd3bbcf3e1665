/*
 * Passes one band's Bluetooth callbacks on to the sensor registry that owns it. Status changes,
 * closes and disconnect messages become StatusNotifyTask or ErrorStatusTask posts on the main
 * looper, and the owning BoxingSensorManager is found through the sensor's ArmBandCallback. Events
 * and metadata go straight back to the sensor's own handlers, along with its callback. Opening and
 * batches are ignored.
 */
package listener;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import app.device2.BaseInfoReader;
import app.platform.ArmBandCallback;
import app.platform.BoxingSensorManager;
import app.platform.ErrorStatusTask;
import app.platform.StatusNotifyTask;

import bluetooth.BluetoothListener;

import java.util.ArrayList;
import java.util.HashMap;

import text.StringMatcher;

/**
 * The heart-rate band's session listener: connection state, drops and battery go to the sensor
 * registry's channel, as the boxing sensor's listener does for boxing sensors.
 */
public final class HeartRateListener implements BluetoothListener {
    public final BaseInfoReader sensor;

    public HeartRateListener(BaseInfoReader sensor) {
        this.sensor = sensor;
    }

    /**
     * Requires sensor.callback to be an ArmBandCallback; any other type throws ClassCastException
     * here.
     */
    private BoxingSensorManager owner() {
        return ((ArmBandCallback) this.sensor.callback).owner;
    }

    @Override
    public void onStateChanged(int state) {
        // Only states 7 and 12 are forwarded; every other state is dropped.
        if (state == 7 || state == 12) {
            new Handler(Looper.getMainLooper()).post(new StatusNotifyTask(owner(), this.sensor.getDevice(), state, 0));
        }
    }

    @Override
    public void onClosed() {
        new Handler(Looper.getMainLooper()).post(new ErrorStatusTask(owner(), this.sensor.getDevice(), 1));
    }

    /** A dropped band leaves the registry, so a later scan may connect it again. */
    @Override
    public void onMessage(String message) {
        // Removal comes before the post, so the registry no longer holds the address by the time
        // the main-thread task runs.
        if (message != null && StringMatcher.contains(message, "bluetooth disconnected")) {
            BluetoothDevice device = this.sensor.getDevice();
            owner().heartRateSensorMap.remove(device.getAddress());
            new Handler(Looper.getMainLooper()).post(new ErrorStatusTask(owner(), device, 0));
        }
    }

    @Override
    public void onEvent(int eventType, Object data) {
        this.sensor.handleResult(data, eventType, this.sensor.callback);
    }

    @Override
    public void onMetadata(HashMap info) {
        this.sensor.handleInfoMap(info, this.sensor.callback);
    }

    @Override
    public void onBatch(ArrayList commands) {
    }

    @Override
    public void onOpened() {
    }
}
