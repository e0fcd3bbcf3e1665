package content;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * A content item's parts: its clip, flags, the platform object and its source.
 */
public interface ContentInfoCompat {
    ClipData getClip();

    int getFlags();

    /**
     * Returns the platform ContentInfo object; the other getters return its parts.
     */
    ContentInfo getWrapped();

    int getSource();
}
