package packets;

/**
 * Builds command frames: the value the caller gives, then a checksum byte, the sum of the bytes
 * before it modulo 256. The command bytes of these frames are not in this code, so a frame holds
 * only its value. An instance is a builder of one kind.
 */
public final class PacketBuilder {
    public final int kind;

    public PacketBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Example: frame(3, 4) gives {3, 4, 7}, and frame() gives the single byte {0}.
     */
    static byte[] frame(int... body) {
        byte[] frame = new byte[body.length + 1];
        int sum = 0;
        for (int i = 0; i < body.length; i++) {
            frame[i] = (byte) body[i];
            // Bytes are signed, so 200 adds -56.
            sum += frame[i];
        }
        // The byte cast keeps the low 8 bits, so the checksum is the sum mod 256 either way.
        // Example: frame(200, 100) gives a last byte of 44, which is 300 mod 256.
        frame[body.length] = (byte) (sum % 256);
        return frame;
    }

    public static byte[] intCommand(int value) {
        return frame(value);
    }

    public static byte[] emptyCommand() {
        return frame();
    }

    public static byte[] ackCommand() {
        return frame();
    }

    public static byte[] countCommand(int count) {
        return frame(count);
    }

    public static byte[] enableCommand(boolean enabled) {
        return frame(enabled ? 1 : 0);
    }

    public static byte[] disableCommand(boolean disabled) {
        return frame(disabled ? 1 : 0);
    }

    public static byte[] rangeCommand(int value) {
        return frame(value);
    }

    public static byte[] clearCommand() {
        return frame();
    }
}
