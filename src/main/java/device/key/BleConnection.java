package device.key;

/**
 * Marks an object that names one link to a BLE device.
 */
public interface BleConnection {
}
