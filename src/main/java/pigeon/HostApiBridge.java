package pigeon;

/**
 * The host API side of a messenger.
 */
public class HostApiBridge {
    public final io.flutter.plugin.common.BinaryMessenger messenger;

    /**
     * Keeps the messenger it is given; null is not checked here.
     */
    public HostApiBridge(io.flutter.plugin.common.BinaryMessenger messenger) {
        this.messenger = messenger;
    }
}
