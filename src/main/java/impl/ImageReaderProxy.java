/*
 * Abstracts an image source: callers pull the next or the newest image, or register a listener
 * that runs on an executor they choose.
 */
package impl;

/**
 * A source of camera images.
 */
public interface ImageReaderProxy {
    core.ImageProxy acquireNextImage();

    core.ImageProxy acquireLatestImage();

    void close();

    int getHeight();

    int getWidth();

    android.view.Surface getSurface();

    int getMaxImages();

    void stop();

    int getSensorOrientation();

    void setOnImageAvailableListener(OnImageAvailableListener listener, java.util.concurrent.Executor executor);
}
