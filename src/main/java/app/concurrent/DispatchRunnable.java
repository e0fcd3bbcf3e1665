/*
 * Implements one Runnable type that carries an integer id, an owner and a value, and whose run
 * method picks its task by id. The tasks include delivering a finished future's outcome to a
 * callback, continuing a swipe-dismiss settle, retrying BLE connections, resuming continuations,
 * and draining LimitedDispatcher and SequentialExecutor queues. Other ids finish async loads,
 * unregister network listeners, notify auth listeners, queue on-disconnect cancels, open an
 * overflow popup and handle WebSocket messages and errors. What owner and value hold depends
 * entirely on id, so each constructor call must pair the id with objects of the types its case
 * casts to; a mismatch surfaces as a ClassCastException only when run executes. Any id outside 0
 * to 28 falls to the default case.
 */
package app.concurrent;

import actionmenu.OverflowPopup;
import actionmenu.OverflowPresenter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import app.ble.BleManager;
import app.context.EmptyContext;
import app.messaging.ActionRunnable;

import authapi.AuthUser;
import authapi.VerificationCallbacks;

import authlisteners.AuthStateListener;
import authlisteners.IdTokenListener;

import callbacktofuture.Completer;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.auth.FirebaseAuth;

import connection.OutstandingDisconnect;
import connection.PersistentConnection;
import connection.WebSocketConnection;

import connectivity.ConnectivityReceiver;
import connectivity.NetworkCallback;

import core.CoreApp;
import core.CoreException;

import coroutines.CancellableContinuation;
import coroutines.Dispatcher;
import coroutines.ExceptionHandlers;

import database.CancelDisconnectListener;
import database.Path;
import database.Repo;

import dragging.DragHelper;

import failures.FailureAccess;

import handlers.HandlerDispatcher;

import helpers.Helpers;

import holders.ValueHolder;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

import limited.LimitedDispatcher;

import listenable.AbstractFuture;
import listenable.Failure;
import listenable.ListenableFuture;
import listenable.TrustedFuture;

import listeners.CompletionListener;
import listeners.ListenerHolder;

import loaders.AsyncLoader;

import loadtasks.LoadTask;

import menu.MenuBuilder;
import menu.MenuCallback;

import network.NetworkMonitor;

import observers.LoadListener;

import requests.NetworkRequest;

import results.TokenResult;

import sequential.SequentialExecutor;

import sockets.WebSocketException;

import strings.ToStringHelper;

import textfield.ClearTextDelegate;
import textfield.ClearTextWatcher;
import textfield.DelegateWatcher;
import textfield.DropdownDelegate;
import textfield.EndIconListener;
import textfield.PasswordToggleDelegate;

import tokens.RefreshFailureListener;
import tokens.TokenListener;
import tokens.TokenRefresher;

import strings.ToStrings;


import websocket.FrameReader;
import websocket.WebSocketClient;

/**
 * Runnable that performs one of several tasks, selected by {@link #id}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Per-id payload, but case 7 and drainQueue overwrite it with the task currently being run, so
     * it changes during run.
     */
    public Object value;
    /**
     * The object whose state the selected case reads or changes.
     */
    public Object owner;
    public final int id;
    /**
     * Value comes before owner here. For example, Futures.addCallback passes (0, future,
     * callback), so value is the future and owner is the callback, which is what case 0 casts.
     */
    public DispatchRunnable(int i, Object v, Object o) {
        id = i;
        value = v;
        owner = o;
    }

    /**
     * Always id 1. The third argument is ignored.
     */
    public DispatchRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean unused) {
        id = 1;
        owner = swipeDismissBehavior;
        value = view;
    }

    /**
     * Always id 23. Value starts null and drainQueue fills it with each task it runs.
     */
    public DispatchRunnable(SequentialExecutor executor) {
        id = 23;
        owner = executor;
    }

    /**
     * Always id 19 with owner and value null. Case 19 calls a method on value, so both public
     * fields need setting before run.
     */
    public DispatchRunnable() {
        id = 19;
    }

    /** Same as the three-argument form, but with owner and value given in the opposite order. */
    public DispatchRunnable(int i, Object o1, Object o2, boolean ownerFirst) {
        id = i;
        owner = o1;
        value = o2;
    }

    /**
     * Always id 22. A null or empty app name is rejected here, at construction, rather than when
     * run executes.
     */
    public DispatchRunnable(TokenRefresher refresher, String appName) {
        id = 22;
        owner = refresher;
        Preconditions.checkNotEmpty(appName);
        value = appName;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                FutureCallback callback = (FutureCallback) owner;
                Object result;
                try {
                    // Futures.getDone expects the future to be finished already, so this does not
                    // block.
                    result = Futures.getDone((Future) value);
                } catch (ExecutionException executionException) {
                    Throwable cause = executionException.getCause();
                    // Reports the underlying cause of an ExecutionException, or the wrapper itself
                    // when it has no cause.
                    if (cause != null) {
                        callback.onFailure(cause);
                    } else {
                        callback.onFailure(executionException);
                    }
                    return;
                } catch (RuntimeException | Error failure) {
                    callback.onFailure(failure);
                    return;
                }
                // Called outside the try, so an exception thrown by onSuccess is not reported back
                // through onFailure.
                callback.onSuccess(result);
                return;
            case 1:
                DragHelper dragHelper = ((SwipeDismissBehavior) owner).a;
                // While the drag helper is still settling, the task reposts itself for the next
                // animation frame. It stops once settling ends or the helper is null.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    View view = (View) value;
                    view.postOnAnimation(this);
                    return;
                }
                return;
            case 2:
                BleManager bleManager = (BleManager) owner;
                // Unless lastState is 7, the connection is closed and retried while
                // bleBusyTimeoutCount is below 3. From 3 on, the count is reset to 0, scanning
                // stops and an ActionRunnable with id 3 is posted after 200 ms. This case does not
                // change the count itself.
                if (bleManager.lastState != 7) {
                    bleManager.close();
                    if (bleManager.bleBusyTimeoutCount < 3) {
                        bleManager.logger.log("connectBleDevice Failed\uff0cStart again.");
                        bleManager.logger.logEvent("connectBleDevice Failed\uff0cStart again.");
                        bleManager.connectDevice((BluetoothDevice) value);
                        return;
                    }
                    bleManager.logger.log("connectBleDevice Failed\uff0cStart to scan device .");
                    bleManager.logger.logEvent("connectBleDevice Failed\uff0cStart to scan device .");
                    bleManager.bleBusyTimeoutCount = 0;
                    bleManager.close();
                    bleManager.stopScan();
                    // The no-argument Handler binds to the current thread's Looper, so this case
                    // must run on a thread that has one.
                    new Handler().postDelayed(new ActionRunnable(bleManager, 3), 200L);
                    return;
                }
                return;
            case 3:
                BleManager bleManager2 = (BleManager) owner;
                // The cached services and characteristics are emptied under the lock before
                // discovery starts, so old entries are gone before new ones can be reported.
                bleManager2.lock.lock();
                bleManager2.services.clear();
                bleManager2.characteristics.clear();
                bleManager2.lock.unlock();
                boolean discoverServices = ((BluetoothGatt) value).discoverServices();
                bleManager2.logger.log("gatt.discoverServices is : " + discoverServices);
                bleManager2.logger.logEvent("gatt.discoverServices is : " + discoverServices);
                return;
            case 4:
                ((CancellableContinuation) owner).resumeUndispatched((Dispatcher) value);
                return;
            case 5:
                ((CancellableContinuation) value).resumeUndispatched((HandlerDispatcher) owner);
                return;
            case 6:
                ((View) value).setLayoutParams((ViewGroup.LayoutParams) owner);
                return;
            case 7:
                // Runs queued tasks in a row; after 16 of them, hands back to the dispatcher if it asks for it.
                int runCount = 0;
                LimitedDispatcher limitedDispatcher;
                Dispatcher dispatcher;
                while (true) {
                    try {
                        ((Runnable) value).run();
                    } catch (Throwable t) {
                        // Each task's exception goes to the handler, so one failing task does not
                        // end the loop.
                        ExceptionHandlers.handleException(EmptyContext.INSTANCE, t);
                    }
                    limitedDispatcher = (LimitedDispatcher) owner;
                    Runnable next = limitedDispatcher.obtainTask();
                    if (next == null) {
                        return;
                    }
                    value = next;
                    // After 16 tasks, the dispatcher is asked on every further task whether to
                    // yield. If it says no, the loop keeps going and runCount keeps growing.
                    if (++runCount < 16) {
                        continue;
                    }
                    dispatcher = limitedDispatcher.dispatcher;
                    if (dispatcher.isDispatchNeeded()) {
                        break;
                    }
                }
                // Value already holds the next obtained task, so re-dispatching this same runnable
                // resumes with that task and none is lost.
                dispatcher.dispatch(limitedDispatcher, this);
                return;
            case 8:
                try {
                    CompleterFuture chain = (ChainingFuture) owner;
                    // Blocks through interrupts until the input's result is ready, then hands that
                    // result to the completer if one is set.
                    Object output = Futures.getUninterruptibly((ListenableFuture) value);
                    Completer completer = chain.completer;
                    if (completer != null) {
                        completer.set(output);
                    }
                } catch (CancellationException cancelled) {
                    ((ChainingFuture) owner).cancel(false);
                } catch (ExecutionException executionException) {
                    CompleterFuture chain = (ChainingFuture) owner;
                    Throwable cause = executionException.getCause();
                    Completer completer = chain.completer;
                    if (completer != null) {
                        completer.setException(cause);
                    }
                } finally {
                    ((ChainingFuture) owner).inputFuture = null;
                }
                return;
            case 9:
                // Detaches the clear-text delegate's watcher from the edit field; cases 11 and 12
                // do the same for the dropdown and password-toggle delegates.
                ClearTextWatcher clearWatcher = ((ClearTextDelegate) ((EndIconListener) owner).delegate).textWatcher;
                ((EditText) value).removeTextChangedListener(clearWatcher);
                return;
            case 10:
                boolean isPopupShowing = ((AutoCompleteTextView) value).isPopupShowing();
                DelegateWatcher watcher = (DelegateWatcher) owner;
                DropdownDelegate dropdown = (DropdownDelegate) watcher.delegate;
                // The delegate is notified while popupShowing still holds the previous state; the
                // field is updated only afterwards.
                dropdown.onPopupShowingChanged(isPopupShowing);
                dropdown.popupShowing = isPopupShowing;
                return;
            case 11:
                DelegateWatcher dropdownWatcher = ((DropdownDelegate) ((EndIconListener) owner).delegate).textWatcher;
                ((AutoCompleteTextView) value).removeTextChangedListener(dropdownWatcher);
                return;
            case 12:
                DelegateWatcher passwordWatcher = ((PasswordToggleDelegate) ((EndIconListener) owner).delegate).textWatcher;
                ((EditText) value).removeTextChangedListener(passwordWatcher);
                return;
            case 13:
                LoadTask loadTask = (LoadTask) owner;
                Object data = value;
                // For a cancelled task, only the loader's cancellingTask matters: if it is this
                // task, it is cleared and the pending task starts. A task that is not cancelled
                // but is no longer the loader's current task is handled the same way.
                if (loadTask.cancelled.get()) {
                    AsyncLoader loader = loadTask.loader;
                    if (loader.cancellingTask == loadTask) {
                        SystemClock.uptimeMillis();
                        loader.cancellingTask = null;
                        loader.executePendingTask();
                    }
                } else {
                    AsyncLoader loader2 = loadTask.loader;
                    if (loader2.task != loadTask) {
                        if (loader2.cancellingTask == loadTask) {
                            SystemClock.uptimeMillis();
                            loader2.cancellingTask = null;
                            loader2.executePendingTask();
                        }
                    } else if (!loader2.abandoned) {
                        SystemClock.uptimeMillis();
                        loader2.task = null;
                        LoadListener listener = loader2.listener;
                        if (listener != null) {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                listener.setValue(data);
                            } else {
                                listener.postValue(data);
                            }
                        }
                    }
                }
                // Set on every path through this case, delivered or not.
                loadTask.status = 3;
                return;
            case 14:
                ((NetworkMonitor) owner).connectivityManager.unregisterNetworkCallback((NetworkCallback) value);
                return;
            case 15:
                ((NetworkMonitor) owner).context.unregisterReceiver((ConnectivityReceiver) value);
                return;
            case 16:
                FutureCallback resultCallback = (FutureCallback) owner;
                Future future = (Future) value;
                Throwable fastFailure = null;
                // Fast path: when the future is a TrustedFuture already holding a Failure, its
                // exception is reported without calling get.
                if (future instanceof FailureAccess) {
                    AbstractFuture abstractFuture = (AbstractFuture) (FailureAccess) future;
                    abstractFuture.getClass();
                    if (abstractFuture instanceof TrustedFuture) {
                        Object state = abstractFuture.value;
                        if (state instanceof Failure) {
                            fastFailure = ((Failure) state).exception;
                        }
                    }
                    if (fastFailure != null) {
                        resultCallback.onFailure(fastFailure);
                        return;
                    }
                }
                Object done;
                try {
                    // Unlike case 0, any Throwable from the read, not just RuntimeException and
                    // Error, is passed to onFailure.
                    done = Helpers.getDone(future);
                } catch (ExecutionException executionException) {
                    resultCallback.onFailure(executionException.getCause());
                    return;
                } catch (Throwable throwable) {
                    resultCallback.onFailure(throwable);
                    return;
                }
                resultCallback.onSuccess(done);
                return;
            case 17:
                com.google.firebase.storage.StorageTask storageTask = (com.google.firebase.storage.StorageTask) owner;
                // Both tokens are fetched before checkNotDeleted, and the request is sent only if
                // that check returns normally.
                String authToken = Helpers.getAuthToken(storageTask.authProvider);
                String appCheckToken = Helpers.getAppCheckToken(storageTask.appCheckProvider);
                CoreApp app = storageTask.storageRef.storage.app;
                app.checkNotDeleted();
                ((NetworkRequest) value).performRequest(app.context, authToken, appCheckToken);
                return;
            case 18:
                ((IdTokenListener) value).onIdTokenChanged((FirebaseAuth) owner);
                return;
            case 19:
                ((VerificationCallbacks) value).onVerificationFailed((CoreException) owner);
                return;
            case 20:
                ((AuthStateListener) value).onAuthStateChanged((FirebaseAuth) owner);
                return;
            case 21:
                FirebaseAuth firebaseAuth = (FirebaseAuth) value;
                // All token listeners are notified first, then all id-token listeners, each with
                // the same auth instance.
                Iterator it = firebaseAuth.tokenListeners.iterator();
                while (it.hasNext()) {
                    ((TokenListener) it.next()).onTokenChanged((TokenResult) owner);
                }
                Iterator it2 = firebaseAuth.idTokenListeners.iterator();
                while (it2.hasNext()) {
                    ((IdTokenListener) it2.next()).onIdTokenChanged(firebaseAuth);
                }
                return;
            case 22:
                FirebaseAuth firebaseAuth2 = FirebaseAuth.getInstance(CoreApp.getInstance((String) value));
                AuthUser user = firebaseAuth2.currentUser;
                // With no signed-in user there is nothing to refresh. Otherwise, a failed refresh
                // is reported to a RefreshFailureListener that holds this runnable.
                if (user != null) {
                    Task refreshTask = firebaseAuth2.getAccessToken(user, true);
                    TokenRefresher.logger.debug("Token refreshing started");
                    refreshTask.addOnFailureListener(new RefreshFailureListener(this, 0));
                    return;
                }
                return;
            case 23:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    // An Error escaping drainQueue would leave state at 4, and drainQueue returns
                    // at once while state is 4. Resetting state to 1, shown as IDLE by toString,
                    // under the queue lock lets a later worker run.
                    SequentialExecutor executor = (SequentialExecutor) owner;
                    synchronized (executor.queue) {
                        executor.state = 1;
                    }
                    throw error;
                }
            case 24:
                // The owner's b and c fields supply the Repo and Path; the value holder supplies
                // the completion listener.
                com.google.android.gms.common.internal.s_2 pair = (com.google.android.gms.common.internal.s_2) owner;
                Repo repo = (Repo) pair.b;
                Path path = (Path) pair.c;
                CompletionListener completionListener = (CompletionListener) ((ListenerHolder) value).listener;
                PersistentConnection persistentConnection = repo.connection;
                ArrayList list = path.asList();
                CancelDisconnectListener onComplete = new CancelDisconnectListener(repo, path, completionListener);
                // The cancel request is sent now if writes can be sent, and otherwise queued as an
                // OutstandingDisconnect. The idle check runs in both cases.
                if (persistentConnection.canSendWrites()) {
                    persistentConnection.sendOnDisconnect("oc", list, null, onComplete);
                } else {
                    persistentConnection.disconnectQueue.add(new OutstandingDisconnect("oc", list, null, onComplete));
                }
                persistentConnection.doIdleCheck();
                return;
            case 25:
                OverflowPresenter presenter = (OverflowPresenter) owner;
                MenuBuilder menu = presenter.menu;
                if (menu != null) {
                    MenuCallback menuCallback = menu.callback;
                    if (menuCallback != null) {
                        menuCallback.onMenuModeChange(menu);
                    }
                }
                View menuView = presenter.menuView;
                // The popup is opened only when the menu view is attached to a window, that is,
                // when it has a window token. If tryShow fails, it falls back to show(0, 0, ...)
                // when the popup has an anchor.
                if (menuView != null && menuView.getWindowToken() != null) {
                    OverflowPopup popup = (OverflowPopup) value;
                    if (popup.tryShow()) {
                        presenter.overflowPopup = popup;
                    } else if (popup.anchor != null) {
                        popup.show(0, 0, false, false);
                        presenter.overflowPopup = popup;
                    }
                }
                // Cleared on every path, so the presenter no longer refers to this runnable once
                // it has run.
                presenter.openRunnable = null;
                return;
            case 26:
                // Value is the message and owner is the cause of the thrown exception.
                throw new RuntimeException((String) value, (Throwable) owner);
            case 27:
                WebSocketConnection socketConnection =
                        (WebSocketConnection) ((com.google.android.gms.common.internal.s_2) owner).c;
                // Messages arriving after the connection is closed are ignored. Every accepted
                // message resets the timeout.
                if (!socketConnection.closed) {
                    socketConnection.resetTimeout();
                    String message = (String) value;
                    FrameReader reader = socketConnection.frameReader;
                    if (reader != null) {
                        socketConnection.processFrame(message);
                    } else {
                        // A short numeric message announces how many frames follow.
                        if (message.length() <= 6) {
                            try {
                                int parseInt = Integer.parseInt(message);
                                // Trace: "3" calls handleNewFrameCount(3) and the message is not
                                // processed as a frame. "0" or "-5" parse but are not positive, so
                                // the message is dropped. "abc", or anything longer than six
                                // characters, sets a frame count of 1 and is processed as a frame.
                                if (parseInt > 0) {
                                    socketConnection.handleNewFrameCount(parseInt);
                                }
                                return;
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        socketConnection.handleNewFrameCount(1);
                        socketConnection.processFrame(message);
                    }
                    return;
                }
                return;
            case 28:
                WebSocketException webSocketException = (WebSocketException) value;
                com.google.android.gms.common.internal.s_2 holder = (com.google.android.gms.common.internal.s_2) owner;
                // An EOF cause is logged without the exception; any other error, or one with no
                // cause, is logged with it. Both paths then close the connection.
                if (webSocketException.getCause() == null || !(webSocketException.getCause() instanceof EOFException)) {
                    ((WebSocketConnection) holder.c).logger.debug("WebSocket error.", webSocketException);
                } else {
                    ((WebSocketConnection) holder.c).logger.debug("WebSocket reached EOF.", null);
                }
                WebSocketConnection.onClosed((WebSocketConnection) holder.c);
                return;
            default:
                ((WebSocketClient) owner).pendingRunnable = null;
                ((Runnable) value).run();
                return;
        }
    }


    @Override
    public String toString() {
        switch (id) {
            case 0:
                return DispatchRunnable.class.getSimpleName() + "," + ((FutureCallback) owner);
            case 16:
                ToStringHelper helper = ToStrings.helperFor(this);
                // Appends a ValueHolder to the helper's linked list by moving its tail, and puts
                // the callback in it so the callback appears in the output.
                ValueHolder valueHolder = new ValueHolder(4);
                ((ValueHolder) helper.tail).next = valueHolder;
                helper.tail = valueHolder;
                valueHolder.value = (FutureCallback) owner;
                return helper.toString();
            case 23:
                Runnable runnable = (Runnable) value;
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                int state = ((SequentialExecutor) owner).state;
                // State 1 prints IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING, and anything else prints
                // "null".
                return "SequentialExecutorWorker{state="
                        + (state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING"
                        : "IDLE") + "}";
        }
        return super.toString();
    }

    /**
     * Runs the SequentialExecutor's queue on this thread until it is empty. Each task is taken
     * under the queue lock and run outside it.
     */
    public void drainQueue() {
        boolean interruptedDuringTask = false;
        boolean workerStarted = false;
        try {
            while (true) {
                synchronized (((SequentialExecutor) this.owner).queue) {
                    if (!workerStarted) {
                        SequentialExecutor executor = (SequentialExecutor) this.owner;
                        // State 4 means another worker already owns the queue, so this one leaves
                        // at once. Otherwise it claims the queue once, incrementing runCount and
                        // setting state to 4.
                        if (executor.state == 4) {
                            return;
                        }
                        executor.runCount++;
                        executor.state = 4;
                        workerStarted = true;
                    }
                    value = ((SequentialExecutor) this.owner).queue.poll();
                    // An empty queue returns the executor to state 1 under the same lock as the
                    // poll, so an enqueuer holding that lock sees either a running worker or an
                    // idle state.
                    if (value == null) {
                        ((SequentialExecutor) this.owner).state = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so an interrupt does not carry into
                // the next task, but remembers it so the outer finally can restore it.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) value).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop moves on to the next task. An
                    // Error propagates to case 23.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + value, e);
                } finally {
                    // Cleared after each task, so toString reports the executor state instead of a
                    // finished task.
                    value = null;
                }
            }
        } finally {
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
