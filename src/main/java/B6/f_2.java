package B6;

/**
 * Sends binary messages to Dart and takes them from it.
 */
public interface f_2 {
    void h(String channel, java.nio.ByteBuffer message, B6.e reply);

    u3.y_2 i();

    void k(String channel, B6.d_2 handler, u3.y_2 taskQueue);

    void n(String channel, java.nio.ByteBuffer message);

    void p(String channel, B6.d_2 handler);
}
