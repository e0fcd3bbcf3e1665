package gatt;

/**
 * The device side of a protocol handler: results go out as events, commands to the device.
 */
public interface GattManager {
    void notifyEvent(int code, Object data);

    /**
     * Sends raw bytes to the device; notifyEvent sends results the other way, as events.
     */
    void write(byte[] data);
}
