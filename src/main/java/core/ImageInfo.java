package core;

/**
 * What is known of an image: when it was taken.
 */
public interface ImageInfo {
    /**
     * Callers reach this through ImageProxy.getImageInfo; SettableImageProxy returns its own tag.
     */
    long getTimestamp();
}
