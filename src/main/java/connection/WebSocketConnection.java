package connection;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import websocket.FrameReader;

/**
 * A web socket to the database server. A message may come in several frames: a short count comes
 * first, then the frames, which are joined into one message.
 */
public class WebSocketConnection {
    public boolean closed;
    public FrameReader frameReader;
    public final ConnectionLogger logger = new ConnectionLogger();
    public int expectedFrames;
    public final StringBuilder frames = new StringBuilder();
    public final List<String> messages = new ArrayList<>();
    public long lastActivity;

    public void resetTimeout() {
        this.lastActivity = System.currentTimeMillis();
    }

    /** Starts a message of that many frames. */
    public void handleNewFrameCount(int count) {
        // A new count replaces any earlier one, and frames already collected are dropped.
        this.expectedFrames = count;
        this.frameReader = new FrameReader() { };
        this.frames.setLength(0);
    }

    /** Adds a frame; the last one ends the message. */
    public void processFrame(String frame) {
        this.frames.append(frame);
        // Decremented before the compare, so a count of 3 ends the message on the third frame.
        if (--this.expectedFrames == 0) {
            this.messages.add(this.frames.toString());
            this.frames.setLength(0);
            // A null frameReader marks that no message is in progress.
            this.frameReader = null;
        }
    }

    public static void onClosed(WebSocketConnection connection) {
        // Static, so the connection is passed in explicitly; this only sets the closed flag.
        connection.closed = true;
    }

    /** The connection's log. */
    public static final class ConnectionLogger {
        public void debug(String message, Throwable failure) {
            Log.d("WebSocket", message, failure);
        }
    }
}
