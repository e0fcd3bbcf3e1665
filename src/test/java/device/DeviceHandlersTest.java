/*
 * Drives a BluetoothSession under Robolectric and listens for its results. Setting a state
 * installs a transport that the test casts to GattDispatcher, or in one case to
 * CharacteristicHandler. Every onEvent reaches the listener as a code followed by its data.
 * receive builds a characteristic from plain ints and dispatches it, and queued reads the
 * BleManager command queue back as pairs of uuid and data. Several frames checked here end in a
 * checksum byte.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;

import app.ble.BleManager;
import app.device.GattDispatcher;
import app.gatt.CharacteristicHandler;

import bluetooth.BluetoothListener;
import bluetooth.BluetoothSession;

import command.BleCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import units.MeasureUnit;

/**
 * Each device handler a session sets up: characteristic bytes in, ResultCode events out; commands in,
 * frames queued.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHandlersTest {
    /**
     * Only onClosed and onEvent record anything, so the list holds nothing but decoded results and
     * closings.
     */
    static final class Events implements BluetoothListener {
        final List<Object> events = new ArrayList<>();

        @Override public void onBatch(ArrayList commands) { }
        @Override public void onClosed() { events.add("closed"); }
        @Override public void onEvent(int eventType, Object data) { events.add(eventType); events.add(data); }
        @Override public void onMessage(String message) { }
        @Override public void onMetadata(HashMap info) { }
        @Override public void onOpened() { }
        @Override public void onStateChanged(int state) { }
    }

    final Events listener = new Events();
    BluetoothSession session;

    @Before
    public void session() {
        // Turns Bluetooth on in Robolectric's shadow of the default adapter before each session is
        // made.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        session = new BluetoothSession(RuntimeEnvironment.getApplication(), listener);
    }

    void receive(int state, String uuid, int... bytes) {
        // The state is set only when it differs or there is no transport yet, so repeated receives
        // in one state reuse the same handler.
        if (session.state != state || session.transport == null) {
            session.setState(state);
        }
        byte[] value = new byte[bytes.length];
        // Ints are narrowed to bytes, so 200 becomes -56 and 0xE8 becomes -24; the handlers must
        // read them as unsigned.
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid), 0, 0);
        characteristic.setValue(value);
        ((GattDispatcher) session.transport).dispatchCharacteristic(characteristic);
    }

    static String uuid(String shortUuid) {
        // Puts a 16-bit id into the Bluetooth base UUID: "2a19" gives
        // 00002a19-0000-1000-8000-00805f9b34fb.
        return "0000" + shortUuid + "-0000-1000-8000-00805f9b34fb";
    }

    List<Object> queued() {
        List<Object> frames = new ArrayList<>();
        for (Object command : ((BleManager) session.config).commandQueue.commands) {
            frames.add(((BleCommand) command).uuid);
            frames.add(((BleCommand) command).data);
        }
        return frames;
    }

    @Test
    public void batteryAndDeviceInfoAreDecodedForEveryHandler() {
        // The events come out as battery 2 with 200, firmware 3 with "1.2", system id 6 with its
        // raw bytes and manufacturer 9 with "ACME". The string stops at the zero byte, so 'x' is
        // dropped, and the unknown ffff adds nothing, which leaves 8 entries.
        receive(13, uuid("2a19"), 200);
        receive(10, uuid("2a26"), '1', '.', '2', 0, 'x');
        receive(16, uuid("2a23"), 7, 8);
        receive(7, uuid("2a29"), 'A', 'C', 'M', 'E');
        receive(13, uuid("ffff"), 1);
        assertEquals(List.of(2, 200, 3, "1.2", 6), listener.events.subList(0, 5));
        assertArrayEquals(new byte[] {7, 8}, (byte[]) listener.events.get(5));
        assertEquals(List.of(9, "ACME"), listener.events.subList(6, 8));
        assertEquals(8, listener.events.size());
    }

    @Test
    public void bandCommandsAreFramedAndQueued() {
        session.setState(10);
        session.enabled = Boolean.TRUE;
        session.sendEvent(2, 180);
        session.sendEvent(18, false);
        List<Object> queued = queued();
        // Band frames are queued under an empty uuid string.
        assertEquals("", queued.get(0));
        assertArrayEquals(new byte[] {1, 0, 13, 1, 1, (byte) 180}, (byte[]) queued.get(1));
        assertArrayEquals(new byte[] {0, 0}, (byte[]) queued.get(3));

        // With enabled false the command is not queued, and the listener gets only onClosed.
        session.enabled = Boolean.FALSE;
        session.sendEvent(2, 150);
        assertEquals(List.of("closed"), listener.events);
    }

    @Test
    public void protocolHandlerDecodesEcgAndHeartRateAndFramesUnits() {
        // The last byte is the sum of the others mod 256: 162+8+1+2+128 = 301, and 301 mod 256 =
        // 45. The copy with checksum 0 yields no event, which is why the heart rate lands at index
        // 2.
        receive(16, uuid("ec09"), 0xA2, 8, 0x01, 0x02, 0x80, 0x00, 0, (0xA2 + 8 + 1 + 2 + 0x80) % 256);
        receive(16, uuid("ec09"), 0xA2, 8, 0x01, 0x02, 0x80, 0x00, 0, 0);
        // The interval bytes 0xE8 0x03 are little-endian 1000, the 72 comes out as heartRate and
        // the leading 6 as dataLength.
        receive(16, uuid("2a37"), 6, 72, 0xE8, 0x03);
        assertEquals(60, listener.events.get(0));
        // Samples are signed big-endian pairs: 0x01 0x02 is 258 and 0x80 0x00 is -32768.
        assertEquals(List.of("258", "-32768"), ((Map) listener.events.get(1)).get("ECG"));
        assertEquals(63, listener.events.get(2));
        Map heartRate = (Map) listener.events.get(3);
        assertEquals(List.of("72", "6", List.of("1000")), List.of(heartRate.get("heartRate"), heartRate.get("dataLength"), heartRate.get("interval")));

        session.enabled = Boolean.TRUE;
        session.sendEvent(0, MeasureUnit.IMPERIAL);
        // The checksum byte is the sum of the first four: -78+5+20+2 = -51.
        assertArrayEquals(new byte[] {-78, 5, 20, 2, (byte) ((-78 + 5 + 20 + 2) % 256)}, (byte[]) queued().get(1));

        // A full 128-bit UUID in state 19. Its checksum is (210+4+2+55) mod 256 = 15, and the
        // packet is reported as code 2 with 55.
        receive(19, "8FC3FC20-F21D-11E3-976C-0002A5D5C51B", 210, 4, 2, 55, (210 + 4 + 2 + 55) % 256);
        assertEquals(List.of(2, 55), listener.events.subList(4, 6));
    }

    @Test
    public void textFramesCountEncodedBytes() {
        byte[] text = "n\u00e9".getBytes();
        session.setState(9);
        session.enabled = Boolean.TRUE;
        session.sendEvent(2, "n\u00e9");
        // Moving to state 12 swaps the handler, but both frames land in the same queue, so the
        // second one sits at index 3.
        session.setState(12);
        session.sendEvent(0, "n\u00e9");
        // The byte just before the text counts encoded bytes, 3 for "né" in UTF-8, not its 2
        // characters.
        assertArrayEquals(new byte[] {6, 0, 2, 2, 4, 3, text[0], text[1], text[2]}, (byte[]) queued().get(1));
        assertArrayEquals(new byte[] {7, 0, 1, 1, 3, text[0], text[1], text[2]}, (byte[]) queued().get(3));
    }

    @Test
    public void powerMeterUnmasksReadingsAndReportsCalibration() {
        session.setState(15);
        CharacteristicHandler handler = (CharacteristicHandler) session.transport;
        // The value bytes 0x10 0x02 read little-endian as 0x0210 = 528 and are reported with
        // status 1 under code 65.
        receive(15, uuid("2a66"), 32, 12, 1, 0x10, 0x02);
        assertEquals(65, listener.events.get(0));
        assertEquals(Map.of("status", "1", "value", "528"), listener.events.get(1));

        session.sendEvent(1, Boolean.TRUE);
        receive(15, uuid("2a63"), 0x0B);
        assertEquals(64, listener.events.get(2));
        assertArrayEquals(new byte[] {(byte) 0xA1}, (byte[]) listener.events.get(3));

        // This packet sets zeroReceived on the listener of the current CharacteristicHandler.
        receive(15, uuid("fd09"), 219, 0, 3, 0, 0, 0, 0);
        assertTrue(((CharacteristicHandler) session.transport).listener.zeroReceived);
        session.sendEvent(2, "");
        assertEquals("0000fd0a-0000-1000-8000-00805f9b34fb", queued().get(0));
        // Again the last byte is the sum of the rest: -86+4+3 = -79.
        assertArrayEquals(new byte[] {-86, 4, 3, -79}, (byte[]) queued().get(1));
    }
}
