package websocket;

/**
 * Reads a message that comes in several frames.
 */
public interface FrameReader {
}
