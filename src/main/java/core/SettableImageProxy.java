/*
 * Wraps an image but reports the size and info it was given rather than the wrapped image's own,
 * so width and height always come from that size.
 */
package core;

/**
 * An image with its size and the information it is tagged with.
 */
public class SettableImageProxy implements ImageProxy {
    public final ImageProxy image;
    public final android.util.Size size;
    /**
     * Returned as is by getImageInfo; the wrapped image's info is never read.
     */
    public final ImageInfo imageInfo;

    public SettableImageProxy(ImageProxy image, android.util.Size size, ImageInfo imageInfo) {
        this.image = image;
        this.size = size;
        this.imageInfo = imageInfo;
    }

    @Override
    public int getWidth() {
        return this.size.getWidth();
    }

    @Override
    public int getHeight() {
        return this.size.getHeight();
    }

    @Override
    public ImageInfo getImageInfo() {
        return this.imageInfo;
    }
}
