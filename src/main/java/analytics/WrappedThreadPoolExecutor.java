/*
 * A ThreadPoolExecutor whose execute hands each Runnable to zzdg.zza().zza and queues what that
 * returns rather than the Runnable itself.
 */
package analytics;

import com.google.android.gms.internal.measurement.zzdg;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WrappedThreadPoolExecutor extends ThreadPoolExecutor {
    public WrappedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    public final void execute(Runnable runnable) {
        // Inherited submit and invokeAll also call execute, so their tasks pass through here too.
        super.execute(zzdg.zza().zza(runnable));
    }
}
