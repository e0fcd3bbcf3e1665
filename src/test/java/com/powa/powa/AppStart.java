/*
 * Runs a started MainActivity through a scripted session under Robolectric. It plays the Dart
 * side, the sensors and the system around it. `run` reads the sensor list, enables the adapter,
 * builds the activity and passes each scripted call to `send`. After each call, `send` gives
 * `playSensors` 1.5 seconds of wall time and then prints what reached Dart. Each `playSensors`
 * pass answers scans, accepts each new link once and answers each pending command once, tracked by
 * `accepted` and `answered`, then lets `playSystem` handle consents, services, media scans and
 * deleted files. The `MediaScanner` shadow only queues scans in the static `scans` list, and
 * `playSystem` completes them in order.
 */
package com.powa.powa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;

import app.ble.BleManager;
import app.device2.BaseInfoReader;

import com.hbisoft.hbrecorder.ScreenRecordService;

import command.BleCommand;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as its host does and plays the host's part: the Dart side sends the calls given
 * in -Dcalls ("channel:method:arguments", separated by ";"; channels sensors, recording, sharing;
 * arguments as JSON or plain text), and the sensors given in -Dsensors ("name/mac/battery", separated
 * by ","; default one boxing sensor and one band) advertise while the app scans and answer its GATT
 * operations. It also plays the system: the user grants each consent the app asks for, a service the
 * app starts runs until the app stops it, and a media scan completes with a content uri. Every reply,
 * every call the app sends toward Dart, each activity it starts and each file the recorder writes
 * are printed; "$recording" in a call stands for the last file the recorder wrote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.MediaScanner.class)
public class AppStart {
    /** The media scans asked for and not completed yet: {path, callback}. */
    static final List<Object[]> scans = new ArrayList<>();
    /**
     * Maps the short channel names used in -Dcalls to the activity's channel names; `send` falls
     * back to the given text when it is not a key, so a full channel name also works.
     */
    static final Map<String, String> CHANNELS = Map.of("sensors", MainActivity.SENSOR_CHANNEL, "recording",
            MainActivity.RECORDING_CHANNEL, "sharing", MainActivity.SHARING_CHANNEL);

    /**
     * Keyed by MAC address, each value holding the split "name/mac/battery" parts; the linked map
     * advertises sensors in the order -Dsensors lists them, and `answer` finds the battery text
     * here by the link's device address.
     */
    final Map<String, String[]> sensors = new java.util.LinkedHashMap<>();
    /**
     * Managers whose link has already been accepted; `add` returning false keeps `accept` from
     * running twice for one manager.
     */
    final Set<BleManager> accepted = new HashSet<>();
    /**
     * Commands already answered, so a command still pending on later passes of `playSensors` gets
     * no second callback.
     */
    final Set<BleCommand> answered = new HashSet<>();
    /**
     * Running service controllers keyed by component class name, so a stop intent for that class
     * finds and destroys the matching controller.
     */
    final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Files the recorder was reported to write, oldest first; the last one replaces "$recording",
     * and `playSystem` drops entries whose file no longer exists.
     */
    final List<File> recordings = new ArrayList<>();
    /**
     * Counts completed media scans; the prefix increment numbers the first uri 1.
     */
    int scanned;
    BluetoothAdapter adapter;
    MainActivity activity;
    DartExecutor dart;
    /**
     * How many entries of `sentToDart` are already printed, so `print` shows only the new ones.
     */
    int printed;

    @Test
    public void run() throws Exception {
        // Each entry needs at least a name and a MAC or `parts[1]` throws; the battery part is
        // read only when the app asks for a battery read.
        for (String sensor : System.getProperty("sensors", "BOX-1/AA:BB:CC:DD:EE:01/80,HR-1/AA:BB:CC:DD:EE:02/65").split(",")) {
            String[] parts = sensor.split("/");
            this.sensors.put(parts[1], parts);
        }
        // The adapter is enabled before the activity is built, so it already reports enabled
        // during the activity's first lifecycle steps.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(this.adapter).setEnabled(true);
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        this.dart = this.activity.flutterEngine.getDartExecutor();
        System.out.println("started " + this.activity.getClass().getName());
        // With no -Dcalls the script is one permission check; blank pieces, such as after a
        // trailing ";", are skipped.
        for (String call : System.getProperty("calls", "sensors:checkPermissionsAndInit:").split(";")) {
            if (!call.isBlank()) {
                send(call.trim());
            }
        }
        // Stops each sensor's timer once the script ends so no queued work keeps running after the
        // test.
        for (BleManager manager : managers()) {
            manager.timer.cancel();
        }
    }

    void send(String call) throws Exception {
        // An empty string stands in when nothing was recorded yet or every recording was deleted.
        String last = this.recordings.isEmpty() ? "" : this.recordings.get(this.recordings.size() - 1).getPath();
        // The limit of 3 keeps any further ":" inside the arguments, so a substituted path or a
        // MAC such as "AA:BB:CC:DD:EE:01" stays whole.
        String[] parts = call.replace("$recording", last).split(":", 3);
        // "sensors:checkPermissionsAndInit:" gives an empty third part and so null arguments;
        // "sensors:setMaxHeartRate:180" gives the Integer 180.
        Object arguments = parts.length < 3 || parts[2].isEmpty() ? null : parse(parts[2]);
        List<Object> replies = new ArrayList<>();
        // Replies are printed right after the call returns, so a reply the handler delivers later
        // does not appear in this line.
        this.dart.callFromDart(CHANNELS.getOrDefault(parts[0], parts[0]), new MethodCall(parts[1], arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void notImplemented() {
                replies.add("not implemented");
            }
        });
        System.out.println("-> " + parts[0] + "." + parts[1] + "(" + (arguments == null ? "" : arguments) + ") = " + replies);
        // Lets the sensors and the system run for 1500 ms before printing what the app sent toward
        // Dart.
        playSensors(1500);
        print();
    }

    /**
     * Falls back to the raw text in three cases: anything follows the first JSON value, the value
     * is a bare unquoted word, or the text is not JSON at all. "180" becomes 180, "true" becomes
     * true, "\"x\"" becomes x, and "hello" stays "hello".
     */
    static Object parse(String text) throws Exception {
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object value = tokener.nextValue();
            return tokener.more() || value instanceof String && !text.startsWith("\"") ? text : plain(value);
        } catch (org.json.JSONException e) {
            return text;
        }
    }

    /**
     * Converts JSON trees recursively into HashMap and ArrayList so the handler receives plain
     * collections, and turns JSON null into Java null; other values pass through unchanged.
     */
    static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * Rebuilt on each call because the app adds and removes sensors; boxing sensors come first,
     * then heart-rate sensors, each cast from its operator's config.
     */
    List<BleManager> managers() {
        List<BleManager> managers = new ArrayList<>();
        for (Map<String, BaseInfoReader> map : List.of(this.activity.boxingSensor.boxingSensorMap, this.activity.boxingSensor.heartRateSensorMap)) {
            for (BaseInfoReader sensor : map.values()) {
                managers.add((BleManager) sensor.operator.config);
            }
        }
        return managers;
    }

    /** For a while: advertise while the app scans, accept its links and answer its GATT operations. */
    void playSensors(long millis) throws InterruptedException {
        // The deadline is wall-clock time; each pass advances the main looper by 10 ms and sleeps
        // 5 ms, so looper time does not track real time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Iterates a copy because a scan callback may stop the scan while handling an
            // advertisement.
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(this.adapter).getLeScanCallbacks())) {
                for (String[] sensor : this.sensors.values()) {
                    // Once a callback is unregistered mid-loop, the remaining sensors are not
                    // advertised to it.
                    if (!shadowOf(this.adapter).getLeScanCallbacks().contains(callback)) {
                        break;
                    }
                    BluetoothDevice device = this.adapter.getRemoteDevice(sensor[1]);
                    shadowOf(device).setName(sensor[0]);
                    callback.onLeScan(device, -50, null);
                }
            }
            for (BleManager manager : managers()) {
                // A non-null gatt means the app has started a link; `accept` runs once per
                // manager, while `answer` runs on every pass.
                if (manager.gatt != null && this.accepted.add(manager)) {
                    accept(manager);
                }
                answer(manager);
            }
            playSystem();
            // Runs main-looper work due within the next 10 ms, so posted and delayed app tasks
            // make progress between passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    void accept(BleManager manager) {
        // One primary service with a random uuid carries every characteristic the sensor offers.
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String uuid : List.of("00002a37", "0000fd19", "0000fd0d", "0000fd09", "a430fca3-044b-c6e2-92b2-61774eff0f01", "00002a19")) {
            // An eight-digit short id is completed with the Bluetooth base UUID suffix, so
            // "00002a37" becomes "00002a37-0000-1000-8000-00805f9b34fb"; a full uuid is used as
            // given.
            String full = uuid.length() > 8 ? uuid : uuid + "-0000-1000-8000-00805f9b34fb";
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(full),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            // Each characteristic gets one writable descriptor, which is what `answer` reports as
            // written for descriptor commands.
            characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        shadowOf(manager.gatt).addDiscoverableService(service);
        // The connected state goes straight to the app's callback with status 0, since no real
        // link exists.
        manager.gattCallback.onConnectionStateChange(manager.gatt, 0, BluetoothGatt.STATE_CONNECTED);
        // Gives the app 600 ms of looper time to react to the connection; services are reported
        // discovered only if `lastState` then differs from 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        if (manager.lastState != 7) {
            manager.gattCallback.onServicesDiscovered(manager.gatt, BluetoothGatt.GATT_SUCCESS);
        }
    }

    /** Answers the operation the app is waiting on, as the sensor would. */
    void answer(BleManager manager) {
        // Returns when nothing is pending, the manager is not busy, the command was already
        // answered or the link is gone.
        BleCommand command = manager.pendingCommand;
        if (command == null || !manager.busy || !this.answered.add(command) || manager.gatt == null) {
            return;
        }
        BluetoothGatt gatt = manager.gatt;
        // Finds the characteristic whose uuid matches the command's uuid case-insensitively; only
        // the first match is answered, and a command with no match gets no callback.
        for (Object found : manager.characteristics) {
            BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) found;
            if (!characteristic.getUuid().toString().equalsIgnoreCase(command.uuid)) {
                continue;
            }
            // Type 5 gets a successful write for every descriptor, type 6 a read, type 4 a write;
            // any other type gets no callback but still counts as answered.
            if (command.type == 5) {
                for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                    manager.gattCallback.onDescriptorWrite(gatt, descriptor, BluetoothGatt.GATT_SUCCESS);
                }
            } else if (command.type == 6) {
                // The battery text is cast to one byte, so "80" reads as 80 while a value above
                // 127, such as 200, wraps to -56.
                characteristic.setValue(new byte[] {(byte) Integer.parseInt(this.sensors.get(gatt.getDevice().getAddress())[2])});
                manager.gattCallback.onCharacteristicRead(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
            } else if (command.type == 4) {
                manager.gattCallback.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
            }
            return;
        }
    }

    /** The user grants consents, services run until stopped, media scans complete; what the user sees is printed. */
    void playSystem() {
        // Each pass drains every queue of the shadow activity, so each request is handled once.
        ShadowActivity activity = shadowOf(this.activity);
        Set<Intent> granted = new HashSet<>();
        // Each request with a non-negative request code is granted once per pass with RESULT_OK
        // and an empty result intent.
        for (ShadowActivity.IntentForResult asked; (asked = activity.getNextStartedActivityForResult()) != null; ) {
            if (asked.requestCode >= 0 && granted.add(asked.intent)) {
                activity.receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
            }
        }
        // Prints each started activity by component or action; for a chooser it adds the wrapped
        // intent's action, type and stream, and it notes when the same intent was just granted.
        for (Intent started; (started = activity.getNextStartedActivity()) != null; ) {
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("activity " + (started.getComponent() != null ? started.getComponent().flattenToShortString() : started.getAction())
                    + (inner == null ? "" : " " + inner.getAction() + " " + inner.getType() + " " + inner.getParcelableExtra(Intent.EXTRA_STREAM))
                    + (granted.contains(started) ? ", granted" : ""));
        }
        // Only the screen recorder service is actually started, with flags 0 and start id 1; other
        // started services are drained and ignored. The file path is read from the activity's
        // recorder after the start.
        for (Intent started; (started = activity.getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(ScreenRecordService.class.getName())) {
                this.services.put(started.getComponent().getClassName(), Robolectric.buildService(ScreenRecordService.class, started).create().startCommand(0, 1));
                File file = new File(this.activity.hbRecorder.getFilePath());
                this.recordings.add(file);
                System.out.println("recorder writes " + file + (file.exists() ? "" : " (missing)"));
            }
        }
        // A stop intent for a service this class runs destroys its controller; other stops are
        // ignored.
        for (Intent stopped; (stopped = activity.getNextStoppedService()) != null; ) {
            ServiceController<?> service = this.services.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        // Scans complete oldest first, each with a new content uri, such as ".../media/1" for the
        // first.
        while (!scans.isEmpty()) {
            Object[] scan = scans.remove(0);
            Uri uri = Uri.parse("content://media/external/video/media/" + ++this.scanned);
            System.out.println("media scanned " + scan[0] + " as " + uri);
            ((MediaScannerConnection.OnScanCompletedListener) scan[1]).onScanCompleted((String) scan[0], uri);
        }
        // Drops deleted recordings, so "$recording" then names the latest file still on disk, or
        // the empty string.
        for (Iterator<File> files = this.recordings.iterator(); files.hasNext(); ) {
            File file = files.next();
            if (!file.exists()) {
                System.out.println("file deleted " + file);
                files.remove();
            }
        }
    }

    /** The media scanner: it keeps each scan asked for until the start completes it. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Replaces the static `scanFile`: it records one pending scan per path, all sharing the
         * one callback, and ignores the context and mime types.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                scans.add(new Object[] {path, callback});
            }
        }
    }

    /**
     * Prints the three fields of each new entry; in the tests, the second field is the method name
     * and the third its arguments.
     */
    void print() {
        List<Object[]> sent = this.dart.sentToDart;
        for (; this.printed < sent.size(); this.printed++) {
            Object[] call = sent.get(this.printed);
            System.out.println("<- " + call[0] + " " + call[1] + " " + call[2]);
        }
    }
}
