/*
 * Drives BleReceiver.onReceive for four of its int kinds and for the constructor that takes an
 * AppMeasurementReceiver. Each test checks what the receiver does to the object it was built with.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import bridge.ResultSender;

import connectivity.PendingRequest;

import events.EventSink;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import measurement.AppMeasurementReceiver;
import measurement.MeasurementLogger;
import measurement.TaskQueue;

import netmonitor.NetworkStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * BleReceiver's kinds other than the session and activity ones, which the sensor tests cover.
 */
@RunWith(RobolectricTestRunner.class)
public class BleReceiverTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Kind 2 reads currentStatus on each broadcast and sends a name only when the status differs
     * from the last one sent. Status 1 gives PORTRAIT_UP, a repeat sends nothing, and status 4
     * gives LANDSCAPE_RIGHT.
     */
    @Test
    public void statusIsSentOnlyWhenItChanges() {
        List<String> sent = new ArrayList<>();
        // A one-element array lets the anonymous request see the status that the test changes.
        int[] status = {1};
        PendingRequest request = new PendingRequest() {
            @Override
            public int currentStatus() {
                return status[0];
            }
        };
        request.plugin = new PendingRequest.Plugin();
        request.plugin.sender = new ResultSender();
        // The channel records only the name it is asked to send.
        request.plugin.sender.channel = (connectivity.ResultChannel) (name, holder) -> sent.add(name);
        BleReceiver receiver = new BleReceiver(request, 2);
        receiver.onReceive(context, new Intent());
        receiver.onReceive(context, new Intent());
        status[0] = 4;
        receiver.onReceive(context, new Intent());
        assertEquals(List.of("PORTRAIT_UP", "LANDSCAPE_RIGHT"), sent);
    }

    @Test
    public void webViewClosesOnTheCloseAction() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Kind 3 finishes the web view activity only for the action "close action"; any other
        // action leaves it open.
        BleReceiver receiver = new BleReceiver(activity, 3);
        receiver.onReceive(context, new Intent("other"));
        assertEquals(false, activity.isFinishing());
        receiver.onReceive(context, new Intent("close action"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkStateListener listener = new NetworkStateListener();
        // Kind 4 stores the active network's type in the listener. Wi-Fi gives 2, mobile with
        // subtype 2 gives 3, and no active network gives 1.
        BleReceiver receiver = new BleReceiver(listener, 4);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, new Intent());
        assertEquals(2, listener.networkType);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 2, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, new Intent());
        assertEquals(3, listener.networkType);
        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(context, new Intent());
        assertEquals(1, listener.networkType);
    }

    @Test
    public void hdmiAudioAndMeasurementTriggers() {
        EventSink sink = new EventSink();
        BleReceiver hdmi = new BleReceiver(sink, 5);
        // With a plug state of 1, kind 5 leaves the sink's capabilities at 1.
        hdmi.onReceive(context, new Intent("android.media.action.HDMI_AUDIO_PLUG").putExtra("android.media.extra.AUDIO_PLUG_STATE", 1));
        assertEquals(1, sink.capabilities);

        AppMeasurementReceiver measurement = new AppMeasurementReceiver();
        measurement.logger = new MeasurementLogger();
        measurement.taskQueue = new TaskQueue();
        // The config answers true for every app id and flag.
        measurement.config = (appId, flag) -> true;
        BleReceiver triggers = new BleReceiver(measurement);
        ShadowLog.clear();
        // A null intent, the triggers action and any other action each log one line under FA, in
        // that order.
        triggers.onReceive(context, null);
        triggers.onReceive(context, new Intent("com.google.android.gms.measurement.TRIGGERS_AVAILABLE"));
        triggers.onReceive(context, new Intent("something.else"));
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            lines.add(item.msg);
        }
        assertEquals(List.of("App receiver called with null intent", "App receiver notified triggers are available",
                "App receiver called with unknown action"), lines);
        // Shuts down the task queue's executor once the checks are done.
        measurement.taskQueue.executor.shutdown();
    }
}
