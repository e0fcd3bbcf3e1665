/*
 * Routes broadcasts to one of eight handlers chosen by kind, each casting target to the object it
 * serves. Kind 0 serves a BleManager, 1 a BleScanner, 2 a PendingRequest, 3 a WebViewActivity, 4 a
 * NetworkStateListener, 5 an EventSink and 6 the main activity. Any other kind, including 7 from
 * the second constructor, serves an AppMeasurementReceiver. Kind and target must agree, or the
 * cast throws ClassCastException. The Bluetooth handlers turn ACL and adapter broadcasts into
 * BleManager states, teardown and retry, and the network handler maps the active connection to a
 * type number.
 */
package app.ble;

import bridge.ResultSender;

import app.messaging.ActionRunnable;

import scan.BleScanner;

import connectivity.PendingRequest;
import connectivity.ResultChannel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.common.api.internal.D_2;
import com.google.android.gms.internal.measurement.zzpn;
import com.powa.powa.MainActivity;

import netmonitor.BuildInfo;
import netmonitor.NetworkStateListener;
import netmonitor.TelephonyStateCallback;

import io.flutter.plugins.urllauncher.WebViewActivity;

import events.EventParser;
import events.EventSink;

import result.ResultHolder;

import checks.Checks;

import measurement.AppMeasurementReceiver;
import measurement.MeasurementFlags;
import measurement.MeasurementLogger;
import measurement.TaskQueue;

import camera.flutter.MapHelper;

import app.core.compat.OpcodeTable;

// Shared receiver: kind selects which target handles the broadcast.
public final class BleReceiver extends BroadcastReceiver {
    /**
     * Fixed at construction, so one instance always runs the same branch of onReceive.
     */
    public final int kind;
    public final Object target;

    public BleReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.kind;
        switch (i) {
            case 0:
                BleManager bleManager = (BleManager) target;
                // This branch reads the intent without a null check, so it needs a real broadcast
                // intent.
                String action = intent.getAction();
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // ACL events for any other device are ignored; with no manager device set, every
                // ACL event is ignored, while the adapter check below still runs.
                if (bleManager.device != null && bleManager.device.equals(bluetoothDevice)) {
                    if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
                        bleManager.logger.log("BroadcastReceiver BLE is connected");
                        bleManager.logger.logEvent("BroadcastReceiver BLE is connected");
                    } else if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                        bleManager.logger.log("BroadcastReceiver BLE is disconnected");
                        bleManager.logger.logEvent("BroadcastReceiver BLE is disconnected");
                        // A user disconnect, or a device cleared in the meantime, skips recovery.
                        if (!bleManager.disconnectedByUser && bleManager.device != null) {
                            // With stateCode 14, the drop is only reported as state 12, with no
                            // teardown or retry.
                            if (bleManager.stateCode == 14) {
                                bleManager.setState(12);
                            } else {
                                // In every other case the drop is reported as 13, the link and
                                // lists are closed, scanning stops and an ActionRunnable with code
                                // 3 is posted 200 ms later.
                                bleManager.setState(13);
                                bleManager.close();
                                bleManager.stopScan();
                                new Handler().postDelayed(new ActionRunnable(bleManager, 3), 200L);
                            }
                        }
                    }
                }
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                    int adapterState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    // These are BluetoothAdapter constants: 10 STATE_OFF, 11 STATE_TURNING_ON, 12
                    // STATE_ON and 13 STATE_TURNING_OFF.
                    switch (adapterState) {
                        case 10:
                            bleManager.logger.log("BroadcastReceiver BleTurnOff");
                            bleManager.logger.logEvent("BroadcastReceiver BleTurnOff");
                            bleManager.setState(1);
                            break;
                        case 11:
                            bleManager.logger.log("BroadcastReceiver BleTurningOn");
                            bleManager.logger.logEvent("BroadcastReceiver BleTurningOn");
                            // Turning on and on return early, so they never reach the disconnect
                            // below.
                            bleManager.setState(4);
                            return;
                        case 12:
                            bleManager.logger.log("BroadcastReceiver BleTurnOn");
                            bleManager.logger.logEvent("BroadcastReceiver BleTurnOn");
                            bleManager.setState(3);
                            return;
                        case 13:
                            bleManager.logger.log("BroadcastReceiver BleTurningOff");
                            bleManager.logger.logEvent("BroadcastReceiver BleTurningOff");
                            bleManager.setState(2);
                            break;
                        default:
                            return;
                    }
                    // Reached only for off and turning off. disconnect(true) sets
                    // disconnectedByUser, which stops later connectDevice calls, and reports 12;
                    // for example, off ends with states 1 then 12.
                    bleManager.disconnect(true);
                    return;
                }
                return;
            case 1:
                // Only a transition to on is recorded, and the flag is never reset here.
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction()) && intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE) == BluetoothAdapter.STATE_ON) {
                    ((BleScanner) target).bluetoothEnabled = true;
                    return;
                }
                return;
            case 2:
                PendingRequest pendingRequest = (PendingRequest) target;
                // The current status is compared with the last one through OpcodeTable.matches;
                // only a mismatch sends the status name with a new ResultHolder.
                int status = pendingRequest.currentStatus();
                if (!OpcodeTable.matches(status, pendingRequest.lastStatus)) {
                    ResultSender resultSender = pendingRequest.plugin.sender;
                    String statusName = MapHelper.orientationName(status);
                    ResultHolder resultHolder = new ResultHolder();
                    ((ResultChannel) resultSender.channel).send(statusName, resultHolder);
                }
                // lastStatus is updated on every broadcast, so a run of matching statuses is sent
                // once.
                pendingRequest.lastStatus = status;
                return;
            case 3:
                WebViewActivity webViewActivity = (WebViewActivity) target;
                // Only the action "close action" finishes the activity; any other action is
                // ignored.
                if ("close action".equals(intent.getAction())) {
                    webViewActivity.finish();
                    return;
                }
                return;
            case 4:
                // networkType stays 0 when the service is missing or reading the active network
                // throws a SecurityException.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                int networkType = 0;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives 1.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int type = activeNetworkInfo.getType();
                            // 2 is preset and kept for type 1, ConnectivityManager.TYPE_WIFI.
                            networkType = 2;
                            if (type != 1) {
                                // Types 0, 4 and 5 (TYPE_MOBILE, TYPE_MOBILE_DUN,
                                // TYPE_MOBILE_HIPRI) are mapped by subtype instead.
                                if (type != 0 && type != 4 && type != 5) {
                                    if (type != 6) {
                                        // Type 6 (TYPE_WIMAX) gives 5, type 9 (TYPE_ETHERNET)
                                        // gives 7, and any other type gives 8.
                                        if (type != 9) {
                                            networkType = 8;
                                        } else {
                                            networkType = 7;
                                        }
                                    } else {
                                        networkType = 5;
                                    }
                                } else {
                                    // Subtypes are TelephonyManager network types: for example,
                                    // mobile with subtype 13 (NETWORK_TYPE_LTE) gives 5, and 1 or
                                    // 2 give 3.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 4;
                                            break;
                                        case 13:
                                            networkType = 5;
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        case 20:
                                            // Subtype 20 is NETWORK_TYPE_NR, which Android added
                                            // in API 29, so older versions report 0.
                                            networkType = BuildInfo.sdkInt >= 29 ? 9 : 0;
                                            break;
                                        default:
                                            // Subtypes not listed, including 16 and 19, give 6.
                                            networkType = 6;
                                            break;
                                    }
                                }
                            }
                        } else {
                            networkType = 1;
                        }
                    } catch (SecurityException ignored) {
                    }
                }
                NetworkStateListener networkStateListener = (NetworkStateListener) target;
                // Below API 31, or for any value other than 5, the value is dispatched at once.
                if (BuildInfo.sdkInt < 31 || networkType != 5) {
                    NetworkStateListener.dispatch(networkType, networkStateListener);
                    return;
                }
                // On API 31 or later a result of 5 goes through a TelephonyStateCallback built
                // around the listener; the check above ensures registerTelephonyCallback, which
                // needs API 31, exists.
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    TelephonyStateCallback telephonyStateCallback = new TelephonyStateCallback(networkStateListener);
                    telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyStateCallback);
                    telephonyManager.unregisterTelephonyCallback(telephonyStateCallback);
                    return;
                } catch (RuntimeException ignored) {
                    // A SecurityException is a RuntimeException, so a refused registration falls
                    // back to dispatching 5 directly.
                    NetworkStateListener.dispatch(5, networkStateListener);
                    return;
                }
            case 5:
                // The sticky value replayed when the receiver is registered is skipped, so only
                // later broadcasts update the sink.
                if (!isInitialStickyBroadcast()) {
                    EventSink eventSink = (EventSink) target;
                    // The parse uses the sink's own settings and device, so both must be set
                    // before the first live broadcast.
                    eventSink.update(EventParser.parse(context, intent, eventSink.settings, eventSink.device));
                    return;
                }
                return;
            case 6:
                // Unlike kind 0, this branch accepts a null intent and treats it as no action.
                String stateAction = intent != null ? intent.getAction() : null;
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(stateAction)) {
                    switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)) {
                        case 10:
                            Log.d(((MainActivity) target).logTag, "Bluetooth is off");
                            // Off and on both send the state as a boolean on the channel and then
                            // update boxingSensor, so both fields must be set before this receiver
                            // runs.
                            if (((MainActivity) target).fitBleKitChannel != null) {
                                ((MainActivity) target).fitBleKitChannel.invokeMethod("onBluetoothStatusUpdate", Boolean.FALSE, null);
                                if (((MainActivity) target).boxingSensor != null) {
                                    ((MainActivity) target).boxingSensor.update();
                                    return;
                                }
                                // throwUninitialized is expected to throw; if it returns, throw
                                // null raises a NullPointerException, so a missing field ends in
                                // an exception either way.
                                Checks.throwUninitialized("boxingSensor");
                                throw null;
                            }
                            Checks.throwUninitialized("fitBleKitChannel");
                            throw null;
                        case 11:
                            // The turning states are only logged and send nothing on the channel.
                            Log.d(((MainActivity) target).logTag, "Bluetooth is turning on");
                            return;
                        case 12:
                            Log.d(((MainActivity) target).logTag, "Bluetooth is on");
                            if (((MainActivity) target).fitBleKitChannel != null) {
                                ((MainActivity) target).fitBleKitChannel.invokeMethod("onBluetoothStatusUpdate", Boolean.TRUE, null);
                                if (((MainActivity) target).boxingSensor != null) {
                                    ((MainActivity) target).boxingSensor.update();
                                    return;
                                }
                                Checks.throwUninitialized("boxingSensor");
                                throw null;
                            }
                            Checks.throwUninitialized("fitBleKitChannel");
                            throw null;
                        case 13:
                            Log.d(((MainActivity) target).logTag, "Bluetooth is turning off");
                            return;
                        default:
                            return;
                    }
                }
                return;
            default:
                AppMeasurementReceiver appMeasurementReceiver = (AppMeasurementReceiver) target;
                // A null intent or a null action is only warned about and dropped.
                if (intent == null) {
                    MeasurementLogger measurementLogger = appMeasurementReceiver.logger;
                    // checkInitialized is called on the logger and the queue before each use.
                    AppMeasurementReceiver.checkInitialized(measurementLogger);
                    measurementLogger.warn.log("App receiver called with null intent");
                    return;
                }
                String receivedAction = intent.getAction();
                if (receivedAction == null) {
                    MeasurementLogger measurementLogger = appMeasurementReceiver.logger;
                    AppMeasurementReceiver.checkInitialized(measurementLogger);
                    measurementLogger.warn.log("App receiver called with null action");
                    return;
                }
                if (receivedAction.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    // The trigger notice is acted on only when both the zzpn.zza() check and the
                    // TRIGGERS_ENABLED flag pass; otherwise the broadcast is dropped with no log.
                    if (zzpn.zza() && appMeasurementReceiver.config.isEnabled(null, MeasurementFlags.TRIGGERS_ENABLED)) {
                        MeasurementLogger triggerLogger = appMeasurementReceiver.logger;
                        AppMeasurementReceiver.checkInitialized(triggerLogger);
                        triggerLogger.verbose.log("App receiver notified triggers are available");
                        TaskQueue taskQueue = appMeasurementReceiver.taskQueue;
                        AppMeasurementReceiver.checkInitialized(taskQueue);
                        // The posted task holds this measurement receiver in its field b.
                        D_2 notifyTask = new D_2(12);
                        notifyTask.b = appMeasurementReceiver;
                        taskQueue.post(notifyTask);
                    }
                    return;
                }
                MeasurementLogger measurementLogger = appMeasurementReceiver.logger;
                AppMeasurementReceiver.checkInitialized(measurementLogger);
                // Any action other than the trigger one is warned about and ignored.
                measurementLogger.warn.log("App receiver called with unknown action");
                return;
        }
    }

    /**
     * Fixes kind at 7, which onReceive routes to its default branch.
     */
    public BleReceiver(AppMeasurementReceiver appMeasurementReceiver) {
        this.kind = 7;
        this.target = appMeasurementReceiver;
    }
}
