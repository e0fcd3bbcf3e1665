package device.key;

/**
 * The kind of device a key stands for.
 */
public interface DeviceProfile {
}
