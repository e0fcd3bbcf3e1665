/*
 * Packs a case number and four untyped values so that one Runnable can carry many unrelated jobs
 * to an executor. The jobs are renderer setup that settles a future, Firestore named-query reads
 * and server-side aggregation requests, dynamic-link lookup, Firebase app initialization, camera
 * handler attachment, text delivery, punch-data forwarding over a Flutter channel,
 * capture-callback forwarding, and event dispatch. Each case casts first to fourth to the types it
 * expects, so the caller must pass them in matching order and types; a mismatch fails with
 * ClassCastException only inside run(). The cases that call Tasks.await block, and they must run
 * off the main thread.
 */
package app.dispatch;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.protobuf.GeneratedMessageLite;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.firestore.utils.PigeonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import calls.CallProvider;

import camera.flutter.CameraChannelHandler;
import dynamiclinks.DynamicLinkTask;
import dynamiclinks.LinkServiceImpl;
import app.platform.BoxingSensorManager;
import app.dispatch2.FirestoreApp;
import app.dispatch2.FirestorePlugins;
import app.dispatch2.QueryOptions;
import app.dispatch2.ResultCallback;
import callbacks.CompletionCallback;
import camera2.CaptureCallbackWrapper;
import checks.NullChecks;
import collections.MapUtils;
import continuations.IndexedContinuation;
import errors.ErrorReporter;
import eventdata.EventData;
import events.EventDispatcher;
import events.EventInfo;
import firebase.AppInstance;
import firebase.AppOptions;
import firebasecore.CorePlugin;
import firebasecore.InitializeResponse;
import firebasecore.OptionsMessage;
import firestore.AggregateField;
import firestore.AverageAggregate;
import firestore.CountAggregate;
import firestore.FirestoreException;
import firestore.FirestoreQuery;
import firestore.QueryResult;
import firestore.StatusCode;
import firestore.SumAggregate;
import firestorecore.FailureForwarder;
import firestorecore.QueryEngine;
import firestorecore.QueryModel;
import firestorecore.SuccessForwarder;
import firestorecore.TargetSpec;
import firestoreproto.Aggregation;
import firestoreproto.Avg;
import firestoreproto.Count;
import firestoreproto.FieldReference;
import firestoreproto.FirestoreService;
import firestoreproto.QueryTarget;
import firestoreproto.RunAggregationQueryRequest;
import firestoreproto.StructuredAggregationQuery;
import firestoreproto.StructuredQuery;
import firestoreproto.Sum;
import callbacktofuture.Completer;
import indexing.IndexHolder;
import links.LinkData;
import links.LinkService;
import linksplugin.LinksPlugin;
import remote.ChannelListener;
import remote.Datastore;
import remote.RemoteChannel;
import render.SurfaceProcessor;
import rpc.RpcMethod;
import runners.IndexedRunnable;
import store.RemoteStore;
import support.DualSurfaceProcessor;
import support.RemoteSerializer;
import text.TextReceiver;
import tuples.Pair;
import workers.WorkerQueue;

/**
 * Runs one of several operations, chosen by {@code caseId}, on up to four captured values.
 */
public final class TaskRunner implements Runnable {

    /**
     * Selects the job in run(); 0 to 11 have their own case, and every other value dispatches an
     * event.
     */
    public final int caseId;
    /**
     * The four slots have no fixed meaning: each case casts them to its own types, usually with
     * the receiver in first and a completion sink in fourth.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunner(Object first, Object second, Object third, Object fourth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void run() {
        switch (caseId) {
            case 6 -> {
                DynamicRangeInfo range = (DynamicRangeInfo) second;
                Map settings = (Map) third;
                Completer completer = (Completer) fourth;
                DualSurfaceProcessor processor = (DualSurfaceProcessor) first;
                // getClass() throws NullPointerException on a null processor before the renderer
                // is touched; init failures are caught as RuntimeException and passed to the
                // completer instead of escaping run().
                processor.getClass();
                try {
                    processor.renderer.init(range, settings);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
            }
            case 5 -> {
                DynamicRangeInfo range = (DynamicRangeInfo) second;
                Map settings = (Map) third;
                Completer completer = (Completer) fourth;
                SurfaceProcessor processor = (SurfaceProcessor) first;
                // Same as case 6 but for the single-surface processor: the completer gets null on
                // success or the thrown exception.
                processor.getClass();
                try {
                    processor.renderer.init(range, settings);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
            }
            case 4 -> {
                FirestoreApp app = (FirestoreApp) first;
                String queryName = (String) second;
                ResultCallback callback = (ResultCallback) third;
                QueryOptions options = (QueryOptions) fourth;
                try {
                    // Both awaits block this thread: first until the named query is looked up,
                    // then until it is run against the source taken from the options.
                    FirestoreQuery query = (FirestoreQuery) Tasks.await(FirestorePlugins.getFirestore(app).getNamedQuery(queryName));
                    // A missing query goes to the callback as a NullPointerException instead of
                    // being thrown.
                    if (query == null) {
                        callback.error(new NullPointerException("Named query has not been found. Please check it has been loaded properly via loadBundle()."));
                    } else {
                        callback.success(PigeonParser.toPigeonQuerySnapshot(
                                (QueryResult) Tasks.await(query.get(PigeonParser.parsePigeonSource(options.source))),
                                PigeonParser.parsePigeonServerTimestampBehavior(options.timestampBehavior)));
                    }
                } catch (Exception e) {
                    // Failures from either await or from the snapshot conversion go to the
                    // reporter along with the same callback.
                    ErrorReporter.report(callback, e);
                }
            }
            case 3 -> {
                QueryEngine engine = (QueryEngine) first;
                QueryModel query = (QueryModel) second;
                List aggregateFields = (List) third;
                TaskCompletionSource result = (TaskCompletionSource) fourth;
                RemoteStore remoteStore = engine.components.remoteStore;
                Task task;
                // With the network off, no request is built, and the result fails with
                // UNAVAILABLE.
                if (remoteStore.networkEnabled) {
                    Datastore datastore = (Datastore) remoteStore.datastore;
                    RemoteSerializer serializer = datastore.serializer;
                    TargetSpec target;
                    // The target is derived lazily and cached on the query; locking the query
                    // keeps concurrent runs from each deriving and storing their own target.
                    synchronized (query) {
                        if (query.target == null) {
                            query.target = query.toTarget(query.orderBy);
                        }
                        target = query.target;
                    }
                    QueryTarget queryTarget = serializer.encodeQueryTarget(target);
                    // maps each numbered server-side alias back to the caller's alias
                    HashMap aliases = new HashMap<>();
                    GeneratedMessageLite.Builder aggregationQuery = StructuredAggregationQuery.newBuilder();
                    StructuredQuery structuredQuery = queryTarget.getStructuredQuery();
                    // A protobuf-lite builder needs copyOnWrite before each direct setter so that
                    // an already built message is not changed; the same pattern repeats below.
                    aggregationQuery.copyOnWrite();
                    StructuredAggregationQuery.setStructuredQuery((StructuredAggregationQuery) aggregationQuery.instance, structuredQuery);
                    ArrayList aggregations = new ArrayList<>();
                    HashSet seenAliases = new HashSet<>();
                    // Server aliases are numbered from 1 in the order fields are kept, so the
                    // aliases a, b, a produce aggregate_1 for a and aggregate_2 for b.
                    int aggregateIndex = 1;
                    for (AggregateField field : (List<AggregateField>) aggregateFields) {
                        // A repeated caller alias is skipped, so only its first field is
                        // requested, and the skipped field does not use up a number.
                        if (seenAliases.contains(field.alias)) {
                            continue;
                        }
                        String alias = field.alias;
                        seenAliases.add(alias);
                        String serverAlias = "aggregate_" + aggregateIndex;
                        aggregateIndex++;
                        aliases.put(serverAlias, alias);
                        GeneratedMessageLite.Builder aggregation = Aggregation.newBuilder();
                        GeneratedMessageLite.Builder fieldReference = FieldReference.newBuilder();
                        String fieldPath = field.getFieldPath();
                        fieldReference.copyOnWrite();
                        FieldReference.setFieldPath((FieldReference) fieldReference.instance, fieldPath);
                        // The field reference is built for every field, but only sum and average
                        // attach it; count takes no field.
                        FieldReference reference = (FieldReference) fieldReference.build();
                        if (field instanceof CountAggregate) {
                            Count count = Count.getDefaultInstance();
                            aggregation.copyOnWrite();
                            Aggregation.setCount((Aggregation) aggregation.instance, count);
                        } else if (field instanceof SumAggregate) {
                            GeneratedMessageLite.Builder sumBuilder = Sum.newBuilder();
                            sumBuilder.copyOnWrite();
                            Sum.setField((Sum) sumBuilder.instance, reference);
                            Sum sum = (Sum) sumBuilder.build();
                            aggregation.copyOnWrite();
                            Aggregation.setSum((Aggregation) aggregation.instance, sum);
                        } else {
                            // Any other aggregate type throws out of run() before a request is
                            // sent.
                            if (!(field instanceof AverageAggregate)) {
                                throw new RuntimeException("Unsupported aggregation");
                            }
                            GeneratedMessageLite.Builder avgBuilder = Avg.newBuilder();
                            avgBuilder.copyOnWrite();
                            Avg.setField((Avg) avgBuilder.instance, reference);
                            Avg avg = (Avg) avgBuilder.build();
                            aggregation.copyOnWrite();
                            Aggregation.setAvg((Aggregation) aggregation.instance, avg);
                        }
                        aggregation.copyOnWrite();
                        // The server returns results under these numbered aliases; the
                        // continuation at the end gets the alias map to translate them back.
                        Aggregation.setAlias((Aggregation) aggregation.instance, serverAlias);
                        aggregations.add((Aggregation) aggregation.build());
                    }
                    aggregationQuery.copyOnWrite();
                    StructuredAggregationQuery.addAllAggregations((StructuredAggregationQuery) aggregationQuery.instance, aggregations);
                    StructuredAggregationQuery builtQuery = (StructuredAggregationQuery) aggregationQuery.build();
                    GeneratedMessageLite.Builder requestBuilder = RunAggregationQueryRequest.newBuilder();
                    // The parent comes from the encoded query target, so the request is scoped the
                    // same way as the plain query.
                    String parent = queryTarget.getParent();
                    requestBuilder.copyOnWrite();
                    RunAggregationQueryRequest.setParent((RunAggregationQueryRequest) requestBuilder.instance, parent);
                    requestBuilder.copyOnWrite();
                    RunAggregationQueryRequest.setStructuredAggregationQuery((RunAggregationQueryRequest) requestBuilder.instance, builtQuery);
                    RemoteChannel channel = datastore.channel;
                    RpcMethod method = FirestoreService.getRunAggregationQueryMethod();
                    RunAggregationQueryRequest request = (RunAggregationQueryRequest) requestBuilder.build();
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    // The call starts only after the call provider's channel task completes, on
                    // the provider's worker executor; the listener is then given the request and
                    // source, which it settles.
                    CallProvider callProvider = channel.callProvider;
                    ((Task) callProvider.channelTask).continueWithTask(((WorkerQueue) callProvider.queue).executor, new IndexedContinuation(20, callProvider, method))
                            .addOnCompleteListener(channel.workerQueue.executor, new ChannelListener(channel, source, request, 3));
                    // The raw response is converted on the datastore worker executor, with the
                    // alias map, before it reaches the caller.
                    task = source.getTask().continueWith(datastore.workerQueue.executor, new IndexedContinuation(19, datastore, aliases));
                } else {
                    task = Tasks.forException(new FirestoreException("Failed to get result from server.", StatusCode.UNAVAILABLE));
                }
                // Both branches end the same way: the caller's completion source is settled from
                // task's success or failure.
                task.addOnSuccessListener(new SuccessForwarder(result, 0))
                        .addOnFailureListener(new FailureForwarder(result, 0));
            }
            case 2 -> {
                LinksPlugin plugin = (LinksPlugin) first;
                // getClass() throws on a null plugin before any link work starts.
                plugin.getClass();
                String str = (String) second;
                LinkService linkService = (LinkService) third;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) fourth;
                HashMap map = null;
                // A given link string is looked up remotely; with no string, the link is read
                // instead from the intent of the current activity.
                if (str != null) {
                    try {
                        Uri parse = Uri.parse(str);
                        LinkServiceImpl serviceImpl = (LinkServiceImpl) linkService;
                        // Blocks until the link service answers, then flattens the link data into
                        // a map for the caller.
                        map = MapUtils.fromLinkData(((LinkData) Tasks.await(serviceImpl.api.doWrite(new DynamicLinkTask(serviceImpl.analytics, parse.toString())))));
                    } catch (Exception e) {
                        // Returning here keeps the later setResult from completing the source a
                        // second time.
                        taskCompletionSource.setException(e);
                        return;
                    }
                } else {
                    AtomicReference atomicReference = plugin.activityRef;
                    try {
                        // The intent is read only once: the flutterfire-used-link extra is set
                        // before fetching, so a later call with a null string finds it set and
                        // yields a null map. No activity, or no intent, also yields null.
                        if (atomicReference.get() != null && ((Activity) atomicReference.get()).getIntent() != null && !((Activity) atomicReference.get()).getIntent().getBooleanExtra("flutterfire-used-link", false)) {
                            ((Activity) atomicReference.get()).getIntent().putExtra("flutterfire-used-link", true);
                            LinkData linkData = (LinkData) Tasks.await(linkService.getLink(((Activity) atomicReference.get()).getIntent()));
                            map = MapUtils.fromLinkData(linkData);
                        }
                    } catch (Exception e2) {
                        taskCompletionSource.setException(e2);
                        return;
                    }
                }
                try {
                    // map is null when no link was found; setResult is wrapped because completing
                    // an already completed source throws.
                    taskCompletionSource.setResult(map);
                } catch (Exception e3) {
                    taskCompletionSource.setException(e3);
                }
            }
            case 1 -> {
                final OptionsMessage message = (OptionsMessage) second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) fourth;
                CorePlugin plugin = (CorePlugin) first;
                plugin.getClass();
                try {
                    String apiKey = message.apiKey;
                    // Both checks throw on a null or empty value, and the outer catch turns that
                    // into a failed task.
                    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
                    String appId = message.appId;
                    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(appId, "ApplicationId must be set.");
                    String databaseUrl = message.databaseUrl;
                    final AppOptions options = new AppOptions(appId, apiKey, databaseUrl, message.trackingId, message.messagingSenderId, message.storageBucket, message.projectId);
                    try {
                        // Prepares a Looper for this worker thread; the exception thrown when one
                        // already exists is ignored, so repeated runs on a reused thread go on.
                        Looper.prepare();
                    } catch (Exception unused) {
                    }
                    String authDomain = message.authDomain;
                    final String appName = (String) third;
                    // The auth domain is stored under the app name only when one is given.
                    if (authDomain != null) {
                        CorePlugin.authDomains.put(appName, authDomain);
                    }
                    final AppInstance app = AppInstance.initialize(options, plugin.context, appName);
                    final TaskCompletionSource initSource = new TaskCompletionSource();
                    // The rest of initialization runs on the shared cached thread pool and
                    // completes initSource; this thread waits for it and passes its response on.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new IndexedRunnable(plugin, app, initSource, 4));
                    taskCompletionSource.setResult((InitializeResponse) Tasks.await(initSource.getTask()));
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
            }
            // Attaches the camera handler to the use case, along with its executor and completion
            // callback.
            case 0 -> {
                ((CaptureUseCase) first).attachHandler((CameraChannelHandler) second, (ExecutorService) third, (CompletionCallback) fourth);
            }
            case 7 -> {
                // The builder's current text is taken as a string before delivery, with second and
                // third passed alongside it.
                String string = ((StringBuilder) fourth).toString();
                ((TextReceiver) first).accept(string, (String) second, (String) third);
            }
            case 8 -> {
                BoxingSensorManager boxingSensorManager = (BoxingSensorManager) first;
                // Each reference is checked for null first, so a missing value fails with a named
                // message before any payload is built.
                NullChecks.checkNotNull(boxingSensorManager, "this$0");
                Map data = (Map) third;
                NullChecks.checkNotNull(data, "$data");
                String fistType = (String) fourth;
                NullChecks.checkNotNull(fistType, "$fistType");
                // Fourteen key-value pairs: the device address, the fist type, six values read
                // from data (five of them with a unit label added), and a send timestamp.
                Pair[] pairs = new Pair[14];
                pairs[0] = new Pair("mac", ((BluetoothDevice) second).getAddress());
                // The data key fistNumber is renamed to fistCount in the payload; a key missing
                // from data yields a null value.
                pairs[1] = new Pair("fistCount", data.get("fistNumber"));
                pairs[2] = new Pair("fistType", fistType);
                pairs[3] = new Pair("fistOutTime", data.get("fistOutTime"));
                pairs[4] = new Pair("fistOutTimeUnit", "ms");
                pairs[5] = new Pair("fistInTime", data.get("fistInTime"));
                pairs[6] = new Pair("fistInTimeUnit", "ms");
                pairs[7] = new Pair("fistPower", data.get("fistPower"));
                pairs[8] = new Pair("fistPowerUnit", "G");
                pairs[9] = new Pair("fistSpeed", data.get("fistSpeed"));
                pairs[10] = new Pair("fistSpeedUnit", "km/h");
                pairs[11] = new Pair("fistDistance", data.get("fistDistance"));
                pairs[12] = new Pair("fistDistanceUnit", "m");
                // Stamped at send time in epoch milliseconds, not taken from the sensor data.
                Long now = System.currentTimeMillis();
                pairs[13] = new Pair("fistDate", now);
                HashMap payload = MapUtils.hashMapOf(pairs);
                // Sent to the Flutter side with no result callback, so the call's replies and
                // errors are not observed.
                boxingSensorManager.channel.invokeMethod("onReceivePunchData", payload, null);
            }
            // Cases 9 to 11 forward one camera capture event to the wrapped callback with the same
            // session, request and payload.
            case 9 -> {
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) first).callback).onCaptureCompleted((CameraCaptureSession) second, (CaptureRequest) third, (TotalCaptureResult) fourth);
            }
            case 10 -> {
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) first).callback).onCaptureProgressed((CameraCaptureSession) second, (CaptureRequest) third, (CaptureResult) fourth);
            }
            case 11 -> {
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) first).callback).onCaptureFailed((CameraCaptureSession) second, (CaptureRequest) third, (CaptureFailure) fourth);
            }
            default -> {
                // Every unlisted caseId ends here; the holder supplies the index under which the
                // event info and data are dispatched.
                IndexHolder holder = (IndexHolder) first;
                int index = holder.index;
                ((EventDispatcher) second).dispatch(index, (EventInfo) third, (EventData) fourth);
            }
        }
    }
}
