package bleutil;

import java.util.UUID;

public final class BleUtils {
    private BleUtils() {
    }

    /** The bytes as upper-case hex, two digits each; "" for null. */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            // The mask keeps the value between 0 and 255, so byte -1 prints as FF.
            builder.append(String.format("%02X", b & 255));
        }
        return builder.toString();
    }

    /** Whether the UUID is the one written out, in either case. */
    public static boolean uuidMatches(UUID uuid, String text) {
        // Compares with UUID's own lower-case, hyphenated form, so text must have hyphens too.
        return uuid.toString().equalsIgnoreCase(text);
    }

    public static boolean matchesUuid(UUID uuid, String text) {
        return uuidMatches(uuid, text);
    }

    public static boolean matches(UUID uuid, String text) {
        return uuidMatches(uuid, text);
    }

    /** Bits from to to (inclusive, counted from 0) of the value. */
    public static int bits(int value, int from, int to) {
        // Example: bits(0xD6, 4, 7) is 13. A 32-bit span makes the mask 0, so bits(v, 0, 31) is 0.
        return (value >> from) & ((1 << (to - from + 1)) - 1);
    }
}
