package w;

import android.os.Handler;

/**
 * The handler that camera callbacks are posted to.
 */
public class n_2 {
    public final Handler handler;

    public n_2(Handler handler) {
        this.handler = handler;
    }
}
