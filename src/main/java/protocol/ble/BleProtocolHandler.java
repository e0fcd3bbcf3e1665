/*
 * Turns outgoing messages into checksummed byte packets and turns incoming GATT characteristic
 * values into maps and flags for a GattManager. The int kind fixed at construction picks one of
 * three protocol variants in both directions. onEvent maps a message through OpcodeTable to a case
 * and builds a packet: a header byte, the packet's own length, a sub-command, an optional payload
 * and a trailing sum checksum. It then writes the packet through the target.
 * dispatchCharacteristic lets the superclass see the characteristic first, then matches its UUID
 * and leading byte, checks the trailing checksum where the branch requires it, parses the fields
 * and reports them with numbered notifyEvent calls. Both methods cast the inherited target to
 * GattManager, so it must hold one before either runs.
 */
package protocol.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import commands.DeviceCommands;

import debug.DebugUtil;

import app.core.compat.OpcodeTable;

import gatt.GattManager;

import camera.flutter.MapHelper;
import collections.MapUtils;

import app.device.GattDispatcher;

import units.MeasureUnit;

import bleutil.BleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class BleProtocolHandler extends GattDispatcher {

    /**
     * Selects the protocol variant: 0 and 1 have their own branches in both methods, and any other
     * value takes the default branches.
     */
    public final int kind;
    public Object target2;

    /**
     * This constructor sets neither target nor target2, so a GattManager target must be in place
     * before onEvent or dispatchCharacteristic is called.
     */
    public BleProtocolHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onEvent(int message, Object arg) {
        switch (this.kind) {
            case 0:
                // OpcodeTable.valuesOf(2) gives an array indexed by message whose entry picks the
                // case. A message outside the array throws ArrayIndexOutOfBoundsException, and any
                // entry not listed reaches default and sends nothing.
                switch (OpcodeTable.valuesOf(2)[message]) {
                    case 1: {
                        MeasureUnit unit = (MeasureUnit) arg;
                        byte[] packet = new byte[5];
                        packet[0] = (byte) -78;
                        packet[1] = (byte) 5;
                        packet[2] = (byte) 20;
                        // The unit's ordinal is shifted up by one, so the first constant is sent
                        // as 1, the second as 2 and so on.
                        packet[3] = (byte) (unit.ordinal() + 1);
                        packet[4] = (byte) 0;
                        // the last byte carries the sum of the packet modulo 256
                        int sum = 0;
                        for (int index = 0; index < 5; index++) {
                            sum += packet[index];
                        }
                        // The sum adds signed bytes and can be negative, and Java's % keeps the
                        // sign, but the byte cast keeps the same low 8 bits as an unsigned sum.
                        // For ordinal 0 the bytes -78, 5, 20, 1 sum to -52, and (byte) -52 is 204,
                        // which equals 178+5+20+1.
                        packet[4] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    case 2: {
                        boolean flag = ((Boolean) arg).booleanValue();
                        byte[] packet = new byte[5];
                        packet[0] = (byte) -30;
                        packet[1] = (byte) 5;
                        packet[2] = (byte) 1;
                        // The flag travels as a single payload byte, 1 for true and 0 for false.
                        packet[3] = (byte) (flag ? 1 : 0);
                        packet[4] = (byte) 0;
                        int sum = 0;
                        for (int index = 0; index < 5; index++) {
                            sum += packet[index];
                        }
                        packet[4] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    default:
                        return;
                }
            case 1:
                switch (OpcodeTable.valuesOf(3)[message]) {
                    case 1: {
                        // Four-byte packets carry no payload: a header, the length 4, a
                        // sub-command and the checksum.
                        byte[] packet = new byte[4];
                        packet[0] = (byte) -78;
                        packet[1] = (byte) 4;
                        packet[2] = (byte) 1;
                        packet[3] = (byte) 0;
                        int sum = 0;
                        for (byte item : packet) {
                            sum += item;
                        }
                        packet[3] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    case 2: {
                        byte[] packet = new byte[4];
                        packet[0] = (byte) -78;
                        packet[1] = (byte) 4;
                        packet[2] = (byte) 2;
                        packet[3] = (byte) 0;
                        int sum = 0;
                        for (byte item : packet) {
                            sum += item;
                        }
                        packet[3] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    case 3:
                        DebugUtil.check(arg);
                        throw null;
                    default:
                        return;
                }
            default:
                // Every kind other than 0 and 1 uses table 7 and the -94 header.
                switch (OpcodeTable.valuesOf(7)[message]) {
                    case 1: {
                        byte[] packet = new byte[4];
                        packet[0] = (byte) -94;
                        packet[1] = (byte) 4;
                        packet[2] = (byte) 1;
                        packet[3] = (byte) 0;
                        int sum = 0;
                        for (byte item : packet) {
                            sum += item;
                        }
                        packet[3] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    case 2: {
                        byte[] packet = new byte[4];
                        packet[0] = (byte) -94;
                        packet[1] = (byte) 4;
                        packet[2] = (byte) 17;
                        packet[3] = (byte) 0;
                        int sum = 0;
                        for (byte item : packet) {
                            sum += item;
                        }
                        packet[3] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    case 3: {
                        byte[] packet = new byte[4];
                        packet[0] = (byte) -94;
                        packet[1] = (byte) 4;
                        packet[2] = (byte) 3;
                        packet[3] = (byte) 0;
                        int sum = 0;
                        for (byte item : packet) {
                            sum += item;
                        }
                        packet[3] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    case 4: {
                        byte[] packet = new byte[4];
                        packet[0] = (byte) -94;
                        packet[1] = (byte) 4;
                        // A negative sub-command still checksums correctly: -94+4-14 is -104, and
                        // (byte) -104 is 152, the same as (162+4+242) mod 256.
                        packet[2] = (byte) -14;
                        packet[3] = (byte) 0;
                        int sum = 0;
                        for (byte item : packet) {
                            sum += item;
                        }
                        packet[3] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    case 5: {
                        Map map = (Map) arg;
                        // Each value must be a decimal string, because Integer.parseInt throws
                        // NumberFormatException on a missing key (null) or on non-numeric text.
                        int k1 = Integer.parseInt((String) map.get("k1"));
                        int k2 = Integer.parseInt((String) map.get("k2"));
                        int k3 = Integer.parseInt((String) map.get("k3"));
                        // three big-endian 32-bit values
                        byte[] packet = new byte[16];
                        packet[0] = (byte) -94;
                        // As in every outgoing packet, byte 1 holds the packet's total length,
                        // here 16.
                        packet[1] = (byte) 16;
                        packet[2] = (byte) 15;
                        // Each value is split into four big-endian bytes by division and
                        // remainder. For k1 = 300 the bytes are 0, 0, 1, 44. The command 213 reply
                        // branch of dispatchCharacteristic reads k1 to k3 back from these same
                        // offsets, 3 to 14.
                        packet[3] = (byte) ((long) (k1 / 16777216));
                        packet[4] = (byte) ((long) ((k1 % 16777216) / 65536));
                        packet[5] = (byte) ((long) ((k1 % 65536) / 256));
                        packet[6] = (byte) ((long) (k1 % 256));
                        packet[7] = (byte) ((long) (k2 / 16777216));
                        packet[8] = (byte) ((long) ((k2 % 16777216) / 65536));
                        packet[9] = (byte) ((long) ((k2 % 65536) / 256));
                        packet[10] = (byte) ((long) (k2 % 256));
                        packet[11] = (byte) ((long) (k3 / 16777216));
                        packet[12] = (byte) ((long) ((k3 % 16777216) / 65536));
                        packet[13] = (byte) ((long) ((k3 % 65536) / 256));
                        packet[14] = (byte) ((long) (k3 % 256));
                        packet[15] = (byte) 0;
                        int sum = 0;
                        for (int index = 0; index < 16; index++) {
                            sum += packet[index];
                        }
                        packet[15] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    case 6: {
                        byte[] packet = new byte[4];
                        packet[0] = (byte) -94;
                        packet[1] = (byte) 4;
                        // Sub-command 28 matches the type that the 215 reply branch reports as
                        // event 74.
                        packet[2] = (byte) 28;
                        packet[3] = (byte) 0;
                        int sum = 0;
                        for (int index = 0; index < 4; index++) {
                            sum += packet[index];
                        }
                        packet[3] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    case 7: {
                        boolean booleanValue = ((Boolean) arg).booleanValue();
                        byte[] packet = new byte[5];
                        packet[0] = (byte) -94;
                        packet[1] = (byte) 5;
                        // Sub-command 27 matches the type that the 215 reply branch reports as
                        // event 75.
                        packet[2] = (byte) 27;
                        packet[3] = (byte) (booleanValue ? 1 : 0);
                        packet[4] = (byte) 0;
                        int sum = 0;
                        for (int index = 0; index < 5; index++) {
                            sum += packet[index];
                        }
                        packet[4] = (byte) (sum % 256);
                        ((GattManager) this.target).write(packet);
                        return;
                    }
                    default:
                        return;
                }
        }
    }

    /**
     * Builds a kind-0 handler bound to the given GattManager, with target2 preset to a
     * DeviceCommands(16).
     */
    public BleProtocolHandler(GattManager _gattManager) {
        this.kind = 0;
        this.target2 = new DeviceCommands(16);
        this.target = _gattManager;
    }

    @Override
    public final void dispatchCharacteristic(BluetoothGattCharacteristic attribute) {
        // The superclass sees every characteristic before any kind-specific parsing runs,
        // including values that the branches below drop.
        int kind = this.kind;
        super.dispatchCharacteristic(attribute);
        switch (kind) {
            case 0:
                if (BleUtils.uuidMatches(attribute.getUuid(), "0000ec09-0000-1000-8000-00805f9b34fb")) {
                    byte[] value = attribute.getValue();
                    // The value must hold at least one byte, since an empty array throws here.
                    // Each header byte is compared after masking with 255, so 162 matches the
                    // signed byte -94.
                    if ((value[0] & 255) == 162) {
                        // the last byte is the sum of the preceding bytes modulo 256
                        int checksum = value[value.length - 1] & 255;
                        int sum = 0;
                        for (int index = 0; index < value.length - 1; index++) {
                            sum = (value[index] & 255) + sum;
                        }
                        if (checksum == sum % 256) {
                            // Both arms give the same number, so count always equals value.length.
                            // A declared length in byte 1 that disagrees is simply ignored.
                            int count = (value[1] & 255) == value.length ? value[1] & 255 : value.length;
                            ArrayList samples = new ArrayList();
                            // Pairs start at even index 2, and the final checksum byte is never
                            // read. A 9-byte value yields samples from bytes (2,3), (4,5) and
                            // (6,7). An 8-byte value yields only (2,3) and (4,5), which leaves
                            // byte 6 unread.
                            for (int index = 2; index < count - 1; index++) {
                                if (index % 2 == 0 && index < count - 2) {
                                    // big-endian 16-bit sample
                                    int sample = ((value[index] & 255) * 256) + (value[index + 1] & 255);
                                    // Values above 32767 are shifted down by 65536, as a
                                    // signed 16-bit sample: 32768 becomes -32768, 65535 becomes -1.
                                    if (sample > 32767) {
                                        sample -= 65536;
                                    }
                                    samples.add(String.valueOf(sample));
                                }
                            }
                            // Packets with this header carry no sequence byte, so sortNo is always
                            // reported as 0. The samples are passed as strings.
                            HashMap result = new HashMap();
                            result.put("ECG", samples);
                            result.put("sortNo", Integer.valueOf(0));
                            ((GattManager) this.target).notifyEvent(60, result);
                            return;
                        }
                        return;
                    } else if ((value[0] & 255) == 163) {
                        int checksum = value[value.length - 1] & 255;
                        int sum = 0;
                        for (int index = 0; index < value.length - 1; index++) {
                            sum = (value[index] & 255) + sum;
                        }
                        if (checksum == sum % 256) {
                            int count = (value[1] & 255) == value.length ? value[1] & 255 : value.length;
                            // Byte 2 is a sequence number here, so pairs begin at odd index 3. A
                            // 10-byte value yields (3,4), (5,6) and (7,8), with byte 9 as the
                            // checksum.
                            int sortNo = value[2] & 255;
                            ArrayList samples = new ArrayList();
                            for (int index = 3; index < count - 1; index++) {
                                if (index % 2 == 1 && index < count - 2) {
                                    int sample = ((value[index] & 255) * 256) + (value[index + 1] & 255);
                                    if (sample > 32767) {
                                        sample -= 65536;
                                    }
                                    samples.add(String.valueOf(sample));
                                }
                            }
                            HashMap result = new HashMap();
                            result.put("ECG", samples);
                            result.put("sortNo", Integer.valueOf(sortNo));
                            ((GattManager) this.target).notifyEvent(60, result);
                            return;
                        }
                        return;
                    } else if ((value[0] & 255) == 164) {
                        // Unlike headers 162 and 163, this header is not checksum-checked, but its
                        // last byte is still excluded from the samples.
                        int count = (value[1] & 255) == value.length ? value[1] & 255 : value.length;
                        int sortNo = value[2] & 255;
                        // samples are XOR-masked with length ^ sortNo
                        int mask = count ^ sortNo;
                        ArrayList samples = new ArrayList();
                        for (int index = 3; index < count - 1; index++) {
                            if (index % 2 == 1 && index < count - 2) {
                                // With length 10 and sortNo 3 the mask is 10 ^ 3 = 9. Bytes 0x09
                                // and 0x0A then unmask to a high part of 0 and a low part of 3, so
                                // the sample is 3.
                                int high = (mask ^ (value[index] & 255)) * 256;
                                int low = (value[index + 1] & 255) ^ mask;
                                int sample = high + low;
                                // The same signed 16-bit fold as in header 162 is applied after
                                // unmasking.
                                if (high + low > 32767) {
                                    sample -= 65536;
                                }
                                samples.add(String.valueOf(sample));
                            }
                        }
                        HashMap result = new HashMap();
                        result.put("ECG", samples);
                        result.put("sortNo", Integer.valueOf(sortNo));
                        ((GattManager) this.target).notifyEvent(60, result);
                        return;
                    } else if ((value[0] & 255) == 210 && (value[2] & 255) == 20) {
                        boolean enabled = true;
                        if ((value[3] & 255) != 1) {
                            enabled = false;
                        }
                        ((GattManager) this.target).notifyEvent(61, Boolean.valueOf(enabled));
                        return;
                    } else {
                        return;
                    }
                } else if (BleUtils.uuidMatches(attribute.getUuid(), "0000fd09-0000-1000-8000-00805f9b34fb")) {
                    byte[] value = attribute.getValue();
                    if ((value[0] & 255) == 194) {
                        int checksum = value[value.length - 1] & 255;
                        int sum = 0;
                        for (int index = 0; index < value.length - 1; index++) {
                            sum = (value[index] & 255) + sum;
                        }
                        // Event 62 is sent only when the checksum holds and byte 2 is 1. Every
                        // other value on this UUID is dropped without any event.
                        if (checksum == sum % 256 && (value[2] & 255) == 1) {
                            ((GattManager) this.target).notifyEvent(62, Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (BleUtils.uuidMatches(attribute.getUuid(), "00002a37-0000-1000-8000-00805f9b34fb")) {
                    byte[] value = attribute.getValue();
                    HashMap result = new HashMap();
                    // Byte 0 is reported as dataLength and byte 1 as heartRate, both unsigned.
                    // This branch does no checksum check.
                    int dataLength = value[0] & 255;
                    int heartRate = value[1] & 255;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Both times are taken when the value arrives, not read from the packet:
                    // timeStamps is whole seconds since the epoch, and createTime is local time in
                    // the given pattern.
                    String timeStamps = String.valueOf(System.currentTimeMillis() / 1000);
                    String createTime = format.format(new Date());
                    ArrayList intervals = new ArrayList();
                    // Intervals are read only from even-length values longer than 2 bytes, so an
                    // odd length drops them all. Bytes 0x10 and 0x03 give 3*256+16 = 784.
                    if (value.length > 2 && value.length % 2 == 0) {
                        for (int index = 2; index < value.length; index++) {
                            if (index % 2 == 0) {
                                // little-endian 16-bit interval
                                intervals.add(String.valueOf(((value[index + 1] & 255) * 256) + (value[index] & 255)));
                            }
                        }
                    }
                    // The interval key is left out entirely when no intervals were parsed, instead
                    // of mapping to an empty list.
                    if (intervals.size() > 0) {
                        result.put("interval", intervals);
                    }
                    result.put("timeStamps", timeStamps);
                    MapHelper.putStringAndInt(result, "createTime", createTime, dataLength, "dataLength");
                    result.put("heartRate", String.valueOf(heartRate));
                    ((GattManager) this.target).notifyEvent(63, result);
                    return;
                } else {
                    return;
                }
            case 1:
                if (BleUtils.uuidMatches(attribute.getUuid(), "8FC3FC20-F21D-11E3-976C-0002A5D5C51B")) {
                    byte[] value = attribute.getValue();
                    int length = value.length;
                    // An empty value throws here, before the length check below. With one or two
                    // bytes the checksum passes only when the sum of the leading bytes is 0, and
                    // such values are then rejected by length < 3.
                    int checksum = value[length - 1] & 255;
                    int sum = 0;
                    for (int index = 0; index < length - 1; index++) {
                        sum += value[index] & 255;
                    }
                    if (checksum != sum % 256 || length < 3) {
                        return;
                    }
                    int command = value[0] & 255;
                    int type = value[2] & 255;
                    if (command == 178) {
                        // Reports a new DeviceCommands(18) rather than fields decoded from the
                        // packet. It is sent only for type 0 with at least 12 bytes.
                        if (type == 0 && length >= 12) {
                            DeviceCommands data = new DeviceCommands(18);
                            ((GattManager) this.target).notifyEvent(0, data);
                            return;
                        }
                        return;
                    } else if (command != 210) {
                        return;
                    } else {
                        // Types 1, 2 and 3 become events 1, 2 and 3, each carrying byte 3
                        // unsigned. Any other type under command 210 is ignored.
                        if (type == 1) {
                            int level = value[3] & 255;
                            ((GattManager) this.target).notifyEvent(1, level);
                        } else if (type == 2) {
                            int level = value[3] & 255;
                            ((GattManager) this.target).notifyEvent(2, level);
                        } else if (type == 3) {
                            int level = value[3] & 255;
                            ((GattManager) this.target).notifyEvent(3, level);
                        }
                        return;
                    }
                } else {
                    return;
                }
            default:
                if (BleUtils.uuidMatches(attribute.getUuid(), "0000fd09-0000-1000-8000-00805f9b34fb")) {
                    byte[] value = attribute.getValue();
                    int checksum = value[value.length - 1] & 255;
                    int sum = 0;
                    for (int j = 0; j < value.length - 1; j++) {
                        sum = (value[j] & 255) + sum;
                    }
                    // A checksum mismatch drops the value with no event, whatever its command.
                    if (checksum == sum % 256) {
                        int command = value[0] & 255;
                        int type = value[2] & 255;
                        if (command == 212 && type == 17 && value.length > 6) {
                            // Four bytes are read big-endian and divided by ten: bytes 0, 0, 1, 44
                            // give 300, reported as 30.0. A first byte of 128 or more wraps the
                            // int negative. A command 212 type 17 value with 6 bytes or fewer
                            // matches none of the later branches and is dropped.
                            int speed = ((((value[3] & 255) * 16777216) + ((value[4] & 255) * 65536)) + ((value[5] & 255) * 256)) + (value[6] & 255);
                            ((GattManager) this.target).notifyEvent(71, Double.valueOf(speed / 10.0d));
                            return;
                        } else if (command != 212 || type != 18) {
                            if (command == 212 && type == 241) {
                                // This branch reads bytes 3 to 16 without checking the length, so
                                // a value shorter than 17 bytes throws
                                // ArrayIndexOutOfBoundsException.
                                int speed = ((((value[3] & 255) * 16777216) + ((value[4] & 255) * 65536)) + ((value[5] & 255) * 256)) + (value[6] & 255);
                                int acceleration = ((((value[7] & 255) * 16777216) + ((value[8] & 255) * 65536)) + ((value[9] & 255) * 256)) + (value[10] & 255);
                                int tem = (value[12] & 255) + ((value[11] & 255) * 256);
                                int speedPower = (value[14] & 255) + ((value[13] & 255) * 256);
                                int lineSpeed = (value[16] & 255) + ((value[15] & 255) * 256);
                                HashMap result = new HashMap();
                                result.put("speed", Double.valueOf(speed / 10.0d));
                                result.put("acceleration", Double.valueOf(acceleration / 10.0d));
                                // Temperature and acceleration are tenths: a raw tem of 253 is
                                // reported as 25.3.
                                result.put("tem", Double.valueOf(tem / 10.0d));
                                result.put("speedPower", Integer.valueOf(speedPower));
                                // lineSpeed is divided by 1000 and multiplied by 3.6: a raw 2500
                                // becomes 9.0.
                                result.put("lineSpeed", Double.valueOf((lineSpeed / 1000.0d) * 3.6d));
                                ((GattManager) this.target).notifyEvent(72, result);
                                return;
                            } else if (command != 213) {
                                // Type 27 under command 215 becomes event 75 and type 28 becomes
                                // event 74. Each carries whether byte 3 is exactly 1.
                                if (command == 215 && type == 27) {
                                    boolean enabled = true;
                                    if ((value[3] & 255) != 1) {
                                        enabled = false;
                                    }
                                    ((GattManager) this.target).notifyEvent(75, Boolean.valueOf(enabled));
                                    return;
                                } else if (command != 215 || type != 28) {
                                    return;
                                } else {
                                    boolean enabled = true;
                                    if ((value[3] & 255) != 1) {
                                        enabled = false;
                                    }
                                    ((GattManager) this.target).notifyEvent(74, Boolean.valueOf(enabled));
                                    return;
                                }
                            } else {
                                // These offsets mirror the big-endian layout that onEvent writes
                                // in its k1 to k3 packet, so a value written there is read back
                                // the same way when its first byte is below 128.
                                int k1 = ((((value[3] & 255) * 16777216) + ((value[4] & 255) * 65536)) + ((value[5] & 255) * 256)) + (value[6] & 255);
                                int k2 = ((((value[7] & 255) * 16777216) + ((value[8] & 255) * 65536)) + ((value[9] & 255) * 256)) + (value[10] & 255);
                                int k3 = ((((value[11] & 255) * 16777216) + ((value[12] & 255) * 65536)) + ((value[13] & 255) * 256)) + (value[14] & 255);
                                HashMap result = new HashMap();
                                MapUtils.putIntPair(k1, result, "k1", k2, "k2");
                                result.put("k3", Integer.valueOf(k3));
                                ((GattManager) this.target).notifyEvent(73, result);
                                return;
                            }
                        } else {
                            ((GattManager) this.target).notifyEvent(70, "");
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

}
