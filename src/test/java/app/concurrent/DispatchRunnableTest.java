/*
 * Drives DispatchRunnable through its roles and checks the effect on the objects it is given. Each
 * role is selected by a constructor kind number or by the constructor's argument types. The roles
 * cover executors and dispatchers it drains, views and text fields it updates, and loaders,
 * listeners and auth callbacks it notifies. They also cover database and socket objects it feeds,
 * and futures whose outcomes it reports. Robolectric lets the tests inspect views, broadcast
 * receivers, the main looper and the log. JUnit builds a fresh heard list for each test method, so
 * an index such as heard.get(4) counts only entries added earlier in the same test.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import actionmenu.OverflowPopup;
import actionmenu.OverflowPresenter;

import authapi.AuthUser;

import com.google.android.gms.common.internal.s_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.auth.FirebaseAuth;

import connection.PersistentConnection;
import connection.WebSocketConnection;

import core.CoreApp;
import core.CoreException;

import coroutines.Dispatcher;

import database.Path;
import database.Repo;

import helpers.Helpers;

import java.util.ArrayList;
import java.util.List;

import limited.LimitedDispatcher;

import listeners.ListenerHolder;

import loaders.AsyncLoader;
import loadtasks.LoadTask;

import menu.MenuBuilder;

import network.NetworkMonitor;

import observers.LoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sequential.SequentialExecutor;

import textfield.DelegateWatcher;
import textfield.DropdownDelegate;
import textfield.EndIconListener;

import websocket.WebSocketClient;

/**
 * The roles merged into DispatchRunnable, one test per group.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    final Context context = RuntimeEnvironment.getApplication();
    final List<Object> heard = new ArrayList<>();

    @Test
    public void sequentialWorkerDrainsTheQueueAndGoesIdle() {
        SequentialExecutor executor = new SequentialExecutor();
        executor.queue.add(() -> heard.add("a"));
        // The throwing task sits between two recording ones to show that a failing task does not
        // stop the drain: "a" and "c" both run.
        executor.queue.add(() -> {
            throw new IllegalStateException("task failed");
        });
        executor.queue.add(() -> heard.add("c"));
        DispatchRunnable worker = new DispatchRunnable(executor);
        worker.run();
        assertEquals(List.of("a", "c"), heard);
        // After the drain, the executor's state and run count both read 1, and toString reports
        // the state by name.
        assertEquals(1, executor.state);
        assertEquals(1, executor.runCount);
        assertEquals("SequentialExecutorWorker{state=IDLE}", worker.toString());

        // With the executor's state set to 4, run executes nothing and the newly added task stays
        // queued.
        executor.state = 4;
        executor.queue.add(() -> heard.add("d"));
        worker.run();
        assertEquals(1, executor.queue.size());
    }

    @Test
    public void limitedWorkerYieldsAfterSixteenTasks() {
        List<Object> dispatched = new ArrayList<>();
        LimitedDispatcher limited = new LimitedDispatcher(new Dispatcher() {
            @Override
            public void dispatch(Object context, Runnable block) {
                dispatched.add(block);
            }
        });
        // Nineteen queued tasks plus the initial block given to the kind 7 constructor make
        // twenty, more than one pass handles.
        for (int i = 1; i < 20; i++) {
            int n = i;
            limited.queue.add(() -> heard.add(n));
        }
        DispatchRunnable worker = new DispatchRunnable(7, (Runnable) () -> heard.add(0), limited);
        worker.run();
        // Exactly 16 blocks run in one call. The remaining four stay queued, and the worker hands
        // itself to the wrapped dispatcher once instead of continuing.
        assertEquals(16, heard.size());
        assertEquals(List.of(worker), dispatched);
    }

    @Test
    public void widgetRolesActOnTheirViews() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        int[] steps = {2};
        // Each call reports whether steps was still positive and then decrements it: 2 gives true
        // with 1 left, 1 gives true with 0 left, and 0 gives false with -1 left.
        behavior.a = () -> steps[0]-- > 0;
        View view = new View(context);
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(view);
        // The direct run makes one call, and the further calls happen only when the main looper is
        // idled. Those run until a call returns false, which leaves steps at -1.
        new DispatchRunnable(behavior, view, false).run();
        assertEquals(1, steps[0]);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(-1, steps[0]);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(3, 4);
        // Kind 6 installs the given layout params on the view as the same instance.
        new DispatchRunnable(6, view, params).run();
        assertSame(params, view.getLayoutParams());

        DropdownDelegate dropdown = new DropdownDelegate() {
            @Override
            public void onPopupShowingChanged(boolean showing) {
                // popupShowing is read at the moment the callback fires, so the recorded string
                // shows the flag's value before the change.
                heard.add(popupShowing + "->" + showing);
            }
        };
        dropdown.popupShowing = true;
        DelegateWatcher watcher = new DelegateWatcher();
        watcher.delegate = dropdown;
        // Kind 10 reports a closed popup: the callback receives false while popupShowing still
        // reads true, and the flag is false afterwards.
        new DispatchRunnable(10, new AutoCompleteTextView(context), watcher).run();
        assertEquals(List.of("true->false"), heard);
        assertFalse(dropdown.popupShowing);

        AutoCompleteTextView field = new AutoCompleteTextView(context);
        EndIconListener icon = new EndIconListener();
        icon.delegate = dropdown;
        field.addTextChangedListener(dropdown.textWatcher);
        // Kind 11 detaches the delegate's text watcher from the field it was added to.
        new DispatchRunnable(11, field, icon).run();
        assertFalse(shadowOf(field).getWatchers().contains(dropdown.textWatcher));

        OverflowPresenter presenter = new OverflowPresenter();
        presenter.menu = new MenuBuilder();
        presenter.menu.callback = menu -> heard.add("mode");
        // A non-null runnable is set so that its clearing by the run can be observed.
        presenter.openRunnable = () -> { };
        OverflowPopup popup = new OverflowPopup() {
            @Override
            public boolean tryShow() {
                return true;
            }

            @Override
            public void show(int x, int y, boolean useOffsets, boolean showTitle) {
            }
        };
        // Kind 25 invokes the menu callback, which records "mode" after the earlier "true->false"
        // entry, and leaves both openRunnable and overflowPopup null.
        new DispatchRunnable(25, popup, presenter).run();
        assertEquals("mode", heard.get(1));
        assertNull(presenter.openRunnable);
        assertNull(presenter.overflowPopup);
    }

    @Test
    public void loaderDeliversOnlyTheCurrentTasksResult() {
        List<Object> values = new ArrayList<>();
        AsyncLoader loader = new AsyncLoader() {
            @Override
            public void executePendingTask() {
                values.add("next");
            }
        };
        loader.listener = new LoadListener() {
            @Override
            public void setValue(Object value) {
                values.add("set " + value);
            }

            @Override
            public void postValue(Object value) {
                values.add("post " + value);
            }
        };
        LoadTask current = new LoadTask(loader);
        loader.task = current;
        // For the loader's current task, kind 13 hands the result to setValue, moves the task's
        // status to 3 and clears loader.task.
        new DispatchRunnable(13, "data", current).run();
        assertEquals(List.of("set data"), values);
        assertEquals(3, current.status);
        assertNull(loader.task);

        LoadTask cancelled = new LoadTask(loader);
        cancelled.cancelled.set(true);
        loader.cancellingTask = cancelled;
        // A cancelled task held as cancellingTask delivers no value. Instead the loader starts its
        // pending task, recorded as "next", and clears cancellingTask.
        new DispatchRunnable(13, "late", cancelled).run();
        assertEquals(List.of("set data", "next"), values);
        assertNull(loader.cancellingTask);

        NetworkMonitor monitor = new NetworkMonitor(context);
        connectivity.ConnectivityReceiver receiver = new connectivity.ConnectivityReceiver();
        context.registerReceiver(receiver, new android.content.IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Kind 15 unregisters the receiver from the application context, as the shadow's list of
        // registered receivers confirms.
        new DispatchRunnable(15, receiver, monitor).run();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver == receiver));
    }

    @Test
    public void authAndStorageRolesReachTheirListeners() {
        FirebaseAuth auth = FirebaseAuth.getInstance(new CoreApp("app", context));
        auth.tokenListeners.add((tokens.TokenListener) result -> heard.add("token"));
        auth.idTokenListeners.add((authlisteners.IdTokenListener) a -> heard.add("id " + (a == auth)));
        // Kind 21 notifies the token listeners and then the ID token listeners, passing the auth
        // instance itself, as "id true" shows.
        new DispatchRunnable(21, auth, null).run();
        new DispatchRunnable(20, (authlisteners.AuthStateListener) a -> heard.add("state"), auth).run();
        // Kind 20 passes the auth instance to the state listener, and kind 19 passes the exception
        // to the verification callback. The list order matches the order of the runs.
        new DispatchRunnable(19, (authapi.VerificationCallbacks) e -> heard.add(e.getMessage()), new CoreException("no sms")).run();
        assertEquals(List.of("token", "id true", "state", "no sms"), heard);

        auth.currentUser = new AuthUser() { };
        ShadowLog.clear();
        // With a current user set, the refresher logs exactly two messages under its tag, the
        // first announcing the start.
        new DispatchRunnable(new tokens.TokenRefresher(), "app").run();
        assertEquals("Token refreshing started", ShadowLog.getLogsForTag("TokenRefresher").get(0).msg);
        assertEquals(2, ShadowLog.getLogsForTag("TokenRefresher").size());

        com.google.firebase.storage.StorageTask task = new com.google.firebase.storage.StorageTask();
        task.authProvider = (java.util.function.Supplier<String>) () -> "auth-token";
        task.storageRef = new com.google.firebase.storage.StorageTask.StorageReference();
        task.storageRef.storage = new com.google.firebase.storage.StorageTask.FirebaseStorage();
        task.storageRef.storage.app = CoreApp.getInstance("app");
        // Kind 17 calls the request with the token from authProvider and a null app check token.
        // The entry lands at index 4, after the four added earlier in this test.
        new DispatchRunnable(17, (requests.NetworkRequest) (c, authToken, appCheckToken) -> heard.add(authToken + "/" + appCheckToken), task).run();
        assertEquals("auth-token/null", heard.get(4));
    }

    @Test
    public void databaseAndSocketRolesQueueCancelAndReadFrames() {
        PersistentConnection connection = new PersistentConnection();
        s_2 pair = new s_2();
        pair.b = new Repo(connection);
        pair.c = new Path("/users/1");
        ListenerHolder holder = new ListenerHolder();
        // While the connection is not marked connected, kind 24 queues an outstanding disconnect
        // with action "oc" and the path split into segments, "/users/1" becoming users and 1.
        new DispatchRunnable(24, holder, pair).run();
        assertEquals("oc", ((connection.OutstandingDisconnect) connection.disconnectQueue.get(0)).action);
        assertEquals(List.of("users", "1"), ((connection.OutstandingDisconnect) connection.disconnectQueue.get(0)).path);
        connection.connected = true;
        // Once the connection is marked connected, the same run sends one message.
        new DispatchRunnable(24, holder, pair).run();
        assertEquals(1, connection.sent.size());

        WebSocketConnection socket = new WebSocketConnection();
        s_2 owner = new s_2();
        owner.c = socket;
        // A "2" frame is followed by two fragments that come out joined as one message, while the
        // next complete frame is delivered on its own.
        new DispatchRunnable(27, "2", owner).run();
        new DispatchRunnable(27, "{\"a\":", owner).run();
        new DispatchRunnable(27, "1}", owner).run();
        new DispatchRunnable(27, "{\"b\":2}", owner).run();
        assertEquals(List.of("{\"a\":1}", "{\"b\":2}"), socket.messages);
        // Kind 28 with a WebSocketException caused by an end of stream closes the socket, and
        // frames after that are dropped.
        new DispatchRunnable(28, new sockets.WebSocketException("eof", new java.io.EOFException()), owner).run();
        assertTrue(socket.closed);
        new DispatchRunnable(27, "ignored", owner).run();
        assertEquals(2, socket.messages.size());

        WebSocketClient client = new WebSocketClient();
        client.pendingRunnable = () -> { };
        // Kind 99 runs the given runnable and clears the client's pendingRunnable.
        new DispatchRunnable(99, (Runnable) () -> heard.add("ran"), client).run();
        assertNull(client.pendingRunnable);
        assertEquals(List.of("ran"), heard);
        try {
            new DispatchRunnable(26, "wrapped", new IllegalStateException("cause")).run();
            // AssertionError is an Error, not a RuntimeException, so it escapes the catch below
            // and fails the test if nothing was thrown.
            throw new AssertionError("not rethrown");
        } catch (RuntimeException expected) {
            // Kind 26 rethrows its throwable wrapped in a RuntimeException whose cause is the
            // original.
            assertEquals("cause", expected.getCause().getMessage());
        }
    }

    @Test
    public void futureRolesReportOutcomes() {
        FutureCallback callback = new FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                heard.add(result);
            }

            @Override
            public void onFailure(Throwable failure) {
                heard.add(failure.getMessage());
            }
        };
        new DispatchRunnable(16, Futures.immediateFuture("ok"), callback).run();
        // A failed ImmediateFuture and an exceptionally completed TrustedFuture both reach
        // onFailure with the original exception, whose message is recorded.
        new DispatchRunnable(16, new ImmediateFuture(new IllegalStateException("bad"), 1), callback).run();
        listenable.TrustedFuture trusted = new listenable.TrustedFuture();
        trusted.setException(new IllegalStateException("fast"));
        new DispatchRunnable(16, trusted, callback).run();
        assertEquals(List.of("ok", "bad", "fast"), heard);
        // toString ends with the callback in braces. With kind 0 and no future, it starts with the
        // class name followed by a comma.
        assertTrue(new DispatchRunnable(16, trusted, callback).toString().endsWith("{" + callback + "}"));
        assertTrue(new DispatchRunnable(0, null, callback).toString().startsWith("DispatchRunnable,"));
        // The direct executor delivers the already complete value during addCallback, so it sits
        // at index 3 right away.
        Futures.addCallback(Futures.immediateFuture(1), callback, Helpers.directExecutor());
        assertEquals(1, heard.get(3));
    }
}
