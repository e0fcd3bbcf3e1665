/*
 * Drives BleManager under Robolectric against a shadow GATT connection. It covers each command
 * type sent through sendBleCommand, the TaskRunner pump that sends queued commands one at a time
 * and replaces a stale one, reconnecting, matching a scanned device by address or name, and
 * ScanCallback parsing advertisements into BleScanner. link() sets up the manager, characteristic
 * and descriptor the tests share, and log lines are read back through ShadowLog.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import bluetooth.BluetoothListener;
import bluetooth.BluetoothSession;

import command.BleCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import scan.BleScanner;

/**
 * The link to one sensor: its GATT commands, the queue that sends them one at a time, and the scan
 * callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {
    static final String NOTIFY = "00002a37-0000-1000-8000-00805f9b34fb";

    /**
     * A listener for the session that keeps only the onMessage texts and ignores every other
     * event.
     */
    static final class Quiet implements BluetoothListener {
        final List<String> messages = new ArrayList<>();

        @Override public void onBatch(ArrayList commands) { }
        @Override public void onClosed() { }
        @Override public void onEvent(int eventType, Object data) { }
        @Override public void onMessage(String message) { messages.add(message); }
        @Override public void onMetadata(HashMap info) { }
        @Override public void onOpened() { }
        @Override public void onStateChanged(int state) { }
    }

    BluetoothAdapter adapter;
    BleManager manager;
    BluetoothGattCharacteristic characteristic;
    BluetoothGattDescriptor descriptor;

    @Before
    public void link() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The manager is the session's config, cast. It is given a GATT connected with its own
        // gattCallback, so the tests can drive the callbacks by hand.
        manager = (BleManager) new BluetoothSession(RuntimeEnvironment.getApplication(), new Quiet()).config;
        BluetoothDevice device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        manager.gatt = device.connectGatt(RuntimeEnvironment.getApplication(), false, manager.gattCallback);
        // The characteristic allows notify and write and carries the descriptor that a notify
        // command writes to. The manager lists it so that commands can find it by UUID.
        characteristic = new BluetoothGattCharacteristic(UUID.fromString(NOTIFY),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        descriptor = new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0);
        characteristic.addDescriptor(descriptor);
        manager.characteristics.add(characteristic);
        // Lets the shadow GATT accept turning notification on for this characteristic.
        shadowOf(manager.gatt).allowCharacteristicNotification(characteristic);
    }

    static BleCommand command(int type, String uuid, Object data) {
        BleCommand command = new BleCommand();
        command.type = type;
        command.uuid = uuid;
        command.data = data;
        return command;
    }

    static List<String> log() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BleLogger")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void eachCommandTypeReachesTheGatt() {
        ShadowLog.clear();
        // Type 5 with TRUE turns notification on. The upper-case UUID still finds the
        // characteristic, and the enable value lands in its descriptor.
        manager.pendingCommand = command(5, NOTIFY.toUpperCase(), Boolean.TRUE);
        manager.sendBleCommand();
        assertTrue(manager.busy);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());

        // Type 4 writes the bytes with the default write type and logs them as hex, here ending in
        // ---010203.
        manager.pendingCommand = command(4, NOTIFY, new byte[] {1, 2, 3});
        manager.sendBleCommand();
        assertArrayEquals(new byte[] {1, 2, 3}, characteristic.getValue());
        assertTrue(log().stream().anyMatch(line -> line.startsWith("writeToBle------") && line.endsWith("---010203")));
        assertEquals(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, characteristic.getWriteType());

        manager.pendingCommand = command(7, "", null);
        manager.sendBleCommand();
        assertTrue(log().contains("sendBleCommand----BleCmdTypeMTU"));

        // With busy cleared, a write with an empty UUID and a type 6 with a UUID the manager lacks
        // both leave busy false and add exactly three log lines between them.
        int lines = log().size();
        manager.setBusy(false);
        manager.pendingCommand = command(4, "", new byte[] {9});
        manager.sendBleCommand();
        manager.pendingCommand = command(6, "0000ffff-0000-1000-8000-00805f9b34fb", null);
        manager.sendBleCommand();
        assertFalse(manager.busy);
        assertEquals(lines + 3, log().size());
    }

    @Test
    public void queueSendsOneAtATimeAndFreesAStaleCommand() {
        // Both writes are only queued. A run of the kind-0 TaskRunner takes the next command only
        // when none is pending or the pending one is stale.
        manager.writeCharacteristic(NOTIFY, new byte[] {1});
        manager.writeCharacteristic(NOTIFY, new byte[] {2});
        TaskRunner pump = new TaskRunner(manager, 0);
        pump.run();
        BleCommand first = manager.pendingCommand;
        assertArrayEquals(new byte[] {1}, (byte[]) first.data);
        // A second run changes nothing while the first command is pending and fresh, so one
        // command stays queued.
        pump.run();
        assertSame(first, manager.pendingCommand);
        assertEquals(1, manager.commandQueue.commands.size());

        // Moving the timestamp back by 600 makes the pending command stale. The next run counts
        // one attempt on it and moves on to the second write.
        first.timestamp -= 600;
        pump.run();
        assertEquals(1, first.attempts);
        assertArrayEquals(new byte[] {2}, (byte[]) manager.pendingCommand.data);
        assertTrue(manager.commandQueue.commands.isEmpty());

        // A write reported with status 0 frees the pending command, so the next run finds the
        // queue empty and leaves nothing pending.
        manager.gattCallback.onCharacteristicWrite(manager.gatt, characteristic, 0);
        pump.run();
        assertNull(manager.pendingCommand);

        // The kind-1 runner works on a ByteWriter. The write call sends {4} once, so the two runs
        // add only one entry between them.
        List<byte[]> written = new ArrayList<>();
        writer.ByteWriter byteWriter = new writer.ByteWriter(written::add);
        new TaskRunner(byteWriter, 1).run();
        byteWriter.write(new byte[] {4});
        new TaskRunner(byteWriter, 1).run();
        assertEquals(2, written.size());
        handler.ResponseHandler responses = new handler.ResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                written.add((byte[]) response.data);
            }
        };
        // The kind-2 runner hands the handler's response to handleResponse. The first run adds
        // nothing, since index 2 holds the {5} from the second run.
        new TaskRunner(responses, 2).run();
        responses.response.data = new byte[] {5};
        new TaskRunner(responses, 2).run();
        assertArrayEquals(new byte[] {5}, written.get(2));
    }

    @Test
    public void reconnectingTheStoredDeviceOpensANewGatt() {
        android.bluetooth.BluetoothGatt closed = manager.gatt;
        // Connecting to the device already held opens a new GATT for that same device.
        manager.connectDevice(closed.getDevice());
        assertNotSame(closed, manager.gatt);
        assertEquals(closed.getDevice(), manager.gatt.getDevice());
    }

    @Test
    public void rescanFindsTheManagersDeviceByAddressOrNameSuffix() {
        // With no GATT and a stored address of EE:05, a device at EE:07 named BOX-EE:07 matches
        // neither way and is ignored.
        manager.gatt = null;
        manager.deviceAddress = "EE:05";
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:07");
        shadowOf(other).setName("BOX-EE:07");
        manager.scanCallback.onLeScan(other, -40, null);
        assertNull(manager.gatt);

        // A device at EE:08 named BOX-EE:05 matches by the end of its name, so the manager
        // connects and keeps the full address.
        BluetoothDevice renamed = adapter.getRemoteDevice("AA:BB:CC:DD:EE:08");
        shadowOf(renamed).setName("BOX-EE:05");
        manager.scanCallback.onLeScan(renamed, -40, null);
        assertNotNull(manager.gatt);
        assertEquals("AA:BB:CC:DD:EE:08", manager.deviceAddress);
        manager.timer = null;
    }

    @Test
    public void advertisementsAreParsedAndKeptOnePerAddress() {
        BleScanner scanner = new BleScanner();
        scanner.armBandMode = false;
        // The kind-1 ScanCallback parses each advertisement and adds the device to the scanner's
        // foundDevices.
        ScanCallback collector = new ScanCallback(scanner, 1);
        BluetoothDevice device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(device).setName("BOX-1");
        // Each structure is a length byte, then a type byte and length-1 data bytes; the trailing
        // 0 ends the record.
        byte[] record = {
            2, 1, 6,                                  // flags
            3, 3, 0x0d, 0x18,                         // 16-bit service UUID 0x180D
            6, 9, 'B', 'O', 'X', '-', '1',            // local name
            2, 10, -8,                                // TX power -8
            11, -1, 1, 7, 0x0a, 0x1b, 0x2c, 0x3d, 0x4e, 0x5f, 0, 0, // manufacturer data, device type 0x0107
            5, 22, 0x0f, 0x18, 80, 0,                 // service data of 0x180F
            0};
        ShadowLog.clear();
        // Seen twice with a different RSSI, the device is still kept only once, and the record
        // parses without any ScanRecord log.
        collector.onLeScan(device, -60, record);
        collector.onLeScan(device, -55, record);
        assertEquals(1, scanner.foundDevices.size());
        assertTrue(ShadowLog.getLogsForTag("ScanRecord").isEmpty());

        // The length byte 9 runs past the bytes that follow it. An unnamed device with this record
        // is dropped, while the one named X is logged as an error and kept.
        collector.onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:02"), -60, new byte[] {9, -1, 1});
        assertEquals(1, scanner.foundDevices.size());
        shadowOf(adapter.getRemoteDevice("AA:BB:CC:DD:EE:02")).setName("X");
        collector.onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:02"), -60, new byte[] {9, -1, 1});
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("ScanRecord").get(0).type);
        assertEquals(2, scanner.foundDevices.size());

        // A minRssi of -50 turns away a signal of -60.
        scanner.minRssi = -50;
        collector.onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:03"), -60, record);
        assertEquals(2, scanner.foundDevices.size());
    }
}
