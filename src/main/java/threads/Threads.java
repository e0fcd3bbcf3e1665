package threads;

/**
 * Thread checks.
 */
public class Threads {
    /** Throws unless called on the main thread. */
    public static void checkMainThread() {
        // Compares loopers, so a worker thread with no looper also throws.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
