package device;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen in a scan, with its name and address.
 */
public final class DeviceEntry {
    public final BluetoothDevice device;
    public final String name;
    public final String address;

    public DeviceEntry(BluetoothDevice device) {
        this.device = device;
        // Name and address are read once here; getName may return null for a device without a
        // name.
        this.name = device.getName();
        this.address = device.getAddress();
    }
}
