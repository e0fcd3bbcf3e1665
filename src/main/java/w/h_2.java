package w;

import android.os.Handler;

/**
 * The handler that camera callbacks are posted to.
 */
public class h_2 {
    public final Handler handler;

    public h_2(Handler handler) {
        this.handler = handler;
    }
}
