/*
 * Forwards each image-available call to listener, but passes owner in place of the reader it was
 * given. kind is stored and not read here.
 */
package callbacks;

/**
 * Passes image-available events on to a listener; kind tells the source.
 */
public class ListenerTask implements impl.OnImageAvailableListener {
    public final int kind;
    public final Object owner;
    public final impl.OnImageAvailableListener listener;

    public ListenerTask(int kind, Object owner, impl.OnImageAvailableListener listener) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(impl.ImageReaderProxy reader) {
        // owner must be an ImageReaderProxy, or this cast throws.
        this.listener.onImageAvailable((impl.ImageReaderProxy) this.owner);
    }
}
