/*
 * Turns app operations into byte commands for a wristband and decodes the notifications it sends
 * back. onEvent maps an operation index to a code through OpcodeTable. For codes 1 to 11 it builds
 * a frame from userProfile and writes it through byteWriter; for higher codes it builds the frame
 * through PacketBuilder or inline and writes it to the target DeviceCallback.
 * dispatchCharacteristic first lets the superclass handle the characteristic, then picks a decoder
 * by matching the characteristic UUID. Decoded results go to dataListener or to target.send under
 * a numeric event id. All four fields and target must be set before either method runs.
 */
package ble.wristband;

import listener.DataListener;

import command.CommandBuilder;

import writer.ByteWriter;

import debug.DebugUtil;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import app.device.GattDispatcher;

import device.DeviceCallback;

import camera.flutter.MapHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import bleutil.BleUtils;

import app.core.compat.OpcodeTable;

import packets.PacketBuilder;

/**
 * target comes from GattDispatcher and is cast to DeviceCallback at every use, so it must
 * implement that type or each send and write throws ClassCastException.
 */
public final class WristbandGattHandler extends GattDispatcher {
    /**
     * Read only by codes 12 and up, where its methods are called statically; the getClass call in
     * each branch still dereferences it, so a null value throws NullPointerException there.
     */
    public PacketBuilder commandBuilder;
    /**
     * Supplies timeCommand, queryCommand and moduleId, which codes 1 to 11 use to build their
     * frames.
     */
    public CommandBuilder userProfile;
    /**
     * Receives every frame built for codes 1 to 11; higher codes bypass it and write to target
     * instead.
     */
    public ByteWriter byteWriter;
    /**
     * Gets the raw value of the first UUID branch in dispatchCharacteristic, unchanged.
     */
    public DataListener dataListener;

    @Override
    public final void onEvent(int operation, Object value) {
        // Shared counter for the checksum loops; it starts at 0 and each branch runs at most one
        // loop, so it never needs resetting.
        int i = 0;
        // An operation outside the table's bounds throws ArrayIndexOutOfBoundsException; a code
        // with no branch, such as 0 or 25, sends nothing.
        int code = OpcodeTable.codes(32)[operation];
        CommandBuilder profile = this.userProfile;
        ByteWriter writer = this.byteWriter;
        if (code == 1) {
            // For code 1 the value must be a Date, and the whole frame comes from timeCommand.
            writer.write(profile.timeCommand((java.util.Date) value));
        } else if (code == 2) {
            // The Boolean value becomes 1 or 0 in the last byte; any other type throws
            // ClassCastException.
            int flag = ((Boolean) value).booleanValue() ? 1 : 0;
            // The cast to byte keeps only the low 8 bits: moduleId 3 gives 48, while moduleId 16
            // gives 256, which becomes 0.
            int offset = profile.moduleId * 16;
            byte head = (byte) 1;
            // Codes 2, 3 and 4 share this six-byte shape: 1, the module offset, a selector byte,
            // 1, 1, then the payload. Only the selector (4, 13 or 20) and the payload differ.
            writer.write(new byte[]{head, (byte) offset, (byte) 4, head, head, (byte) flag});
        } else if (code == 3) {
            // Only the low byte of the Integer is sent, so 300 arrives as 44.
            int intValue = ((Integer) value).intValue();
            int offset = profile.moduleId * 16;
            byte head = (byte) 1;
            writer.write(new byte[]{head, (byte) offset, (byte) 13, head, head, (byte) intValue});
        } else if (code == 4) {
            int flag = ((Boolean) value).booleanValue() ? 1 : 0;
            int offset = profile.moduleId * 16;
            byte head = (byte) 1;
            writer.write(new byte[]{head, (byte) offset, (byte) 20, head, head, (byte) flag});
        } else if (code == 5) {
            int flag = ((Boolean) value).booleanValue() ? 1 : 0;
            int offset = profile.moduleId * 16;
            byte head = (byte) 1;
            // The 254 selector casts to the signed byte -2; the next bytes are 1, 2, 1 and the
            // flag, seven bytes in all.
            writer.write(new byte[]{head, (byte) offset, (byte) 254, head, (byte) 2, head, (byte) flag});
        } else if (code == 6) {
            int flag = ((Boolean) value).booleanValue() ? 1 : 0;
            int offset = profile.moduleId * 16;
            byte head = (byte) 1;
            byte tail = (byte) 2;
            // Same seven-byte shape as code 5, except that the fifth and sixth bytes are both 2.
            writer.write(new byte[]{head, (byte) offset, (byte) 254, head, tail, tail, (byte) flag});
        } else if (code == 7) {
            int intValue = ((Integer) value).intValue();
            int offset = profile.moduleId * 16;
            byte head = (byte) 1;
            byte tail = (byte) 3;
            // The value is split high byte first: 1000 gives 1000 / 256 = 3 and 1000 % 256 = 232,
            // making an eight-byte frame.
            writer.write(new byte[]{head, (byte) offset, (byte) 254, head, tail, tail, (byte) (intValue / 256), (byte) (intValue % 256)});
        } else if (code == 8) {
            // Codes 8 and 10 write an empty array and ignore value.
            writer.write(new byte[]{});
        } else if (code == 9) {
            // Code 9 ignores value and sends whatever queryCommand builds.
            writer.write(profile.queryCommand());
        } else if (code == 10) {
            writer.write(new byte[]{});
        } else if (code == 11) {
            int offset = profile.moduleId * 16;
            byte tail = (byte) 2;
            // A five-byte frame led by 4 instead of 1: 4, offset, 2, 2, 0; value is not read.
            writer.write(new byte[]{(byte) 4, (byte) offset, tail, tail, (byte) 0});
        } else {
            // From here on, frames go to target's write with an empty string as the first argument
            // instead of through byteWriter.
            PacketBuilder commandBuilder = this.commandBuilder;
            if (code == 12) {
                // The call has no effect except to throw when commandBuilder is null.
                commandBuilder.getClass();
                byte[] frame = {};
                int sum = 0;
                // The loop sums the first four bytes as signed values, including the slot that is
                // about to be overwritten. The low byte of that sum goes in index 3, so bytes 1,
                // 2, 3, 0 give 6.
                while (i < 4) {
                    sum += frame[i];
                    i++;
                }
                frame[3] = (byte) (sum % 256);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 13) {
                int intValue = ((Integer) value).intValue();
                commandBuilder.getClass();
                byte[] frame = {};
                int sum = 0;
                // Same checksum rule over five bytes, with the result stored in index 4.
                while (i < 5) {
                    sum += frame[i];
                    i++;
                }
                frame[4] = (byte) (sum % 256);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 14) {
                int intValue = ((Integer) value).intValue();
                commandBuilder.getClass();
                // Codes 14 and 17 pass the Integer straight to PacketBuilder, which builds the
                // whole frame.
                byte[] frame = PacketBuilder.intCommand(intValue);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 15) {
                commandBuilder.getClass();
                byte[] frame = PacketBuilder.emptyCommand();
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 16) {
                commandBuilder.getClass();
                byte[] frame = PacketBuilder.ackCommand();
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 17) {
                int intValue = ((Integer) value).intValue();
                commandBuilder.getClass();
                byte[] frame = PacketBuilder.countCommand(intValue);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 18) {
                commandBuilder.getClass();
                byte[] frame = {};
                int sum = 0;
                while (i < 4) {
                    sum += frame[i];
                    i++;
                }
                frame[3] = (byte) (sum % 256);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 19) {
                boolean flag = ((Boolean) value).booleanValue();
                commandBuilder.getClass();
                // Codes 19 and 22 need a Boolean value; codes 15, 16 and 24 take none.
                byte[] frame = PacketBuilder.enableCommand(flag);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 20) {
                commandBuilder.getClass();
                byte[] frame = {};
                int sum = 0;
                while (i < 4) {
                    sum += frame[i];
                    i++;
                }
                frame[3] = (byte) (sum % 256);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 21) {
                commandBuilder.getClass();
                byte[] frame = {};
                int sum = 0;
                while (i < 4) {
                    sum += frame[i];
                    i++;
                }
                frame[3] = (byte) (sum % 256);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 22) {
                boolean flag = ((Boolean) value).booleanValue();
                commandBuilder.getClass();
                byte[] frame = PacketBuilder.disableCommand(flag);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 23) {
                int intValue = ((Integer) value).intValue();
                commandBuilder.getClass();
                // Code 23 needs an Integer; PacketBuilder.rangeCommand builds the frame from it.
                byte[] frame = PacketBuilder.rangeCommand(intValue);
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 24) {
                commandBuilder.getClass();
                byte[] frame = PacketBuilder.clearCommand();
                ((DeviceCallback) this.target).write("", frame);
            } else if (code == 26) {
                commandBuilder.getClass();
                byte[] frame = {};
                int sum = 0;
                while (i < 4) {
                    sum += frame[i];
                    i++;
                }
                frame[3] = (byte) (sum % 256);
                ((DeviceCallback) this.target).write("", frame);
            } else {
                if (code == 27) {
                    commandBuilder.getClass();
                    byte[] frame = {};
                    int sum = 0;
                    while (i < 4) {
                        sum += frame[i];
                        i++;
                    }
                    frame[3] = (byte) (sum % 256);
                    ((DeviceCallback) this.target).write("", frame);
                } else if (code == 28) {
                    commandBuilder.getClass();
                    byte[] frame = {};
                    int sum = 0;
                    while (i < 4) {
                        sum += frame[i];
                        i++;
                    }
                    frame[3] = (byte) (sum % 256);
                    ((DeviceCallback) this.target).write("", frame);
                } else if (code == 29) {
                    int intValue = ((Integer) value).intValue();
                    commandBuilder.getClass();
                    // Values above 70 are clamped, so 95 becomes 70; smaller and negative values
                    // pass unchanged.
                    if (intValue > 70) {
                        intValue = 70;
                    }
                    byte[] frame = {};
                    int sum = 0;
                    // Three-byte variant: bytes 0 and 1 plus the slot are summed, and the low byte
                    // goes in index 2.
                    while (i < 3) {
                        sum += frame[i];
                        i++;
                    }
                    frame[2] = (byte) (sum % 256);
                    ((DeviceCallback) this.target).write("", frame);
                } else if (code == 30) {
                    // Code 30 needs a List value; any other type throws ClassCastException.
                    List list = (List) value;
                    commandBuilder.getClass();
                    byte[] frame = new byte[19];
                    // Header bytes -62, 19, 1; the 19 equals the frame length.
                    frame[0] = -62;
                    frame[1] = 19;
                    frame[2] = 1;
                    if (list.size() > 0) {
                        DebugUtil.check(list.get(0));
                        throw null;
                    }
                    int sum = 0;
                    // With the header and zeros, the sum is -62 + 19 + 1 = -42. Then -42 % 256 is
                    // -42, and the cast stores the byte -42 (unsigned 214), the same low byte that
                    // masking with 255 would give.
                    while (i < 18) {
                        sum += frame[i];
                        i++;
                    }
                    frame[18] = (byte) (sum % 256);
                    ((DeviceCallback) this.target).write("", frame);
                } else if (code == 31) {
                    commandBuilder.getClass();
                    byte[] frame = {};
                    int sum = 0;
                    while (i < 4) {
                        sum += frame[i];
                        i++;
                    }
                    frame[3] = (byte) (sum % 256);
                    ((DeviceCallback) this.target).write("", frame);
                } else if (code == 32) {
                    commandBuilder.getClass();
                    byte[] frame = {};
                    int sum = 0;
                    while (i < 4) {
                        sum += frame[i];
                        i++;
                    }
                    frame[3] = (byte) (sum % 256);
                    ((DeviceCallback) this.target).write("", frame);
                }
            }
        }
    }

    @Override
    public final void dispatchCharacteristic(BluetoothGattCharacteristic characteristic) {
        // The superclass runs first on every characteristic; the four UUID tests below are checked
        // in order, and the first match wins.
        super.dispatchCharacteristic(characteristic);
        if (BleUtils.matches(characteristic.getUuid(), "")) {
            this.dataListener.onData(characteristic.getValue());
        } else if (BleUtils.matches(characteristic.getUuid(), "")) {
            // Heart-rate style packet: byte 0 is read as dataLength and byte 1 as heartRate, both
            // unsigned through the 255 mask.
            byte[] value = characteristic.getValue();
            HashMap hashMap = new HashMap();
            int dataLength = value[0] & 255;
            int heartRate = value[1] & 255;
            // Both times come from the phone clock when the packet arrives: seconds since the
            // epoch for timeStamps, and local time in this pattern for createTime.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long timestamp = System.currentTimeMillis() / 1000;
            String createTime = format.format(new Date());
            ArrayList intervals = new ArrayList();
            // Intervals are read only when the packet has an even length above 2, which keeps i +
            // 1 in range. Each pair from index 2 is low byte first, so bytes 0x20, 0x03 give 800.
            if (value.length > 2 && value.length % 2 == 0) {
                for (int i = 2; i < value.length; i++) {
                    if (i % 2 == 0) {
                        int low = value[i] & 255;
                        intervals.add(String.valueOf(((value[i + 1] & 255) << 8) + low));
                    }
                }
            }
            // The interval key appears only when at least one pair was read.
            if (intervals.size() > 0) {
                hashMap.put("interval", intervals);
            }
            hashMap.put("", String.valueOf(0));
            hashMap.put("timeStamps", String.valueOf(timestamp));
            // All values are stored as strings; createTime and dataLength go through MapHelper
            // with their keys, and the finished map is sent as event 16.
            MapHelper.putStringAndInt(hashMap, "createTime", createTime, dataLength, "dataLength");
            hashMap.put("heartRate", String.valueOf(heartRate));
            ((DeviceCallback) this.target).send(16, hashMap);
        } else if (BleUtils.matches(characteristic.getUuid(), "")) {
            byte[] value = characteristic.getValue();
            // Byte 0 selects the packet kind: 210, 162 and 211 are handled, and any other value is
            // dropped without an event.
            int command = value[0] & 255;
            // Payload for events that carry nothing but the fixed value 1.
            Integer one = 1;
            // Branches that do not return fill these three values, then fall through to the single
            // send at the end of the branch.
            DeviceCallback deviceCallback;
            Object obj;
            int eventId;
            if (command != 210) {
                if (command != 162) {
                    if (command != 211) {
                        return;
                    }
                    // last byte is the low byte of the sum of all preceding bytes
                    int checksum = value[value.length - 1] & 255;
                    int sum = 0;
                    for (int i = 0; i < value.length - 1; i++) {
                        sum = (sum + value[i]) & 255;
                    }
                    // Because sum is masked at each step, the % 256 changes nothing. For bytes
                    // 211, 5, 1, 1 the sum is 218, so the last byte must be 218.
                    if (checksum == sum % 256) {
                        // Switch types 1, 2 and 3 map to events 76, 77 and 78 with byte 3 as a
                        // boolean; any other type is dropped. With the bytes above, type 1 sends
                        // true as event 76.
                        int switchType = value[2] & 255;
                        boolean enabled = (value[3] & 255) != 0;
                        int switchEvent;
                        if (switchType == 1) {
                            switchEvent = 76;
                        } else if (switchType == 2) {
                            switchEvent = 77;
                        } else if (switchType == 3) {
                            switchEvent = 78;
                        } else {
                            return;
                        }
                        ((DeviceCallback) this.target).send(switchEvent, enabled);
                        return;
                    }
                    // A checksum mismatch is logged and the packet is dropped.
                    Log.e("", "");
                    return;
                }
                // The 162 packet uses the same trailing-checksum rule before any bytes are read.
                int checksum = value[value.length - 1] & 255;
                int sum = 0;
                for (int i = 0; i < value.length - 1; i++) {
                    sum = (sum + value[i]) & 255;
                }
                if (checksum != sum % 256) {
                    Log.e("", "");
                    return;
                }
                ArrayList intervals = new ArrayList();
                obj = intervals;
                // Byte 1 gives the declared length, capped at the array size. Pairs start at even
                // indices from 2 while i < length - 2, high byte first, unlike the heart-rate
                // branch. With length 8 only indices 2 and 4 are read, and bytes 0x03, 0x20 give
                // 800; the list goes out as event 60.
                int length = Math.min(value[1] & 255, value.length);
                for (int i = 2; i < length - 1; i++) {
                    if (i % 2 == 0 && i < length - 2) {
                        intervals.add(String.valueOf(((value[i] & 255) << 8) + (value[i + 1] & 255)));
                    }
                }
                deviceCallback = (DeviceCallback) this.target;
                eventId = 60;
            } else {
                // The 210 packet has no checksum test, and byte 2 picks the event. Subcommands 7,
                // 13, 18 and 255 forward byte 3 unsigned as events 43, 49, 51 and 53; subcommands
                // 8, 9, 11, 12, 14, 15, 16 and 17 send the value 1.
                int subCommand = value[2] & 255;
                if (subCommand == 7) {
                    deviceCallback = (DeviceCallback) this.target;
                    obj = value[3] & 255;
                    eventId = 43;
                } else {
                    if (subCommand == 8) {
                        ((DeviceCallback) this.target).send(44, one);
                        return;
                    } else if (subCommand == 9) {
                        ((DeviceCallback) this.target).send(45, one);
                        return;
                    } else {
                        if (subCommand == 10) {
                            // Bytes 3 and 4 go into a map sent as event 46.
                            HashMap hashMap = new HashMap();
                            int switchMark = value[3] & 255;
                            int shockNumber = value[4] & 255;
                            MapHelper.putInts(switchMark, hashMap, "switchMark", shockNumber, "shockNumber");
                            deviceCallback = (DeviceCallback) this.target;
                            obj = hashMap;
                            eventId = 46;
                        } else {
                            if (subCommand == 11) {
                                deviceCallback = (DeviceCallback) this.target;
                                obj = one;
                                eventId = 47;
                            } else if (subCommand == 12) {
                                deviceCallback = (DeviceCallback) this.target;
                                obj = one;
                                eventId = 48;
                            } else if (subCommand == 13) {
                                deviceCallback = (DeviceCallback) this.target;
                                obj = value[3] & 255;
                                eventId = 49;
                            } else if (subCommand == 14) {
                                ((DeviceCallback) this.target).send(54, one);
                                return;
                            } else if (subCommand == 15) {
                                ((DeviceCallback) this.target).send(55, one);
                                return;
                            } else if (subCommand == 16) {
                                ((DeviceCallback) this.target).send(56, one);
                                return;
                            } else if (subCommand == 17) {
                                ((DeviceCallback) this.target).send(50, one);
                                return;
                            } else if (subCommand == 18) {
                                deviceCallback = (DeviceCallback) this.target;
                                obj = value[3] & 255;
                                eventId = 51;
                            } else if (subCommand == 19) {
                                // Bytes 3 to 7 are read unsigned, and all five values go into one
                                // map sent as event 52.
                                HashMap hashMap2 = new HashMap();
                                int warmSwitch = value[3] & 255;
                                int warmHr = value[4] & 255;
                                int lightSwitch = value[5] & 255;
                                int maxHr = value[6] & 255;
                                int age = value[7] & 255;
                                MapHelper.putInts(warmSwitch, hashMap2, "warmSwitch", warmHr, "warmHr");
                                MapHelper.putInts(lightSwitch, hashMap2, "lightSwitch", maxHr, "maxHr");
                                hashMap2.put("age", String.valueOf(age));
                                ((DeviceCallback) this.target).send(52, hashMap2);
                                return;
                            } else if (subCommand == 128) {
                                // Needs more than 10 bytes; bytes 4 to 9 become six two-digit hex
                                // groups with no separators.
                                if (value.length <= 10) {
                                    return;
                                }
                                String macString = "";
                                String oTAMacString = macString;
                                // the OTA address is the device address with its last byte incremented
                                for (int index = 4; index < 10; index++) {
                                    int octet = value[index] & 255;
                                    String hexString = Integer.toHexString(octet);
                                    // Pads single-digit hex so each octet is always two
                                    // characters, for example 0x0a becomes 0a.
                                    if (hexString.length() == 1) {
                                        hexString = "0".concat(hexString);
                                    }
                                    macString = MapHelper.concat(macString, hexString);
                                    if (index == 9) {
                                        // Only the sixth octet is incremented, and 255 wraps to 00
                                        // with no carry into the fifth. So a last byte of 0x0a
                                        // appears as 0a in macString and 0b in OTAMacString.
                                        octet = octet == 255 ? 0 : octet + 1;
                                        hexString = Integer.toHexString(octet & 255);
                                        if (hexString.length() == 1) {
                                            hexString = "0".concat(hexString);
                                        }
                                    }
                                    oTAMacString = MapHelper.concat(oTAMacString, hexString);
                                }
                                HashMap hashMap3 = new HashMap();
                                hashMap3.put("macString", macString);
                                hashMap3.put("OTAMacString", oTAMacString);
                                ((DeviceCallback) this.target).send(58, hashMap3);
                                return;
                            } else if (subCommand == 129) {
                                // Three dotted triples are read from bytes 4–6, 7–9 and 10–12, in
                                // that order, as hardware, firmware and software versions; bytes
                                // 1, 2, 3 give "1.2.3".
                                if (value.length <= 10) {
                                    return;
                                }
                                HashMap hashMap4 = new HashMap();
                                int part = 0;
                                while (part < 3) {
                                    int offset = part * 3;
                                    String str = "";
                                    String version = ((((str + String.valueOf(value[offset + 4] & 255)) + ".") + String.valueOf(value[offset + 5] & 255)) + ".") + String.valueOf(value[offset + 6] & 255);
                                    if (part == 0) {
                                        hashMap4.put("hardwareVersion", version);
                                    } else if (part == 1) {
                                        hashMap4.put("firmwareVersion", version);
                                    } else if (part == 2) {
                                        hashMap4.put("softwareVersion", version);
                                    }
                                    part++;
                                }
                                ((DeviceCallback) this.target).send(59, hashMap4);
                                return;
                            } else if (subCommand == 255) {
                                deviceCallback = (DeviceCallback) this.target;
                                obj = value[3] & 255;
                                eventId = 53;
                            } else {
                                return;
                            }
                        }
                    }
                }
            }
            // Single send for every 162 or 210 branch that did not return earlier.
            deviceCallback.send(eventId, obj);
        } else if (BleUtils.matches(characteristic.getUuid(), "")) {
            byte[] value = characteristic.getValue();
            // Every packet on this characteristic must pass the trailing checksum; on a mismatch
            // it is only logged.
            int checksum = value[value.length - 1] & 255;
            int sum = 0;
            for (int i = 0; i < value.length - 1; i++) {
                sum = (sum + value[i]) & 255;
            }
            if (checksum != sum % 256) {
                Log.e("", "");
            } else if ((value[0] & 255) == 161) {
                ArrayList arrayList = new ArrayList();
                for (int offset = 1; offset + 8 <= value.length - 1; offset += 8) {
                    byte b = value[offset];
                    byte b2 = value[offset + 1];
                    byte b3 = value[offset + 2];
                    byte b4 = value[offset + 3];
                    byte b5 = value[offset + 4];
                    byte b6 = value[offset + 5];
                    byte b7 = value[offset + 6];
                    byte b8 = value[offset + 7];
                    arrayList.add(new byte[] {b, b2, b3, b4, b5, b6, b7, b8});
                }
                ((DeviceCallback) this.target).send(66, arrayList);
            }
        }
    }
}
