package command;

/**
 * One queued GATT operation: its characteristic UUID, its data, its type (4 write, 5 notify,
 * 6 read, 7 MTU), when it was sent and how often.
 */
public final class BleCommand {
    public String uuid;
    /**
     * Typed as Object, so what data holds depends on the operation in type.
     */
    public Object data;
    public int type;
    public long timestamp;
    public int attempts;
}
