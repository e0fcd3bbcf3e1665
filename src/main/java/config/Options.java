/*
 * Declares the shared PropertyKey constants; PropertyKey does not override equals, so map lookups
 * match only these exact instances, not new keys with the same name.
 */
package config;

/**
 * The options of a camera use case, with the keys MapHelper reads.
 */
public class Options extends OptionsSource {
    /**
     * The name strings serve toString, for example in getObject's missing-option message.
     */
    public static final PropertyKey SIZE_INFO = new PropertyKey("camera.sizeInfo");
    public static final PropertyKey CAMERA_INFO = new PropertyKey("camera.info");
    public static final PropertyKey CAMERA_CONFIG = new PropertyKey("camera.config");
    public static final PropertyKey ROTATION = new PropertyKey("camera.rotation");
    public static final PropertyKey ZOOM_LEVEL = new PropertyKey("camera.zoomLevel");
    public static final PropertyKey IMAGE_SIZE = new PropertyKey("camera.imageSize");
    public static final PropertyKey QUALITY_LEVEL = new PropertyKey("camera.qualityLevel");
    public static final PropertyKey TORCH_ENABLED = new PropertyKey("camera.torchEnabled");
    public static final PropertyKey PREVIEW_ENABLED = new PropertyKey("camera.previewEnabled");
    public static final PropertyKey FPS_RANGE = new PropertyKey("camera.fpsRange");
}
