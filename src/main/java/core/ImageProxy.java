package core;

/**
 * An image from a camera.
 */
public interface ImageProxy {
    /**
     * This can differ from the wrapped image; SettableImageProxy reports its stored size.
     */
    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();
}
