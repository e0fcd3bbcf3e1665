package commands;

/**
 * A protocol handler's second target; kind tells whose.
 */
public final class DeviceCommands {
    public final int kind;

    public DeviceCommands(int kind) {
        // kind is final and is fixed when the object is built.
        this.kind = kind;
    }
}
