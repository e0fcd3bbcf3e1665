package links;

import dynamiclinks.DynamicLinkData;

/**
 * A resolved dynamic link, as the app receives it.
 */
public final class LinkData {
    public final DynamicLinkData data;

    public LinkData(DynamicLinkData data) {
        this.data = data;
    }
}
