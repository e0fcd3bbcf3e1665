package app.protocol;

/**
 * The protocol a characteristic handler speaks; kind tells which.
 */
public final class DeviceProtocol {
    /**
     * Fixed at construction, so one instance speaks one protocol.
     */
    public final int kind;

    public DeviceProtocol(int kind) {
        this.kind = kind;
    }
}
