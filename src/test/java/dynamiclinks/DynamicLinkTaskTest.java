/*
 * Runs DynamicLinkTask.doExecute against an in-process Binder that answers the link request, then
 * inspects the TaskCompletionSource. A success status completes the task with LinkData wrapping
 * the returned data, or with null when there is none. When an analytics connector is supplied,
 * chosen scion events are logged through the measurement client, whose calls list records each
 * call. A failure status, or a RemoteException from the binder, fails the task instead.
 */
package dynamiclinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import analytics.EventConnectorImpl;

import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zzdy;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import links.LinkData;
import measurement.MeasurementSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicLinkTaskTest {
    /** A link service that answers every request with the given status and data. */
    static final class FakeLinkService extends Binder {
        final Status status;
        final DynamicLinkData data;
        /**
         * Holds the link string read from the last request; resolve checks it.
         */
        String link;

        FakeLinkService(Status status, DynamicLinkData data) {
            this.status = status;
            this.data = data;
        }

        @Override
        protected boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) {
            // The request parcel carries the callback binder first and the link second. The fake
            // answers inside the transaction, so the task is already settled when doExecute
            // returns.
            DynamicLinkCallbacks callback = (DynamicLinkCallbacks) parcel.readStrongBinder();
            link = parcel.readString();
            callback.onDataResult(status, data);
            return true;
        }
    }

    private final zzdy client = new zzdy();

    private TaskCompletionSource resolve(FakeLinkService service, boolean withAnalytics) {
        TaskCompletionSource source = new TaskCompletionSource();
        // With withAnalytics false the supplier yields null, and nothing may be logged.
        Object connector = withAnalytics ? new EventConnectorImpl(new MeasurementSdk(client)) : null;
        new DynamicLinkTask(() -> connector, "https://example.test/l").doExecute(
                new DynamicLinksClient(new DynamicLinksServiceProxy(service)), source);
        assertEquals("https://example.test/l", service.link);
        return source;
    }

    /**
     * Builds scionData with four events; only one of them carries the "_e" parameter.
     */
    private static Bundle events() {
        Bundle banned = new Bundle();
        banned.putString("_e", "1");
        Bundle scion = new Bundle();
        scion.putBundle("ev", new Bundle());
        scion.putBundle("_cmp", new Bundle());
        scion.putBundle("first_open", new Bundle());
        scion.putBundle("carries_banned_param", banned);
        Bundle extras = new Bundle();
        extras.putBundle("scionData", scion);
        return extras;
    }

    @Test
    public void resolvesTheLinkAndLogsItsScionEventsUnderFdl() throws Exception {
        DynamicLinkData data = new DynamicLinkData(events());
        TaskCompletionSource source = resolve(new FakeLinkService(new Status(0), data), true);
        assertSame(data, ((LinkData) Tasks.await(source.getTask())).data);
        Map<Object, Bundle> logged = new HashMap<>();
        for (List<Object> call : client.calls) {
            assertEquals("zzb", call.get(0));
            assertEquals("fdl", call.get(1));
            logged.put(call.get(2), (Bundle) call.get(3));
        }
        // Only "ev" and "_cmp" are logged, each through "zzb" under origin "fdl". first_open and
        // the event carrying "_e" are left out.
        assertEquals(2, logged.size());
        assertTrue(logged.get("ev").isEmpty());
        // The "_cmp" event gains "_cis" set to "fdl_integration".
        assertEquals("fdl_integration", logged.get("_cmp").getString("_cis"));
    }

    @Test
    public void noDataOrNoAnalyticsStillCompletesTheTask() throws Exception {
        assertNull(Tasks.await(resolve(new FakeLinkService(new Status(0), null), true).getTask()));
        DynamicLinkData data = new DynamicLinkData(events());
        assertSame(data, ((LinkData) Tasks.await(resolve(new FakeLinkService(new Status(0), data), false).getTask())).data);
        // Neither the run with null data nor the run without a connector logged anything.
        assertTrue(client.calls.isEmpty());
    }

    @Test
    public void aFailureStatusFailsTheTask() throws Exception {
        // A non-zero status fails the task with an ApiException carrying that same status.
        TaskCompletionSource source = resolve(new FakeLinkService(new Status(13), null), true);
        try {
            Tasks.await(source.getTask());
            throw new AssertionError("a failed lookup resolved");
        } catch (ExecutionException expected) {
            assertEquals(13, ((ApiException) expected.getCause()).status.statusCode);
        }

        TaskCompletionSource dead = new TaskCompletionSource();
        // When the binder throws DeadObjectException, the task fails with that exception itself,
        // without any wrapping.
        new DynamicLinkTask(() -> null, "https://example.test/l").doExecute(new DynamicLinksClient(new DynamicLinksServiceProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        })), dead);
        assertTrue(dead.getTask().getException() instanceof DeadObjectException);
    }
}
