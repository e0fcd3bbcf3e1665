package date;

import java.text.DateFormat;
import java.util.Date;

public final class DateUtils {
    private DateUtils() {
    }

    /** The time, in milliseconds since the epoch, in the given format. */
    public static String format(long millis, DateFormat format) {
        // Uses the format's own time zone; a DateFormat shared between threads needs outside
        // synchronization.
        return format.format(new Date(millis));
    }

    public static String formatMillis(long millis, DateFormat format) {
        return format(millis, format);
    }
}
