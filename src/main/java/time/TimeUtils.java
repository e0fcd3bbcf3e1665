package time;

import java.util.TimeZone;

public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Devices count seconds in local time: this is the local zone's offset from UTC, in seconds,
     * to subtract from them.
     */
    public static int offset() {
        // Taken at the current instant, so daylight saving is included; for example, UTC+2 gives
        // 7200.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    public static int getOffset() {
        return offset();
    }

    public static int getTimeOffset() {
        return offset();
    }
}
