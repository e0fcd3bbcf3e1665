package u6;

/**
 * The Dart messenger: handlers by channel, and the messages it sends.
 */
public class h_2 {
    public final java.util.HashMap<String, B6.d_2> handlers = new java.util.HashMap<>();
    public final java.util.List<Object[]> sent = new java.util.ArrayList<>();

    public void h(String channel, java.nio.ByteBuffer message, B6.e reply) {
        this.sent.add(new Object[] {channel, message, reply});
    }

    public void k(String channel, B6.d_2 handler, u3.y_2 taskQueue) {
        if (handler == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handler);
        }
    }

    public u3.y_2 b(B6.m_2 options) {
        return new u3.y_2() { };
    }
}
