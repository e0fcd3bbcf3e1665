/*
 * Tests MainActivity's method-channel jobs, each on a fresh activity built after resetting the
 * shared `BleScanner`. The test plays the Dart side with `call`, which hands a method call to the
 * engine's executor and runs the main looper. `sent` reads back what reached Dart. Sensors are
 * played by `advertise` and `connect`, and `connectedBox` chains scan, advertise, `managerOf` and
 * `connect` into one linked boxing sensor. `managerOf` stops each sensor's queue timer, so
 * commands stay queued for inspection and run only when a test runs them. `stopTimers` then
 * cancels the timer of every manager collected by `managerOf`.
 */
package com.powa.powa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.ble.BleManager;
import app.ble.TaskRunner;
import app.device2.BaseInfoReader;

import bluetooth.BluetoothSession;

import com.hbisoft.hbrecorder.ScreenRecordService;

import command.BleCommand;

import device.DeviceCallback;
import device.sync.ResultCode;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import scan.BleScanner;

/**
 * The program's jobs, each from a started MainActivity: the test plays the Dart side through the
 * engine's messenger and the sensors through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String BOX = "AA:BB:CC:DD:EE:01";
    static final String BAND = "AA:BB:CC:DD:EE:02";

    /** A reply to one call from Dart. */
    static final class Answer implements MethodChannel.Result {
        /**
         * Holds the success value, "error:" with the message (the code is dropped), or
         * "notImplemented".
         */
        final List<Object> replies = new ArrayList<>();

        @Override
        public void success(Object result) {
            replies.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replies.add("error:" + errorMessage);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    }

    BluetoothAdapter adapter;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    DartExecutor dart;
    final List<BleManager> managers = new ArrayList<>();

    /**
     * The scanner is one shared instance, so its adapter, session, context and found devices are
     * reset before the activity starts using it.
     */
    @Before
    public void start() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleScanner scanner = BleScanner.instance;
        scanner.bluetoothAdapter = adapter;
        scanner.clearSession();
        scanner.context = null;
        scanner.foundDevices.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = activity.flutterEngine.getDartExecutor();
    }

    /**
     * Only managers fetched through `managerOf` are covered here.
     */
    @After
    public void stopTimers() {
        for (BleManager manager : managers) {
            if (manager.timer != null) {
                manager.timer.cancel();
            }
        }
    }

    /**
     * Runs the main looper after the call, so replies and messages toward Dart that the handler
     * posts are in place before the answer is checked.
     */
    Answer call(String channel, String method, Object arguments) {
        Answer answer = new Answer();
        dart.callFromDart(channel, new MethodCall(method, arguments), answer);
        idle();
        return answer;
    }

    /**
     * Runs only tasks due now; tests that need delayed work use `idleFor` instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calls sent toward Dart with that method name: their arguments. */
    List<Object> sent(String method) {
        // Arguments come back in the order the app sent them, so index 0 is the first such call.
        List<Object> arguments = new ArrayList<>();
        for (Object[] sent : dart.sentToDart) {
            if (sent[1].equals(method)) {
                arguments.add(sent[2]);
            }
        }
        return arguments;
    }

    /**
     * A null filter becomes an empty list, so `scanFor("BOX", null)` sends {boxing: [BOX],
     * heartRate: []}.
     */
    Answer scanFor(String boxing, String heartRate) {
        HashMap<String, List<String>> filters = new HashMap<>();
        filters.put("boxing", boxing == null ? List.of() : List.of(boxing));
        filters.put("heartRate", heartRate == null ? List.of() : List.of(heartRate));
        return call(MainActivity.SENSOR_CHANNEL, "scanAndConnect", filters);
    }

    /**
     * Every registered scan callback sees the device with rssi -50 and no scan record; the copy
     * guards against a callback stopping the scan mid-loop.
     */
    BluetoothDevice advertise(String name, String mac) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -50, null);
        }
        return device;
    }

    /** The sensor the registry holds for the address, with its queue timer stopped. */
    BleManager managerOf(BaseInfoReader sensor) {
        // Throws if the registry holds no sensor for the address; the manager is kept so
        // `stopTimers` cancels its timer again.
        BleManager manager = (BleManager) sensor.operator.config;
        manager.timer.cancel();
        managers.add(manager);
        return manager;
    }

    /**
     * Each uuid becomes a characteristic that notifies, reads and writes, with one writable
     * descriptor.
     */
    static BluetoothGattService service(String... uuids) {
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String uuid : uuids) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ
                            | BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_READ);
            characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /** The sensor accepts the link and offers its services. */
    void connect(BleManager manager) {
        // Offers only the heart-rate, fd19 and battery characteristics; the final `idle` runs
        // whatever the app posted after discovery.
        BluetoothGatt gatt = manager.gatt;
        shadowOf(gatt).addDiscoverableService(service("00002a37-0000-1000-8000-00805f9b34fb",
                "0000fd19-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb"));
        manager.gattCallback.onConnectionStateChange(gatt, 0, BluetoothGatt.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        if (manager.lastState != 7) {
            manager.gattCallback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        }
        idle();
    }

    /**
     * Formats each queued command as "type:uuid", such as
     * "5:00002a37-0000-1000-8000-00805f9b34fb".
     */
    static List<Object> queued(BleManager manager) {
        List<Object> commands = new ArrayList<>();
        for (Object command : manager.commandQueue.commands) {
            commands.add(((BleCommand) command).type + ":" + ((BleCommand) command).uuid);
        }
        return commands;
    }

    /**
     * Scans for both kinds, but only the boxing sensor advertises.
     */
    BleManager connectedBox() {
        scanFor("BOX", "HR");
        advertise("BOX-1", BOX);
        BleManager manager = managerOf(activity.boxingSensor.boxingSensorMap.get(BOX));
        connect(manager);
        return manager;
    }

    /**
     * Checks three things: handlers exist for all three channels, a receiver follows adapter
     * state, and an unknown method answers notImplemented.
     */
    @Test
    public void startOpensTheChannelsAndFollowsTheAdapter() {
        assertTrue(dart.handlers.keySet().containsAll(List.of(MainActivity.SENSOR_CHANNEL, MainActivity.RECORDING_CHANNEL,
                MainActivity.SHARING_CHANNEL)));
        assertNotNull(activity.boxingSensor);
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED)));
        assertEquals(List.of("notImplemented"), call(MainActivity.SENSOR_CHANNEL, "noSuchCall", null).replies);
    }

    /**
     * `singletonList` is used because `List.of` rejects the null that scanAndConnect replies with.
     */
    @Test
    public void scanConnectsTheFirstMatchingSensorAndReportsItConnected() {
        assertEquals(java.util.Collections.singletonList(null), scanFor("BOX", "HR").replies);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().contains(BleScanner.instance.leScanCallback));
        // A name matching neither filter registers nothing.
        advertise("Speaker", "AA:BB:CC:DD:EE:09");
        assertTrue(activity.boxingSensor.boxingSensorMap.isEmpty());

        advertise("BOX-1", BOX);
        BaseInfoReader sensor = activity.boxingSensor.boxingSensorMap.get(BOX);
        BleManager manager = managerOf(sensor);
        // Once found, the box's operator state reads 13 and the scan stops; the band found later
        // reads 10.
        assertEquals(13, sensor.operator.state);
        assertEquals(BOX, manager.gatt.getDevice().getAddress());
        assertFalse(shadowOf(adapter).getLeScanCallbacks().contains(BleScanner.instance.leScanCallback));

        connect(manager);
        // After discovery, four type 5 commands are queued, two of them for characteristics
        // `connect` did not offer.
        assertEquals(List.of("5:00002a37-0000-1000-8000-00805f9b34fb", "5:0000fd19-0000-1000-8000-00805f9b34fb",
                "5:0000fd0d-0000-1000-8000-00805f9b34fb", "5:0000fd09-0000-1000-8000-00805f9b34fb"), queued(manager));
        Map status = (Map) sent("onSensorStatusUpdate").get(0);
        assertEquals(List.of("BOX-1", BOX, "connected"), List.of(status.get("name"), status.get("mac"), status.get("status")));

        // The next round: the connected boxing sensor still advertises, and a band appears.
        scanFor("BOX", "HR");
        // The box already linked stays the only boxing entry while the band is added.
        advertise("BOX-1", BOX);
        advertise("HR-1", BAND);
        BaseInfoReader band = activity.boxingSensor.heartRateSensorMap.get(BAND);
        managerOf(band);
        assertEquals(10, band.operator.state);
        assertEquals(1, activity.boxingSensor.boxingSensorMap.size());
    }

    /**
     * Forgetting sets the user-disconnect flag, clears the link, empties the registry and sends a
     * second status of "disconnected".
     */
    @Test
    public void forgettingSensorsDisconnectsThemByTheUser() {
        BleManager manager = connectedBox();
        call(MainActivity.SENSOR_CHANNEL, "forgetBoxingSensors", null);
        assertTrue(manager.disconnectedByUser);
        assertNull(manager.gatt);
        assertTrue(activity.boxingSensor.boxingSensorMap.isEmpty());
        assertEquals("disconnected", ((Map) sent("onSensorStatusUpdate").get(1)).get("status"));
    }

    @Test
    public void batteryReadIsSentToDart() {
        BleManager manager = connectedBox();
        // Clears the commands queued on connecting, so only the battery read shows.
        manager.commandQueue.commands.clear();
        // An address the registry does not hold queues nothing.
        call(MainActivity.SENSOR_CHANNEL, "fetchBatteryData", "AA:BB:CC:DD:EE:77");
        assertTrue(manager.commandQueue.commands.isEmpty());
        call(MainActivity.SENSOR_CHANNEL, "fetchBatteryData", BOX);
        assertEquals(List.of("6:00002a19-0000-1000-8000-00805f9b34fb"), queued(manager));
        // Runs one queue step by hand because the timer is stopped; the manager then waits on the
        // read.
        new TaskRunner(manager, 0).run();
        assertTrue(manager.busy);

        BluetoothGattCharacteristic battery = findCharacteristic(manager, "00002a19");
        // The byte 80 arrives at Dart as batteryLevel 80 for that mac.
        battery.setValue(new byte[] {80});
        manager.gattCallback.onCharacteristicRead(manager.gatt, battery, BluetoothGatt.GATT_SUCCESS);
        idle();
        assertFalse(manager.busy);
        assertEquals(Map.of("mac", BOX, "batteryLevel", 80), sent("onBatteryStatusUpdate").get(0));
    }

    /**
     * Matches by prefix on the lower-case uuid text and returns the first match; the test fails if
     * none matches.
     */
    static BluetoothGattCharacteristic findCharacteristic(BleManager manager, String prefix) {
        for (Object characteristic : manager.characteristics) {
            if (((BluetoothGattCharacteristic) characteristic).getUuid().toString().startsWith(prefix)) {
                return (BluetoothGattCharacteristic) characteristic;
            }
        }
        throw new AssertionError("no " + prefix);
    }

    @Test
    public void bandCommandsAreQueuedForEveryHeartRateSensor() {
        scanFor(null, "HR");
        advertise("HR-1", BAND);
        BaseInfoReader band = activity.boxingSensor.heartRateSensorMap.get(BAND);
        assertEquals(10, band.operator.state);
        BleManager manager = managerOf(band);
        connect(manager);
        // Clears the commands queued on connecting, so only the two band commands remain.
        manager.commandQueue.commands.clear();

        call(MainActivity.SENSOR_CHANNEL, "setMaxHeartRate", 180);
        call(MainActivity.SENSOR_CHANNEL, "setHeartRateLedToggle", true);
        List<Object> commands = manager.commandQueue.commands;
        assertEquals(2, commands.size());
        assertEquals("", ((BleCommand) commands.get(0)).uuid);
        assertEquals(4, ((BleCommand) commands.get(0)).type);
        // The sixth data byte holds 180; as a signed byte that is -76, so & 255 reads it back as
        // 180.
        assertEquals(180, ((byte[]) ((BleCommand) commands.get(0)).data)[5] & 255);
        assertEquals(List.of((byte) 1, (byte) 1), List.of(((byte[]) ((BleCommand) commands.get(1)).data)[0],
                ((byte[]) ((BleCommand) commands.get(1)).data)[1]));
    }

    @Test
    public void permissionsAreAskedThenTheAdapterReported() {
        // Asks for the scan permission with MainActivity's request code, and reports the enabled
        // adapter to Dart once.
        call(MainActivity.SENSOR_CHANNEL, "checkPermissionsAndInit", null);
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
        assertEquals(MainActivity.requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of(true), sent("onBluetoothStatusUpdate"));
    }

    @Test
    public void adapterOffAndOnReachDartAndDropTheSensors() {
        connectedBox();
        // OFF then ON reaches Dart as false then true, and the linked box is dropped from the
        // registry.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(List.of(false, true), sent("onBluetoothStatusUpdate"));
        assertTrue(activity.boxingSensor.boxingSensorMap.isEmpty());

        // A scan asked for again while the adapter is off fails, and Dart hears so.
        shadowOf(adapter).setEnabled(false);
        // The two scan requests together add a single false.
        scanFor("BOX", null);
        scanFor("BOX", null);
        assertEquals(List.of(false, true, false), sent("onBluetoothStatusUpdate"));
    }

    @Test
    public void failedConnectsRetryThenRescanAndADroppedLinkRescans() {
        scanFor("BOX", null);
        advertise("BOX-1", BOX);
        BleManager manager = managerOf(activity.boxingSensor.boxingSensorMap.get(BOX));
        // After 21 s without a connection, the manager's own scan is not running; 7.2 s later it
        // scans again with no timeout counted yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(shadowOf(adapter).getLeScanCallbacks().contains(manager.scanCallback));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7200));
        assertEquals(0, manager.bleBusyTimeoutCount);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().contains(manager.scanCallback));

        // Seeing the device again counts one busy timeout.
        manager.scanCallback.onLeScan(adapter.getRemoteDevice(BOX), -40, null);
        assertEquals(1, manager.bleBusyTimeoutCount);
        adapter.stopLeScan(manager.scanCallback);
        // A link drop from the system sets `lastState` to 13 and restarts the manager's scan.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(BOX)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(13, manager.lastState);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().contains(manager.scanCallback));
    }

    @Test
    public void sensorEventsReachDart() {
        BleManager manager = connectedBox();
        // The session's `overrideAuthority` is the callback that receives the sensor's decoded
        // values.
        BluetoothSession session = (BluetoothSession) manager.logger.session;
        DeviceCallback device = (DeviceCallback) session.overrideAuthority;
        Map<String, Object> punch = new HashMap<>(Map.of("fistNumber", 1, "fistType", "2", "fistPower", "3.5"));
        // The same punch sent twice reaches Dart once, with fistType "2" shown as "Hook",
        // fistNumber as fistCount, and unit "G".
        device.onValue(ResultCode.ResultRTFistInfo.ordinal(), punch);
        device.onValue(ResultCode.ResultRTFistInfo.ordinal(), punch);
        idle();
        List<Object> punches = sent("onReceivePunchData");
        assertEquals(1, punches.size());
        assertEquals(List.of(BOX, 1, "Hook", "3.5", "G"), List.of(((Map) punches.get(0)).get("mac"), ((Map) punches.get(0)).get("fistCount"),
                ((Map) punches.get(0)).get("fistType"), ((Map) punches.get(0)).get("fistPower"), ((Map) punches.get(0)).get("fistPowerUnit")));

        // A dropped link sends "disconnected" and empties the registry; a message sent later on
        // the disabled session then sends "error".
        manager.gattCallback.onConnectionStateChange(manager.gatt, 0, BluetoothGatt.STATE_DISCONNECTED);
        idle();
        assertEquals("disconnected", ((Map) sent("onSensorStatusUpdate").get(1)).get("status"));
        assertTrue(activity.boxingSensor.boxingSensorMap.isEmpty());
        session.enabled = Boolean.FALSE;
        session.sendMessage("00002a19-0000-1000-8000-00805f9b34fb");
        idle();
        assertEquals("error", ((Map) sent("onSensorStatusUpdate").get(2)).get("status"));
    }

    /**
     * Covers the recording path from start to delete. startRecord replies success and asks consent
     * with request code 8080, and granting it starts the recorder service with a path extra. After
     * stopRecord and the service's end, that path is scanned and `recordedFilePath` is cleared.
     * deleteRecord then removes the file.
     */
    @Test
    public void recordingAsksConsentRecordsStopsAndFinalizes() throws Exception {
        assertEquals(List.of("success"), call(MainActivity.RECORDING_CHANNEL, "startRecord", null).replies);
        org.robolectric.shadows.ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8080, consent.requestCode);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        Intent recording = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), recording.getComponent().getClassName());
        org.robolectric.android.controller.ServiceController<ScreenRecordService> service =
                Robolectric.buildService(ScreenRecordService.class, recording).create().startCommand(0, 1);
        String path = recording.getStringExtra("path");
        assertTrue(new File(path).exists());

        call(MainActivity.RECORDING_CHANNEL, "stopRecord", null);
        assertEquals(ScreenRecordService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertEquals("", activity.recordedFilePath);

        call(MainActivity.RECORDING_CHANNEL, "deleteRecord", path);
        assertFalse(new File(path).exists());
    }

    /**
     * The share sheet opens only after the scan completes, which the test triggers by calling
     * `onScanCompleted` with its own uri; the chooser then wraps a video send of that uri.
     */
    @Test
    public void shareSheetOpensForTheScannedFile() {
        assertEquals(List.of("success"), call(MainActivity.SHARING_CHANNEL, "openShareSheet", "/sdcard/video.mp4").replies);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/video.mp4"));
        Uri uri = Uri.parse("content://media/external/video/1");
        activity.onScanCompleted("/sdcard/video.mp4", uri);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
