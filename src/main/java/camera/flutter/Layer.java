package camera.flutter;

/**
 * A layer a renderer builds from nodes.
 */
public interface Layer {
}
