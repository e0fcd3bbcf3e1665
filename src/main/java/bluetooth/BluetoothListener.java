/*
 * Callbacks a Bluetooth client receives for open, close, state changes, messages, events, command
 * batches and metadata.
 */
package bluetooth;

import java.util.ArrayList;
import java.util.HashMap;

public interface BluetoothListener {
    void onBatch(ArrayList commands);

    void onClosed();

    void onEvent(int eventType, Object data);

    void onMessage(String message);

    void onMetadata(HashMap info);

    void onOpened();

    void onStateChanged(int state);
}
