package events;

/**
 * Keeps the audio output capabilities a receiver last parsed, for its settings and device.
 */
public final class EventSink {
    public Object settings;
    public Object device;
    public Object capabilities;

    /**
     * Replaces only the stored capabilities; settings and device keep their values.
     */
    public void update(Object capabilities) {
        this.capabilities = capabilities;
    }
}
