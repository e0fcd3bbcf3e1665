/*
 * When run, builds a name, mac and status map for one device and sends it as
 * "onSensorStatusUpdate" on the owner's channel. The status text is stateName for the fixed state
 * 12 when kind is 0 or 2, and the literal "error" for every other kind. Which thread runs it is up
 * to whoever executes it.
 */
package app.platform;

import android.bluetooth.BluetoothDevice;

import collections.MapUtils;

import java.util.HashMap;

import tuples.ValuePair;

/**
 * Small [Runnable] that pushes a sensor status update over the owner's channel.
 * Kinds 0 and 2 report the status for state 12; kind 1 and the default
 * report "error".
 */
public final class ErrorStatusTask implements Runnable {
    /**
     * Any value other than 0 and 2, including a negative one, ends up reporting "error".
     */
    public final int kind;
    public final BoxingSensorManager owner;
    /**
     * Its name and address are read when run executes, not when the task is built.
     */
    public final BluetoothDevice device;

    public ErrorStatusTask(final BoxingSensorManager owner, final BluetoothDevice device, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void run() {
        final BluetoothDevice bluetoothDevice = this.device;
        final BoxingSensorManager boxingSensorManager = this.owner;
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 2 build the same map, so for a device whose address is A, either one
                // yields mac A and the status text that stateName returns for 12.
                final HashMap arg = MapUtils.hashMapOf(new ValuePair("name", bluetoothDevice.getName()), new ValuePair("mac", bluetoothDevice.getAddress()), new ValuePair("status", BoxingSensorManager.stateName(boxingSensorManager, 12)));
                // No reply handler is given, so the channel's answer is never seen here.
                boxingSensorManager.channel.invokeMethod("onSensorStatusUpdate", arg, null);
                return;
            }
            // Case 1 and the default branch send the same map, so an unhandled kind also reports
            // "error".
            case 1: {
                final HashMap arg2 = MapUtils.hashMapOf(new ValuePair("name", bluetoothDevice.getName()), new ValuePair("mac", bluetoothDevice.getAddress()), new ValuePair("status", "error"));
                boxingSensorManager.channel.invokeMethod("onSensorStatusUpdate", arg2, null);
                return;
            }
            case 2: {
                final HashMap arg3 = MapUtils.hashMapOf(new ValuePair("name", bluetoothDevice.getName()), new ValuePair("mac", bluetoothDevice.getAddress()), new ValuePair("status", BoxingSensorManager.stateName(boxingSensorManager, 12)));
                boxingSensorManager.channel.invokeMethod("onSensorStatusUpdate", arg3, null);
                return;
            }
            default: {
                final HashMap arg4 = MapUtils.hashMapOf(new ValuePair("name", bluetoothDevice.getName()), new ValuePair("mac", bluetoothDevice.getAddress()), new ValuePair("status", "error"));
                boxingSensorManager.channel.invokeMethod("onSensorStatusUpdate", arg4, null);
            }
        }
    }
}
