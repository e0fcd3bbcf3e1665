/*
 * When run, turns one device and one int into a single channel message. Kind 0, or any kind other
 * than 1 and 2, sends name, mac and stateName(owner, value) as "onSensorStatusUpdate". Kinds 1 and
 * 2 send only mac and value as batteryLevel via "onBatteryStatusUpdate". ArmBandCallback builds it
 * with kind 1 and posts it to the main looper.
 */
package app.platform;

import android.bluetooth.BluetoothDevice;

import collections.MapUtils;

import java.util.HashMap;

import tuples.ValuePair;

/**
 * Small [Runnable] posted to the main thread that reports either a sensor
 * status (kind 0 and default) or a battery level (kinds 1 and 2) over the
 * owner's channel.
 */
public final class StatusNotifyTask implements Runnable {
    /** Selects which update is sent. */
    public final int kind;
    public final BoxingSensorManager owner;
    public final BluetoothDevice device;
    /**
     * Read as a state number or as a battery level, depending on kind.
     */
    public final int value;

    public StatusNotifyTask(final BoxingSensorManager owner, final BluetoothDevice device, final int value, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.device = device;
        this.value = value;
    }

    @Override
    public final void run() {
        final int level = this.value;
        final BluetoothDevice bluetoothDevice = this.device;
        final BoxingSensorManager boxingSensorManager = this.owner;
        switch (this.kind) {
            case 0: {
                // Value 12 here yields the same status text that ErrorStatusTask sends for its
                // kinds 0 and 2.
                final HashMap arg = MapUtils.hashMapOf(new ValuePair("name", bluetoothDevice.getName()), new ValuePair("mac", bluetoothDevice.getAddress()), new ValuePair("status", BoxingSensorManager.stateName(boxingSensorManager, level)));
                boxingSensorManager.channel.invokeMethod("onSensorStatusUpdate", arg, null);
                return;
            }
            case 1: {
                // For example, ArmBandCallback with n = 80 sends mac = the device address and
                // batteryLevel = 80. The map carries no name.
                final HashMap arguments = MapUtils.hashMapOf(new ValuePair("mac", bluetoothDevice.getAddress()), new ValuePair("batteryLevel", (Integer) level));
                boxingSensorManager.channel.invokeMethod("onBatteryStatusUpdate", arguments, null);
                return;
            }
            case 2: {
                // Kind 2 is the same as kind 1, so either one sends a battery update.
                final HashMap arguments = MapUtils.hashMapOf(new ValuePair("mac", bluetoothDevice.getAddress()), new ValuePair("batteryLevel", (Integer) level));
                boxingSensorManager.channel.invokeMethod("onBatteryStatusUpdate", arguments, null);
                return;
            }
            default: {
                // An unknown kind is treated like kind 0, so value is still turned into a status
                // name rather than a battery level.
                final HashMap arguments = MapUtils.hashMapOf(new ValuePair("name", bluetoothDevice.getName()), new ValuePair("mac", bluetoothDevice.getAddress()), new ValuePair("status", BoxingSensorManager.stateName(boxingSensorManager, level)));
                boxingSensorManager.channel.invokeMethod("onSensorStatusUpdate", arguments, null);
            }
        }
    }
}
