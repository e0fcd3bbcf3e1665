package camera2;

import android.os.Handler;

/**
 * The handler that camera callbacks are posted to.
 */
public class CallbackHandler {
    /**
     * Final, so every callback of this wrapper goes to the same handler.
     */
    public final Handler handler;

    public CallbackHandler(Handler handler) {
        this.handler = handler;
    }
}
