package events;

import android.content.Context;
import android.content.Intent;

public final class EventParser {
    private EventParser() {
    }

    /** The HDMI audio plug state the broadcast carries: 1 plugged, 0 not. */
    public static Object parse(Context context, Intent intent, Object settings, Object device) {
        // A missing extra reads as 0, the same as unplugged; context, settings and device are
        // unused.
        return intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0);
    }
}
