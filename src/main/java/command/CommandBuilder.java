/*
 * Turns values into byte arrays for one module: single-byte fields are cast with (byte), text goes
 * out as UTF-8, and join puts a leading byte before a text body. A query flag empties the payload
 * in most methods, but passwordCommand keeps its type byte.
 */
package command;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;

import model.AlarmSettings;
import model.UserProfile;

/**
 * Builds the settings payloads of one device module (moduleId). The command bytes of these
 * payloads are not in this code, so a payload holds only the values the caller gives; a query
 * carries no value.
 */
public final class CommandBuilder {
    public final int kind;
    public int moduleId;

    public CommandBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Copies head then tail into one new array; for example, head {2} and tail {0x61, 0x62} give
     * {2, 0x61, 0x62}.
     */
    private static byte[] join(byte[] head, byte[] tail) {
        byte[] all = new byte[head.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }

    private static byte[] text(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /** Year (two digits), month, day, hour, minute, second. */
    public byte[] timeCommand(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The year keeps its last two digits (YEAR % 100), and Calendar's zero-based MONTH gets
        // one added, so MONTH 0 becomes 1; each value is then cast to one byte.
        return new byte[] {(byte) (calendar.get(Calendar.YEAR) % 100), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND)};
    }

    public byte[] queryCommand() {
        return new byte[0];
    }

    public byte[] stringCommand(int index, String value) {
        // The index is cast to one byte, so values above 127 wrap to negatives and values above
        // 255 lose their high bits.
        return join(new byte[] {(byte) index}, text(value));
    }

    public byte[] passwordCommand(int type, String password, boolean query) {
        return query ? new byte[] {(byte) type} : join(new byte[] {(byte) type}, text(password));
    }

    public byte[] switchCommand(int value, boolean query) {
        return query ? new byte[0] : new byte[] {(byte) value};
    }

    public byte[] profileCommand(UserProfile profile, boolean query) {
        return new byte[0];
    }

    public byte[] alarmCommand(AlarmSettings alarm, boolean query) {
        return new byte[0];
    }

    public byte[] flagCommand(int value, boolean query) {
        return query ? new byte[0] : new byte[] {(byte) value};
    }

    public byte[] nameCommand(String name, boolean query) {
        return query ? new byte[0] : text(name);
    }

    public byte[] textCommand(String value, boolean query) {
        return query ? new byte[0] : text(value);
    }

    /**
     * True becomes 1 and false becomes 0.
     */
    public byte[] boolCommand(boolean value) {
        return new byte[] {(byte) (value ? 1 : 0)};
    }
}
