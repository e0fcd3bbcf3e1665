package buffers;

import java.io.ByteArrayOutputStream;

/**
 * Bytes of frames being put together.
 */
public final class FrameBuffer extends ByteArrayOutputStream {
}
