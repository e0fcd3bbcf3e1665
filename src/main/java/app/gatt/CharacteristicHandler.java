/*
 * Handles a BLE device's GATT traffic: onEvent turns a dispatched event index into a command write
 * or a change of the enabled flag, and dispatchCharacteristic parses notifications by
 * characteristic UUID. The enabled flag set by event 2 decides whether readings on the first UUID
 * are unmasked before they reach the listener. Frames on the second UUID become a status/value map
 * sent as event 65, and a frame on the third UUID can set the listener's zeroReceived flag.
 */
package app.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import hooks.EventHook;
import device.DeviceCallback;
import app.device.GattDispatcher;
import app.protocol.DeviceProtocol;
import app.reading.ReadingListener;
import app.core.compat.OpcodeTable;
import bleutil.BleUtils;

import java.util.HashMap;

public final class CharacteristicHandler extends GattDispatcher {
    public DeviceProtocol protocol;
    public ReadingListener listener;
    public boolean enabled;

    @Override
    public final void onEvent(int index, Object value) {
        // The index selects from the table for 3, so an index outside that array throws
        // ArrayIndexOutOfBoundsException.
        int event = OpcodeTable.valuesOf(3)[index];
        DeviceProtocol p = this.protocol;
        if (event == 1) {
            // getClass throws NullPointerException here if no protocol has been set, before any
            // write is attempted.
            p.getClass();
            byte[] packet = {12};
            DeviceCallback device = (DeviceCallback) this.target;
            device.writeCommand(packet);
        }
        if (event == 3) {
            p.getClass();
            byte[] packet2 = {-86, 4, 3, -79};
            ((DeviceCallback) this.target).writeCharacteristic("0000fd0a-0000-1000-8000-00805f9b34fb", packet2);
            return;
        } else if (event == 2) {
            this.enabled = (Boolean) value;
        }
    }

    @Override
    public final void dispatchCharacteristic(BluetoothGattCharacteristic characteristic) {
        super.dispatchCharacteristic(characteristic);
        boolean isEqual = BleUtils.uuidMatches(characteristic.getUuid(), "00002a63-0000-1000-8000-00805f9b34fb");
        ReadingListener listenerC = this.listener;
        if (!isEqual) {
            boolean isEqual2 = BleUtils.uuidMatches(characteristic.getUuid(), "00002a66-0000-1000-8000-00805f9b34fb");
            if (isEqual2) {
                byte[] data = characteristic.getValue();
                listenerC.getClass();
                // Frames shorter than three bytes are ignored, since the header reads bytes 0 to
                // 2.
                if (data.length >= 3) {
                    int message = data[0] & 255;
                    int b = data[1] & 255;
                    int n = data[2] & 255;
                    if (message == 32 && b == 12) {
                        // Both keys start as "0", so a subtype other than 4 or 1, or subtype 1
                        // with fewer than five bytes, still sends status "0" and value "0".
                        HashMap map = new HashMap();
                        map.put("status", "0");
                        map.put("value", "0");
                        if (n == 4) {
                            Object statusMsg = "0";
                            map.put("status", statusMsg);
                            map.put("value", statusMsg);
                        } else if (n == 1 && data.length >= 5) {
                            byte[] bytes = data;
                            // Little-endian 16-bit value from bytes 3 and 4
                            int value1 = (bytes[3] & 255) + ((bytes[4] & 255) << 8);
                            map.put("status", "1");
                            map.put("value", String.valueOf(value1));
                        }
                        ((DeviceCallback) ((CharacteristicHandler) ((EventHook) listenerC.owner).handler).target).sendEvent(65, map);
                        return;
                    }
                }
            } else {
                boolean isEqual3 = BleUtils.uuidMatches(characteristic.getUuid(), "0000fd09-0000-1000-8000-00805f9b34fb");
                if (isEqual3) {
                    byte[] data2 = characteristic.getValue();
                    listenerC.getClass();
                    // Seven bytes are required because the two 16-bit fields occupy bytes 3 to 6.
                    if (data2.length >= 7) {
                        int b3 = data2[0] & 255;
                        int n2 = data2[2] & 255;
                        if (b3 == 219 && n2 == 3) {
                            int packet = (data2[3] & 255) + ((data2[4] & 255) << 8);
                            int i = (data2[5] & 255) + ((data2[6] & 255) << 8);
                            // Only a frame where both little-endian fields are zero sets the flag,
                            // and nothing here clears it again.
                            if (packet == 0 && i == 0) {
                                listenerC.zeroReceived = true;
                            }
                        }
                    }
                }
            }
        } else if (!this.enabled) {
            listenerC.onData(characteristic.getValue());
        } else {
            // Payload is masked with 0xAA while enabled
            byte[] data3 = characteristic.getValue();
            int length = data3.length;
            byte[] data4 = new byte[length];
            for (int i = 0; i < data3.length; i++) {
                // Each byte is XORed with 170, for example 0x12 becomes 0xB8 (184), and the result
                // goes into a new array of the same length.
                data4[i] = (byte) ((data3[i] & 255) ^ 170);
            }
            listenerC.onData(data4);
        }
    }
}
