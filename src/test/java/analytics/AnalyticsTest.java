/*
 * Checks that AnalyticsServiceWrapper and AnalyticsCallable call the expected methods of a
 * recording zzdy client, whose calls list holds each call as its method name followed by its
 * arguments. It also checks that WrappedThreadPoolExecutor runs a task it is given.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.measurement.zzdy;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AnalyticsTest {
    /**
     * Reduces each recorded call to name/argument count, so [zza, o, p, true] becomes zza/3.
     */
    private static List<Object> names(zzdy client) {
        List<Object> names = new ArrayList<>();
        for (List<Object> call : client.calls) {
            names.add(call.get(0) + "/" + (call.size() - 1));
        }
        return names;
    }

    @Test
    public void wrapperForwardsEachCallToItsDelegateMethod() {
        zzdy client = new zzdy();
        AnalyticsServiceWrapper wrapper = new AnalyticsServiceWrapper(client);
        wrapper.zza("o");
        wrapper.zzb("n");
        wrapper.logEvent("o", "n", null);
        wrapper.getConditionalUserProperties("o", "p");
        wrapper.getUserProperties("o", "p", true);
        wrapper.clearConditionalUserProperty("o", "n", null);
        wrapper.zzc("n");
        wrapper.zzf();
        wrapper.zzg();
        wrapper.zzh();
        wrapper.zzi();
        wrapper.zzj();
        wrapper.zza((android.os.Bundle) null);
        // The order fixes the mapping. Wrapper zzf goes to client zza with no arguments, and zzg
        // through zzj each go to the method one letter earlier.
        assertEquals(List.of("zza/1", "zzb/1", "zza/3", "zza/2", "zza/3", "zzb/3", "zzc/1", "zza/0", "zzf/0",
                "zzg/0", "zzh/0", "zzi/0", "zza/1"), names(client));
        // The fifth call, from getUserProperties, keeps its three arguments in order.
        assertEquals(List.of("zza", "o", "p", true), client.calls.get(4));
    }

    @Test
    public void callableAsksByMode() {
        zzdy client = new zzdy();
        FirebaseAnalytics analytics = new FirebaseAnalytics(client);
        new AnalyticsCallable(analytics, 0).call();
        new AnalyticsCallable(analytics, 1).call();
        // Mode 0 asks zzc and mode 1 asks zze, both with no arguments.
        assertEquals(List.of("zzc/0", "zze/0"), names(client));
    }

    @Test
    public void executorRunsTheQueuedTask() throws Exception {
        WrappedThreadPoolExecutor executor = new WrappedThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
        CountDownLatch ran = new CountDownLatch(1);
        executor.execute(ran::countDown);
        // The five-second bound makes a stuck executor fail the test instead of hanging it.
        assertEquals(true, ran.await(5, TimeUnit.SECONDS));
        executor.shutdown();
    }
}
