package dynamiclinks;

import android.os.Bundle;

/**
 * What the link service tells of a link; extras may be null.
 */
public final class DynamicLinkData {
    public final Bundle extras;

    public DynamicLinkData(Bundle extras) {
        // The bundle is not copied, so later changes to it show here.
        this.extras = extras;
    }
}
