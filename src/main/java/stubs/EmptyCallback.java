package stubs;

/**
 * A callback for a Dart call that answers nothing.
 */
public class EmptyCallback {
}
