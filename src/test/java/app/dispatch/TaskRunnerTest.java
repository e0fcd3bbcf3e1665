/*
 * Runs TaskRunner in several of its kinds, each chosen by the last constructor argument. Each test
 * checks that the result arrives where that kind reports it: a TaskCompletionSource, a
 * ResultCallback, a Completer or a plain callback. Each runner is started with run() on the test
 * thread. Asynchronous work inside it shows up in the tests as a Tasks.await or as the polling
 * loop. Within one test method, later checks read the shared heard list at offsets that depend on
 * how many items earlier steps added.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import app.dispatch2.FirestoreApp;
import app.dispatch2.FirestorePlugins;
import app.dispatch2.QueryOptions;
import app.dispatch2.ResultCallback;

import callbacktofuture.Completer;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import dynamiclinks.DynamicLinkCallbacks;
import dynamiclinks.DynamicLinkData;
import dynamiclinks.DynamicLinksClient;
import dynamiclinks.DynamicLinksServiceProxy;
import dynamiclinks.LinkServiceImpl;

import firebasecore.CorePlugin;
import firebasecore.InitializeResponse;
import firebasecore.OptionsMessage;

import firestore.FirestoreException;
import firestore.StatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import linksplugin.LinksPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import render.SurfaceProcessor;

/**
 * TaskRunner's cases other than the punch payload, which the sensor tests cover.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    /**
     * JUnit builds a fresh instance for each test method, so entries pile up only within one test.
     * That is why later checks index into the list with offsets.
     */
    final List<Object> heard = new ArrayList<>();

    /**
     * Waits on the task and returns the cause of its failure. If the task succeeds, the
     * AssertionError is thrown; it is not an ExecutionException, so it escapes the catch and fails
     * the test.
     */
    static Throwable failure(TaskCompletionSource source) throws InterruptedException {
        try {
            Tasks.await(source.getTask());
            throw new AssertionError("no failure");
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void appsAreInitializedFromDartOptions() throws Exception {
        CorePlugin plugin = new CorePlugin(RuntimeEnvironment.getApplication());
        OptionsMessage message = new OptionsMessage();
        message.apiKey = "key";
        message.appId = "1:app";
        message.authDomain = "example.test";
        TaskCompletionSource source = new TaskCompletionSource();
        // Kind 1 initializes an app under the given name. It resolves with a response named "main"
        // and stores the auth domain in a static map keyed by app name.
        new TaskRunner(plugin, message, "main", source, 1).run();
        assertEquals("main", ((InitializeResponse) Tasks.await(source.getTask())).name);
        assertEquals("example.test", CorePlugin.authDomains.get("main"));

        // Reuses the same message with only the key cleared, under a new name. The runner must
        // report the missing key by failing the task, not by throwing.
        message.apiKey = null;
        TaskCompletionSource refused = new TaskCompletionSource();
        new TaskRunner(plugin, message, "other", refused, 1).run();
        assertEquals("ApiKey must be set.", failure(refused).getMessage());
    }

    @Test
    public void dynamicLinksResolveFromTheLinkOrTheLaunchIntent() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("deepLink", "https://app.test/open");
        // A fake service binder. On any transaction it reads the callback binder that the client
        // wrote into the parcel and answers at once with a code-0 status and the extras, so a link
        // resolves without a real service.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                ((DynamicLinkCallbacks) data.readStrongBinder()).onDataResult(new Status(0), new DynamicLinkData(extras));
                return true;
            }
        };
        LinkServiceImpl links = new LinkServiceImpl(new LinkServiceImpl.Api(new DynamicLinksClient(new DynamicLinksServiceProxy(service))), () -> null);
        LinksPlugin plugin = new LinksPlugin();
        TaskCompletionSource resolved = new TaskCompletionSource();
        // Kind 2 with a link resolves it through the fake service, and the result is the link data
        // turned into a map.
        new TaskRunner(plugin, "https://app.test/l", links, resolved, 2).run();
        assertEquals(Map.of("deepLink", "https://app.test/open"), Tasks.await(resolved.getTask()));

        // With a null link, the runner falls back to the activity the plugin holds, whose launch
        // intent carries the same extras.
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().putExtras(extras)).setup().get();
        plugin.activityRef.set(activity);
        TaskCompletionSource launch = new TaskCompletionSource();
        new TaskRunner(plugin, null, links, launch, 2).run();
        assertEquals("https://app.test/open", ((Map) Tasks.await(launch.getTask())).get("deepLink"));
        // A second null-link run on the same plugin resolves to null, so the launch intent's link
        // is handed out only once.
        TaskCompletionSource again = new TaskCompletionSource();
        new TaskRunner(plugin, null, links, again, 2).run();
        assertNull(Tasks.await(again.getTask()));
    }

    @Test
    public void queriesAnswerOrFail() throws Exception {
        firestorecore.QueryEngine engine = new firestorecore.QueryEngine();
        TaskCompletionSource offline = new TaskCompletionSource();
        // Kind 3 runs an aggregation. The engine has no datastore and no network yet, so it fails
        // the task with UNAVAILABLE.
        new TaskRunner(engine, new firestorecore.QueryModel(), List.of(new firestore.CountAggregate("count", null)), offline, 3).run();
        assertEquals(StatusCode.UNAVAILABLE, ((FirestoreException) failure(offline)).code);

        remote.Datastore datastore = new remote.Datastore();
        rpc.RpcChannel server = new rpc.RpcChannel();
        // Gives the datastore a channel task that has already resolved to the in-memory server,
        // and enables the network so that queries are sent.
        datastore.channel.callProvider.channelTask = Tasks.forResult(server);
        engine.components.remoteStore.datastore = datastore;
        engine.components.remoteStore.networkEnabled = true;
        firestorecore.QueryModel query = new firestorecore.QueryModel();
        List<TaskCompletionSource> callers = List.of(new TaskCompletionSource(), new TaskCompletionSource());
        for (int i = 0; i < 2; i++) {
            // The two sum entries share the alias "sum_x", and the request asserted below holds 2
            // aggregations, so the duplicate is sent only once.
            new TaskRunner(engine, query, List.of(new firestore.SumAggregate("sum_x", "x"), new firestore.SumAggregate("sum_x", "x"),
                    new firestore.AverageAggregate("avg_y", "y")), callers.get(i), 3).run();
            // Sending happens off the test thread, so this polls every 5 ms for up to 5 s until
            // call i exists and has sent its request. The size check comes first so that get(i) is
            // never reached too early.
            for (long end = System.currentTimeMillis() + 5000; server.calls.size() <= i || server.calls.get(i).sent.isEmpty(); Thread.sleep(5)) {
                assertTrue("no request was sent", System.currentTimeMillis() < end);
            }
        }
        rpc.RpcChannel.Call call = server.calls.get(0);
        firestoreproto.RunAggregationQueryRequest request = (firestoreproto.RunAggregationQueryRequest) call.sent.get(0);
        assertEquals("google.firestore.v1.Firestore/RunAggregationQuery", call.method.name);
        assertEquals(2, request.structuredAggregationQuery.aggregations.size());
        // The server answers under the aliases aggregate_1 and aggregate_2. The caller receives
        // them under its own aliases: sum_x as 3 and avg_y as 7.5.
        call.answer(request, Map.of("aggregate_1", 3L, "aggregate_2", 7.5));
        assertEquals(Map.of("sum_x", 3L, "avg_y", 7.5), Tasks.await(callers.get(0).getTask()));
        FirestoreException refused = new FirestoreException("denied", StatusCode.UNAVAILABLE);
        // When the second call fails, the very same exception object reaches that caller's task.
        server.calls.get(1).fail(server.calls.get(1).sent.get(0), refused);
        assertSame(refused, failure(callers.get(1)));
        try {
            // A plain AggregateField is rejected by run() itself with a RuntimeException, before
            // any task is failed.
            new TaskRunner(engine, query, List.of(new firestore.AggregateField("min_x", "x")), new TaskCompletionSource(), 3).run();
            throw new AssertionError("an unsupported aggregation was sent");
        } catch (RuntimeException expected) {
            assertEquals("Unsupported aggregation", expected.getMessage());
        }

        FirestoreApp app = new FirestoreApp() { };
        ResultCallback callback = new ResultCallback() {
            @Override
            public void success(Object result) {
                heard.add(result);
            }

            @Override
            public void error(Throwable error) {
                heard.add(error.getMessage());
            }
        };
        // Kind 4 looks up a named query. The unknown name sends its message to error(). The name
        // "top" is registered between the two runs, so the second run gets a map with a "result"
        // key; this order must be kept.
        new TaskRunner(app, "missing", callback, new QueryOptions(), 4).run();
        FirestorePlugins.getFirestore(app).namedQueries.put("top", source -> Tasks.forResult(new firestore.QueryResult() { }));
        new TaskRunner(app, "top", callback, new QueryOptions(), 4).run();
        assertEquals("Named query has not been found. Please check it has been loaded properly via loadBundle().", heard.get(0));
        assertTrue(((Map) heard.get(1)).containsKey("result"));
    }

    @Test
    public void cameraCasesReachTheirCallbacks() {
        Completer completer = new Completer();
        // Stores the adapter's future in the Completer, so kind 5 can complete it after rendering.
        callbacktofuture.SafeFuture future = callbacktofuture.CallbackToFutureAdapter.getFuture(c -> {
            completer.future = c.future;
            return "t";
        });
        SurfaceProcessor processor = new SurfaceProcessor();
        processor.renderer = (range, settings) -> heard.add(range);
        // Kind 5 hands the dynamic range to the renderer and then completes the future, so heard
        // holds only that range.
        new TaskRunner(processor, DynamicRangeInfo.DEFAULT, Map.of(), completer, 5).run();
        assertTrue(future.isDone());
        assertEquals(List.of(DynamicRangeInfo.DEFAULT), heard);

        camera2.CaptureCallbackWrapper wrapper = new camera2.CaptureCallbackWrapper();
        wrapper.callback = new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                heard.add("completed");
            }

            @Override
            public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                heard.add("failed");
            }
        };
        // Kinds 9 and 11 reach the wrapped callback's completed and failed methods. Null arguments
        // are enough here because these callbacks ignore them.
        new TaskRunner(wrapper, null, null, null, 9).run();
        new TaskRunner(wrapper, null, null, null, 11).run();
        // Index 0 is the range added in the previous step, so these two events sit at indexes 1
        // and 2.
        assertEquals(List.of("completed", "failed"), heard.subList(1, 3));

        // Kind 7 calls the receiver with the builder's text followed by the two strings: "t" + "a"
        // + "b" gives "tab". Kind 12 then passes the holder's index 3 to the dispatcher.
        new TaskRunner((text.TextReceiver) (text, first, second) -> heard.add(text + first + second), "a", "b", new StringBuilder("t"), 7).run();
        indexing.IndexHolder holder = new indexing.IndexHolder();
        holder.index = 3;
        new TaskRunner(holder, (events.EventDispatcher) (index, info, data) -> heard.add(index), null, null, 12).run();
        assertEquals(List.of("tab", 3), heard.subList(3, 5));
    }
}
