package impl;

/**
 * Told when an image reader has an image.
 */
public interface OnImageAvailableListener {
    void onImageAvailable(ImageReaderProxy reader);
}
