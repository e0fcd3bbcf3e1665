package transport;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TransportUtil {
    private TransportUtil() {
    }

    /** Makes daemon threads named by the format, with %d taking a count from 0. */
    public static ThreadFactory threadFactory(String nameFormat) {
        // One counter per factory, so names restart at 0 for each. For example, "io-%d" gives
        // io-0, then io-1.
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, String.format(nameFormat, count.getAndIncrement()));
            // Daemon threads do not keep the JVM running.
            thread.setDaemon(true);
            return thread;
        };
    }
}
