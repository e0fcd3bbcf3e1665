package config;

/**
 * A device's configuration; value is what it holds.
 */
public final class DeviceConfig {
    public final Object value;

    public DeviceConfig(Object value) {
        // Any object is accepted, including null; nothing is checked.
        this.value = value;
    }
}
