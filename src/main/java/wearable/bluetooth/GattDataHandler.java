/*
 * Turns app-side events into wearable command packets, and turns incoming GATT notifications into
 * reports. The integer kind picks one of several protocol variants in both directions. onEvent
 * maps an event index through OpcodeTable to an opcode, builds bytes with a CommandBuilder, a
 * PacketBuilder or an inline array, and writes them to the ByteWriter sink or straight to the
 * DeviceCallback target. dispatchCharacteristic lets the GattDispatcher superclass see each
 * characteristic first, then matches its UUID and either forwards the raw value to a DataListener
 * or decodes it into maps and flags reported to the target. The helper, builder and sink fields
 * change type with kind, so they must hold the types their kind casts them to before either method
 * runs.
 */
package wearable.bluetooth;

import app.device.GattDispatcher;

import bleutil.BleUtils;

import block.ConfigBlock;

import bluetooth.BluetoothSession;

import device.DeviceCallback;

import camera.flutter.MapHelper;

import command.CommandBuilder;

import date.DateUtils;

import dispatch.ResultDispatcher;

import healthdata.HealthDataParser;

import listener.DataListener;

import model.AlarmSettings;

import model.DeviceSettings;

import model.UserProfile;

import app.core.compat.OpcodeTable;

import packets.PacketBuilder;

import device.sync.ResultCode;

import app.ble.BleManager;

import time.TimeUtils;

import debug.DebugUtil;

import writer.ByteWriter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The target field used throughout is inherited from GattDispatcher; every branch that writes or
 * reports directly casts it to DeviceCallback.
 */
public final class GattDataHandler extends GattDispatcher {
   /**
    * Chooses the branch in both onEvent and dispatchCharacteristic: 0 to 5 have their own cases,
    * and every other value, including the 6 set by the DeviceCallback constructor, takes the
    * default case.
    */
   public final int kind;
   /**
    * Cast to DataListener in dispatchCharacteristic for kinds 0 to 5, and to PacketBuilder in the
    * default branch of onEvent.
    */
   public Object helper;
   /**
    * A CommandBuilder for kinds 0 to 5, while the default branch of onEvent casts it to
    * ConfigBlock, so its type has to match kind.
    */
   public Object builder;
   /**
    * A ByteWriter that receives outgoing packets for kinds 0 to 5; the default branch of
    * dispatchCharacteristic treats it as the HealthDataParser that holds record lists and fragment
    * state.
    */
   public Object sink;

   /**
    * Sets only kind and leaves helper, builder and sink unset, so callers assign them before any
    * event or notification reaches this handler.
    */
   public GattDataHandler(int kind) {
      this.kind = kind;
   }

   /**
    * The index is looked up in an OpcodeTable array whose argument equals the highest opcode that
    * branch tests, and the opcode, counted from 1, picks the packet. An opcode that no test
    * matches writes nothing. value must already have the type the chosen opcode casts it to, or
    * the cast throws ClassCastException.
    */
   @Override
   public final void onEvent(int index, Object value) {
      switch(this.kind) {
      case 0: {
         // Kind 0 handles opcodes 1 to 7 and sends everything through the ByteWriter sink; opcodes
         // 4 to 6 differ only in the selector 1, 2 or 3 passed to stringCommand.
         int opcode = OpcodeTable.codes(7)[index];
         CommandBuilder commandBuilder = (CommandBuilder)this.builder;
         ByteWriter writer = (ByteWriter)this.sink;
         if(opcode == 1) {
            writer.write(commandBuilder.timeCommand((Date)value));
         } else if(opcode == 2) {
            writer.write(new byte[0]);
         } else if(opcode == 3) {
            String text = (String)value;
            // Multiplying by 16 moves moduleId into the high four bits of byte 1: moduleId 3 gives
            // 48 (0x30). Ids of 16 or more lose their upper bits in the byte cast.
            int module = commandBuilder.moduleId * 16;
            // Byte 4 counts everything after it, the length byte plus the text bytes. For "hi" the
            // packet is 6, module, 2, 2, 3, 2, 'h', 'i', eight bytes in all. Text longer than 254
            // encoded bytes overflows byte 4.
            int payloadLength = text.getBytes().length + 1;
            // getBytes uses the platform default charset, so every count here is in encoded bytes,
            // not characters.
            byte[] packet = new byte[text.getBytes().length + 6];
            packet[0] = (byte)6;
            packet[1] = (byte)module;
            packet[3] = packet[2] = (byte)2;
            packet[4] = (byte)payloadLength;
            packet[5] = (byte)text.getBytes().length;
            byte[] bytes = text.getBytes();

            // Copies the text in after the six header bytes.
            for(int position = 0; position < bytes.length; ++position) {
               packet[position + 6] = bytes[position];
            }

            writer.write(packet);
         } else if(opcode == 4) {
            writer.write(commandBuilder.stringCommand(1, (String)value));
         } else if(opcode == 5) {
            writer.write(commandBuilder.stringCommand(2, (String)value));
         } else if(opcode == 6) {
            writer.write(commandBuilder.stringCommand(3, (String)value));
         } else if(opcode == 7) {
            int number = (Integer)value;
            int module = commandBuilder.moduleId * 16;
            byte[] sign = (number < 0 ? "" : "").getBytes();
            // The absolute value is split into a high and a low byte: -300 gives magnitude 300,
            // sent as 1 and 44. Magnitudes above 65535 lose their upper bits.
            int magnitude = Math.abs(number);
            writer.write(new byte[]{(byte)6, (byte)module, (byte)4, (byte)1, (byte)3, sign[0], (byte)(magnitude / 256), (byte)(magnitude % 256)});
         }
         return;
      }
      case 1: {
         // Kind 1 handles opcodes 1 to 4; opcode 4 bypasses the sink and writes to the target
         // instead.
         int opcode = OpcodeTable.codes(4)[index];
         CommandBuilder commandBuilder = (CommandBuilder)this.builder;
         ByteWriter writer = (ByteWriter)this.sink;
         if(opcode == 1) {
            writer.write(commandBuilder.timeCommand((Date)value));
         } else if(opcode == 2) {
            writer.write(commandBuilder.queryCommand());
         } else {
            if(opcode == 3) {
               DebugUtil.checkValue(value);
               throw null;
            }

            // Builds a five-byte frame: 0xB3, 5, 2, the flag as 1 or 0, then a checksum of the
            // four bytes before it.
            if(opcode == 4) {
               boolean enabled = (Boolean)value;
               byte[] packet = new byte[5];
               packet[0] = -77;
               packet[1] = 5;
               packet[2] = 2;
               if(enabled) {
                  packet[3] = 1;
               } else {
                  packet[3] = 0;
               }

               int sum = 0;

               // packet[4] is still 0 while summing, so only bytes 0 to 3 count. The header is
               // stored signed as -77, yet the byte cast still gives the unsigned sum mod 256.
               // Enabled gives -77+5+2+1 = -69, stored as 0xBB (179+8 = 187); disabled gives -70,
               // stored as 0xBA.
               for(int position = 0; position < 5; ++position) {
                  sum += packet[position];
               }

               packet[4] = (byte)(sum % 256);
               ((DeviceCallback)this.target).write("", packet);
            }
         }
         return;
      }
      case 2: {
         // Kind 2 handles opcodes 1 to 28. Opcodes 2/3, 4/5 and so on up to 12/13 form pairs: the
         // call passing true uses fixed arguments, and the call passing false forwards value.
         int opcode = OpcodeTable.codes(28)[index];
         ByteWriter writer = (ByteWriter)this.sink;
         CommandBuilder commandBuilder = (CommandBuilder)this.builder;
         if(opcode == 1) {
            String text = (String)value;
            // The layout is 7, module, 1, 1, the length, then the text bytes, so byte 4 equals the
            // count of bytes after it. "abc" gives 7, module, 1, 1, 3, 'a', 'b', 'c'.
            int module = commandBuilder.moduleId * 16;
            int length = text.getBytes().length;
            byte[] packet = new byte[length + 5];
            packet[0] = (byte)7;
            packet[1] = (byte)module;
            packet[3] = packet[2] = (byte)1;
            packet[4] = (byte)length;
            byte[] bytes = text.getBytes();

            // Copies the text in after the five header bytes; a length over 255 wraps in byte 4.
            for(int position = 0; position < bytes.length; ++position) {
               packet[position + 5] = bytes[position];
            }

            writer.write(packet);
         } else if(opcode == 2) {
            writer.write(commandBuilder.passwordCommand(1, "", true));
         } else if(opcode == 3) {
            // value must be a Map whose "password" entry is a String and whose "type" entry is an
            // Integer.
            Map settings = (Map)value;
            String password = (String)settings.get("password");
            writer.write(commandBuilder.passwordCommand((Integer)settings.get("type"), password, false));
         } else if(opcode == 4) {
            writer.write(commandBuilder.switchCommand(1, true));
         } else if(opcode == 5) {
            writer.write(commandBuilder.switchCommand((Integer)value, false));
         } else if(opcode == 6) {
            writer.write(commandBuilder.profileCommand(new UserProfile(), true));
         } else if(opcode == 7) {
            writer.write(commandBuilder.profileCommand((UserProfile)value, false));
         } else if(opcode == 8) {
            writer.write(commandBuilder.alarmCommand(new AlarmSettings(), true));
         } else if(opcode == 9) {
            writer.write(commandBuilder.alarmCommand((AlarmSettings)value, false));
         } else if(opcode == 10) {
            writer.write(commandBuilder.flagCommand(1, true));
         } else if(opcode == 11) {
            writer.write(commandBuilder.flagCommand((Integer)value, false));
         } else if(opcode == 12) {
            writer.write(commandBuilder.nameCommand("", true));
         } else if(opcode == 13) {
            writer.write(commandBuilder.nameCommand((String)value, false));
         } else if(opcode == 14) {
            writer.write(new byte[0]);
         } else if(opcode == 15) {
            writer.write(new byte[0]);
         } else if(opcode == 16) {
            writer.write(new byte[0]);
         } else if(opcode == 17) {
            writer.write(new byte[0]);
         } else if(opcode == 18) {
            writer.write(new byte[0]);
         } else if(opcode == 19) {
            writer.write(commandBuilder.textCommand((String)value, true));
         } else if(opcode == 20) {
            writer.write(commandBuilder.textCommand((String)value, false));
         } else if(opcode == 21) {
            int number = (Integer)value;
            writer.write(new byte[0]);
         } else if(opcode == 22) {
            int number = (Integer)value;
            writer.write(new byte[0]);
         } else {
            if(opcode == 23) {
               DebugUtil.checkValue(value);
               commandBuilder.getClass();
               throw null;
            }

            if(opcode == 24) {
               writer.write(new byte[0]);
            } else if(opcode == 25) {
               // Opcodes 25 and 26 send the same boolCommand with true and false respectively; 26
               // ignores value apart from the check.
               writer.write(commandBuilder.boolCommand(true));
            } else if(opcode == 26) {
               DebugUtil.checkValue(value);
               writer.write(commandBuilder.boolCommand(false));
            } else {
               if(opcode == 27) {
                  DebugUtil.checkValue(value);
                  commandBuilder.getClass();
                  throw null;
               }

               if(opcode == 28) {
                  DebugUtil.checkValue(value);
                  commandBuilder.getClass();
                  throw null;
               }
            }
         }
         return;
      }
      case 3: {
         // Kind 3 knows only the time and query commands; any other opcode writes nothing.
         int opcode = OpcodeTable.codes(2)[index];
         CommandBuilder commandBuilder = (CommandBuilder)this.builder;
         ByteWriter writer = (ByteWriter)this.sink;
         if(opcode == 1) {
            writer.write(commandBuilder.timeCommand((Date)value));
         } else if(opcode == 2) {
            writer.write(commandBuilder.queryCommand());
         }
         return;
      }
      case 4: {
         int opcode = OpcodeTable.codes(3)[index];
         CommandBuilder commandBuilder = (CommandBuilder)this.builder;
         ByteWriter writer = (ByteWriter)this.sink;
         if(opcode == 1) {
            writer.write(commandBuilder.timeCommand((Date)value));
         } else if(opcode == 2) {
            // Opcodes 2 and 3 send the same seven-byte frame 5, module, 1, 1, 2, then two data
            // bytes counted by the 2. Opcode 2 sends value then 0, and opcode 3 sends 8 then
            // value, so value 30 gives 30, 0 or 8, 30. Values above 255 keep only their low eight
            // bits.
            int number = (Integer)value;
            int module = commandBuilder.moduleId * 16;
            byte one = (byte)1;
            writer.write(new byte[]{(byte)5, (byte)module, one, one, (byte)2, (byte)number, (byte)0});
         } else if(opcode == 3) {
            int number = (Integer)value;
            int module = commandBuilder.moduleId * 16;
            byte one = (byte)1;
            writer.write(new byte[]{(byte)5, (byte)module, one, one, (byte)2, (byte)8, (byte)number});
         }
         return;
      }
      case 5: {
         // Kind 5 handles opcodes 1 to 23. Most of its inline packets start with a leading byte,
         // module, a command byte and a fixed 1 or 2, then a count of the bytes that follow.
         int opcode = OpcodeTable.codes(23)[index];
         ByteWriter writer = (ByteWriter)this.sink;
         CommandBuilder commandBuilder = (CommandBuilder)this.builder;
         if(opcode == 1) {
            writer.write(commandBuilder.timeCommand((Date)value));
         } else if(opcode == 2) {
            DeviceSettings settings = (DeviceSettings)value;
            int module = commandBuilder.moduleId * 16;
            settings.getClass();
            int adjust = (int)0.0;
            int high = adjust / 256;
            int low = adjust % 256;
            byte one = (byte)1;
            byte zero = (byte)0;
            // Fourteen bytes: 1, module, 9, 1, 4, then nine bytes. adjust is 0, so high and low
            // are 0 and every byte after the header is zero.
            writer.write(new byte[]{one, (byte)module, (byte)9, one, (byte)4, (byte)high, (byte)low, zero, zero, zero, zero, (byte)0, (byte)0, (byte)0});
         } else {
            if(opcode == 3) {
               DebugUtil.checkValue(value);
               commandBuilder.getClass();
               throw null;
            }

            if(opcode == 4) {
               DebugUtil.checkValue(value);
               commandBuilder.getClass();
               throw null;
            }

            if(opcode == 5) {
               DebugUtil.checkValue(value);
               commandBuilder.getClass();
               throw null;
            }

            if(opcode == 6) {
               DebugUtil.checkValue(value);
               commandBuilder.getClass();
               throw null;
            }

            if(opcode == 7) {
               List entries = (List)value;
               commandBuilder.getClass();
               // With an empty list, exactly one six-byte packet, 1, module, 2, 1, 1, 0, is
               // queued, and the loop writes it.
               ArrayList packets = new ArrayList<>();
               if(entries.size() > 0) {
                  DebugUtil.checkValue(entries.get(0));
                  throw null;
               }

               int module = commandBuilder.moduleId * 16;
               byte one = (byte)1;
               packets.add(new byte[]{one, (byte)module, (byte)2, one, one, (byte)0});

               for(int position = 0; position < packets.size(); ++position) {
                  writer.write((byte[])packets.get(position));
               }
            } else if(opcode == 8) {
               double circumference = (Double)value;
               int module = commandBuilder.moduleId * 16;
               // Input of zero or below falls back to 2.096, and the result is scaled by 1000 and
               // truncated, so 2.2 becomes 2200. NaN is not <= 0, and (int)NaN is 0.
               int millimetres = (int)((circumference <= 0.0D ? 2.096D : circumference) * 1000.0D);
               // Anything above 50000 is replaced by 2096, so 60.0 gives 60000 and is sent as
               // 2096.
               if(millimetres > 50000) {
                  millimetres = 2096;
               }

               byte one = (byte)1;
               byte moduleByte = (byte)module;
               byte command = (byte)11;
               byte two = (byte)2;
               // The 16-bit value goes high byte first, so 2200 is sent as 8, 152; the 2 before it
               // counts these two bytes.
               writer.write(new byte[]{one, moduleByte, command, one, two, (byte)(millimetres / 256), (byte)(millimetres % 256)});
            } else if(opcode == 9) {
               int number = (Integer)value;
               int module = commandBuilder.moduleId * 16;
               byte one = (byte)1;
               // Sends value as one byte after command 13, so values above 255 keep only their low
               // eight bits. Opcode 10 sends the same frame with command 12.
               writer.write(new byte[]{one, (byte)module, (byte)13, one, one, (byte)number});
            } else if(opcode == 10) {
               int number = (Integer)value;
               int module = commandBuilder.moduleId * 16;
               byte one = (byte)1;
               writer.write(new byte[]{one, (byte)module, (byte)12, one, one, (byte)number});
            } else if(opcode == 11) {
               // Opcodes 11 to 14 each send one flag byte, 1 for true and 0 for false, in the same
               // frame with command bytes 4, 15, 14 and 16.
               int flag = ((Boolean)value).booleanValue() ? 1 : 0;
               int module = commandBuilder.moduleId * 16;
               byte one = (byte)1;
               writer.write(new byte[]{one, (byte)module, (byte)4, one, one, (byte)flag});
            } else if(opcode == 12) {
               int flag = ((Boolean)value).booleanValue() ? 1 : 0;
               int module = commandBuilder.moduleId * 16;
               byte one = (byte)1;
               writer.write(new byte[]{one, (byte)module, (byte)15, one, one, (byte)flag});
            } else if(opcode == 13) {
               int flag = ((Boolean)value).booleanValue() ? 1 : 0;
               int module = commandBuilder.moduleId * 16;
               byte one = (byte)1;
               writer.write(new byte[]{one, (byte)module, (byte)14, one, one, (byte)flag});
            } else if(opcode == 14) {
               int flag = ((Boolean)value).booleanValue() ? 1 : 0;
               int module = commandBuilder.moduleId * 16;
               byte one = (byte)1;
               writer.write(new byte[]{one, (byte)module, (byte)16, one, one, (byte)flag});
            } else if(opcode == 15) {
               writer.write(new byte[0]);
            } else if(opcode == 16) {
               int module = commandBuilder.moduleId * 16;
               byte two = (byte)2;
               // Opcodes 16, 20 and 22 send five-byte requests whose count byte is 0, so no data
               // follows.
               writer.write(new byte[]{(byte)3, (byte)module, two, two, (byte)0});
            } else if(opcode == 17) {
               writer.write(commandBuilder.queryCommand());
            } else if(opcode == 18) {
               writer.write(new byte[0]);
            } else if(opcode == 19) {
               writer.write(new byte[0]);
            } else if(opcode == 20) {
               int module = commandBuilder.moduleId * 16;
               byte two = (byte)2;
               writer.write(new byte[]{(byte)4, (byte)module, two, two, (byte)0});
            } else if(opcode == 21) {
               writer.write(new byte[0]);
            } else if(opcode == 22) {
               int module = commandBuilder.moduleId * 16;
               byte four = (byte)4;
               writer.write(new byte[]{four, (byte)module, four, (byte)2, (byte)0});
            } else if(opcode == 23) {
               writer.write(new byte[0]);
            }
         }
         return;
      }
      default: {
         // The default kind, which the DeviceCallback constructor selects, reads 13 opcodes. Here
         // builder is a ConfigBlock and helper is a PacketBuilder.
         int opcode = OpcodeTable.codes(13)[index];
         if(opcode == 1) {
            DeviceSettings settings = (DeviceSettings)value;
         } else if(opcode == 2) {
            DebugUtil.checkValue(value);
         } else if(opcode == 3) {
            ((Double)value).doubleValue();
         } else if(opcode == 4) {
            ((BleManager)((BluetoothSession)((DeviceCallback)this.target).session).config).enableNotification("");
         } else if(opcode == 5) {
            // Sends the text's default-charset bytes to the target as they are, with no header or
            // checksum added.
            String text = (String)value;
            ((ConfigBlock)this.builder).getClass();
            byte[] bytes = text.getBytes();
            ((DeviceCallback)this.target).write("", bytes);
         } else {
            // Opcodes 6 to 13 build each packet with a static PacketBuilder method and write it to
            // the target directly, not through a ByteWriter. Opcodes 6, 9 and 12 expect an Integer
            // value, and 10 and 11 a Boolean.
            PacketBuilder factory = (PacketBuilder)this.helper;
            if(opcode == 6) {
               int number = (Integer)value;
               factory.getClass();
               byte[] packet = PacketBuilder.intCommand(number);
               ((DeviceCallback)this.target).write("", packet);
            } else if(opcode == 7) {
               factory.getClass();
               byte[] packet = PacketBuilder.emptyCommand();
               ((DeviceCallback)this.target).write("", packet);
            } else if(opcode == 8) {
               factory.getClass();
               byte[] packet = PacketBuilder.ackCommand();
               ((DeviceCallback)this.target).write("", packet);
            } else if(opcode == 9) {
               int number = (Integer)value;
               factory.getClass();
               byte[] packet = PacketBuilder.countCommand(number);
               ((DeviceCallback)this.target).write("", packet);
            } else if(opcode == 10) {
               boolean enabled = (Boolean)value;
               factory.getClass();
               byte[] packet = PacketBuilder.enableCommand(enabled);
               ((DeviceCallback)this.target).write("", packet);
            } else if(opcode == 11) {
               boolean enabled = (Boolean)value;
               factory.getClass();
               byte[] packet = PacketBuilder.disableCommand(enabled);
               ((DeviceCallback)this.target).write("", packet);
            } else if(opcode == 12) {
               int number = (Integer)value;
               factory.getClass();
               byte[] packet = PacketBuilder.rangeCommand(number);
               ((DeviceCallback)this.target).write("", packet);
            } else if(opcode == 13) {
               factory.getClass();
               byte[] packet = PacketBuilder.clearCommand();
               ((DeviceCallback)this.target).write("", packet);
            }
         }
         return;
      }
      }
   }

   /**
    * Every branch hands the characteristic to the superclass first, then compares its UUID using
    * BleUtils.matches. A characteristic that matches none of a branch's tests is ignored here.
    * Kinds 0, 2, 3 and 4 only forward the raw value to the DataListener in helper.
    */
   @Override
   public final void dispatchCharacteristic(BluetoothGattCharacteristic characteristic) {
      switch(this.kind) {
      case 0:
         super.dispatchCharacteristic(characteristic);
         if(BleUtils.matches(characteristic.getUuid(), "")) {
            ((DataListener)this.helper).onData(characteristic.getValue());
         }
         return;
      // Kind 1 checks three channels: raw data for the DataListener, control frames with a 211 or
      // 162 header, and a second 162 format with 32-bit samples.
      case 1: {
         // 7 is the first sample byte of a 162 frame, after the header, length, sortNo and four
         // timestamp bytes; offset then advances through the samples.
         int offset = 7;
         super.dispatchCharacteristic(characteristic);
         if(BleUtils.matches(characteristic.getUuid(), "")) {
            ((DataListener)this.helper).onData(characteristic.getValue());
         } else if(BleUtils.matches(characteristic.getUuid(), "")) {
            byte[] data = characteristic.getValue();
            int header = data[0] & 0xff;
            if(header == 211) {
               // Type 1 reports event 67, and type 2 reports event 68 with true when byte 3 is 1;
               // other types are ignored.
               int type = data[2] & 0xff;
               if(type == 1) {
                  ((DeviceCallback)this.target).report(67, "");
               } else if(type == 2) {
                  boolean enabled = (data[3] & 0xff) == 1;
                  ((DeviceCallback)this.target).report(68, enabled);
               }
            } else if(header == 162 && data.length >= 7) {
               // Byte 1 minus 8 gives the sample byte count. Values below 8 give -8 to -1, none a
               // multiple of 12, so they are rejected. Byte 1 = 32 gives 24 bytes, two samples,
               // and needs a frame of at least 31 bytes. Byte 1 = 8 reports an empty sample list.
               int payloadLength = (data[1] & 0xff) - 8;
               int sortNo = data[2] & 0xff;
               int byte3 = data[3] & 0xff;
               int byte4 = data[4] & 0xff;
               int byte5 = data[5] & 0xff;
               // The timestamp is bytes 3 to 6, big-endian, held in an int, so a byte 3 of 0x80 or
               // more makes it negative.
               int timestamp = (data[6] & 0xff) + (byte5 << 8) + (byte4 << 16) + (byte3 << 24);
               if(payloadLength % 12 == 0 && data.length >= offset + payloadLength) {
                  int sampleCount = payloadLength / 12;
                  ArrayList samples = new ArrayList<>();

                  for(int sample = 0; sample < sampleCount; ++sample) {
                     ArrayList axisData = new ArrayList<>();

                     // Each sample holds six 16-bit big-endian values, 12 bytes in all.
                     for(int axis = 0; axis < 6; ++axis) {
                        byte high = data[offset];
                        byte low = data[offset + 1];
                        // The high byte stays signed, so the value is sign-extended: 0xFF, 0x38
                        // gives -256 | 56 = -200.
                        axisData.add((high << 8) | (low & 0xff));

                        for(int step = 0; step < 2; ++step) {
                        }

                        offset += 2;
                     }

                     samples.add(axisData);
                  }

                  // Reports event 69 with sortNo, the frame timestamp, and one six-value list per
                  // sample.
                  HashMap map = new HashMap<>();
                  MapHelper.putInts(sortNo, map, "sortNo", timestamp, "timestamps");
                  map.put("axisDataList", samples);
                  ((DeviceCallback)this.target).report(69, map);
               }
            }
         } else if(BleUtils.matches(characteristic.getUuid(), "")) {
            byte[] data = characteristic.getValue();
            if(data.length >= 3 && (data[0] & 0xff) == 162) {
               // This format has no timestamp: byte 1 minus 4 gives the sample bytes, which start
               // at byte 3, 24 per sample. Byte 1 = 52 gives 48 bytes and two samples, and needs a
               // 51-byte frame. Byte 1 below 4 gives -4 to -1 and is rejected.
               int payloadLength = (data[1] & 0xff) - 4;
               int sortNo = data[2] & 0xff;
               if(payloadLength % 24 == 0 && data.length >= 3 + payloadLength) {
                  int sampleCount = payloadLength / 24;
                  ArrayList samples = new ArrayList<>();
                  int position = 3;

                  for(int sample = 0; sample < sampleCount; ++sample) {
                     ArrayList axisData = new ArrayList<>();

                     for(int axis = 0; axis < 6; ++axis) {
                        byte first = data[position];
                        byte second = data[position + 1];
                        byte third = data[position + 2];
                        byte fourth = data[position + 3];
                        // Each axis is a 32-bit big-endian int. Only the first byte is left
                        // signed, so it alone carries the sign.
                        axisData.add((first << 24) | ((second & 0xff) << 16) | ((third & 0xff) << 8) | (fourth & 0xff));
                        position += 4;
                     }

                     samples.add(axisData);
                  }

                  HashMap map = new HashMap<>();
                  // timestamps is -1 because this format carries none; otherwise the map matches
                  // the 12-byte format and is reported as the same event 69.
                  MapHelper.putInts(sortNo, map, "sortNo", -1, "timestamps");
                  map.put("axisDataList", samples);
                  ((DeviceCallback)this.target).report(69, map);
               }
            }
         }
         return;
      }
      case 2:
         super.dispatchCharacteristic(characteristic);
         if(BleUtils.matches(characteristic.getUuid(), "")) {
            ((DataListener)this.helper).onData(characteristic.getValue());
         }
         return;
      case 3:
         super.dispatchCharacteristic(characteristic);
         if(BleUtils.matches(characteristic.getUuid(), "")) {
            ((DataListener)this.helper).onData(characteristic.getValue());
         }
         return;
      case 4:
         super.dispatchCharacteristic(characteristic);
         if(BleUtils.matches(characteristic.getUuid(), "")) {
            ((DataListener)this.helper).onData(characteristic.getValue());
         }
         return;
      case 5:
         super.dispatchCharacteristic(characteristic);
         if(BleUtils.matches(characteristic.getUuid(), "")) {
            ((DataListener)this.helper).onData(characteristic.getValue());
         } else if(BleUtils.matches(characteristic.getUuid(), "")) {
            // Decodes a live heart-rate frame: byte 0 is reported as dataLength and byte 1 as
            // heartRate. timeStamps and createTime come from the phone clock at arrival.
            HashMap map = new HashMap<>();
            byte[] data = characteristic.getValue();
            int dataLength = data[0] & 0xff;
            int heartRate = data[1] & 0xff;
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long seconds = System.currentTimeMillis() / 1000L;
            String createTime = format.format(new Date());
            ArrayList intervals = new ArrayList<>();
            // Intervals are read only from even-length frames longer than two bytes, so every even
            // position has a partner and position + 1 stays in range. Each pair is little-endian:
            // 0x20, 0x03 gives 0x0320 = 800. An odd-length frame reports no intervals.
            if(data.length > 2 && data.length % 2 == 0) {
               for(int position = 2; position < data.length; ++position) {
                  if(position % 2 == 0) {
                     int low = data[position] & 0xff;
                     intervals.add(String.valueOf(((data[position + 1] & 0xff) << 8) + low));
                  }
               }
            }

            // interval is added only when at least one pair was read.
            if(intervals.size() > 0) {
               map.put("interval", intervals);
            }

            map.put("timeStamps", String.valueOf(seconds));
            MapHelper.putStringAndInt(map, "createTime", createTime, dataLength, "dataLength");
            map.put("heartRate", String.valueOf(heartRate));
            ((DeviceCallback)this.target).report(16, map);
         }
         return;
      default: {
         super.dispatchCharacteristic(characteristic);
         // The default kind reads multi-packet history records from one channel and live readings
         // and alerts from the others.
         boolean isRecordChannel = BleUtils.matches(characteristic.getUuid(), "");
         // The value sent with each alert report that comes from a 210-header frame.
         Integer one = 1;
         // On the record channel the target's state is set to 8 first, even for frames that are
         // dropped later.
         if(isRecordChannel) {
            ((DeviceCallback)this.target).setState(8);
            byte[] data = characteristic.getValue();
            HealthDataParser parser = (HealthDataParser)this.sink;
            parser.getClass();
            // Frames of two bytes or fewer are dropped without an acknowledgement.
            if(data.length > 2) {
               // The last byte must equal the unsigned sum of all earlier bytes mod 256, so 0x31,
               // 0x01, 0x05 needs a final 0x37. On a mismatch the frame is only logged: no ack is
               // sent and the buffers stay as they were.
               int checksum = data[data.length - 1] & 0xff;
               int sum = 0;

               for(int position = 0; position < data.length - 1; ++position) {
                  sum += data[position] & 0xff;
               }

               if(checksum != sum % 256) {
                  Log.e("", "");
               } else {
                  // sequence and command come from BleUtils.bits applied to the first byte. Byte 1
                  // is the packet type that drives the fragment handling below.
                  int header = data[0] & 0xff;
                  int sequence = BleUtils.bits(header, 4, 7);
                  int command = BleUtils.bits(header, 0, 3);
                  int packetType = data[1] & 0xff;
                  ResultDispatcher dispatcher = parser.helper;
                  ResultCode ack = ResultCode.ResultAck;
                  // Commands 1, 2 and 3 are acknowledged at once through the parser's
                  // ResultDispatcher, echoing sequence and command.
                  if(command == 1) {
                     dispatcher.dispatch(sequence, command, ack);
                     if(data.length >= 16) {
                        byte field7 = data[7];
                        byte field8 = data[8];
                        byte field9 = data[9];
                        byte field10 = data[10];
                        byte field11 = data[11];
                        byte field12 = data[12];
                        byte field13 = data[13];
                        byte field14 = data[14];
                        byte field15 = data[15];
                     }
                  } else if(command == 2) {
                     dispatcher.dispatch(sequence, command, ack);
                     if(data.length >= 5) {
                        long seconds = ((data[1] & 0xff) << 24) + ((data[2] & 0xff) << 16)
                              + ((data[3] & 0xff) << 8) + (data[4] & 0xff) - TimeUtils.offset();
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
                     }
                  } else if(command == 3) {
                     dispatcher.dispatch(sequence, command, ack);
                     // A record needs 14 bytes. Bytes 1 to 4 are a big-endian time adjusted by
                     // TimeUtils.offset(), followed by three 24-bit big-endian fields. Distance is
                     // divided by 100000 and calories by 10, so 0x00, 0x27, 0x10 gives 0.1 and
                     // 0x00, 0x01, 0xF4 gives 50.0.
                     if(data.length >= 14) {
                        long seconds = ((data[1] & 0xff) << 24) + ((data[2] & 0xff) << 16)
                              + ((data[3] & 0xff) << 8) + (data[4] & 0xff) - TimeUtils.offset();
                        String createTime = DateUtils.format(seconds * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                        int steps = ((data[5] & 0xff) << 16) + ((data[6] & 0xff) << 8)
                              + (data[7] & 0xff);
                        double distance = (((data[8] & 0xff) << 16) + ((data[9] & 0xff) << 8)
                              + (data[10] & 0xff)) / 100000.0D;
                        double calories = (((data[11] & 0xff) << 16) + ((data[12] & 0xff) << 8)
                              + (data[13] & 0xff)) / 10.0D;
                        HashMap map = new HashMap<>();
                        map.put("timeStamps", String.valueOf(seconds));
                        MapHelper.putStringAndInt(map, "createTime", createTime, steps, "steps");
                        map.put("calories", String.valueOf(calories));
                        map.put("distance", String.valueOf(distance));
                        // Queued in bloodOxygenRecords, which command 6 later sends under
                        // everyDayRecord.
                        parser.bloodOxygenRecords.add(map);
                     }
                  } else {
                     // sleepRecords serves as the buffer of payload fragments for the multi-packet
                     // commands.
                     ArrayList fragments = parser.sleepRecords;
                     int nextIndex;
                     // Commands 8 and 12 take this branch, with packet type 1 to start, 2 to 4 in
                     // the middle and 5 to end. Commands 4, 5 and 9 take the else branch, with
                     // types 1, 2 and 3.
                     if(command != 4 && command != 5 && command != 9) {
                        // Command 7 is acknowledged and returns, leaving the fragment buffer and
                        // parseIndex untouched.
                        if(command == 7) {
                           dispatcher.dispatch(sequence, command, ack);
                           if(data.length < 15) {
                              return;
                           }

                           byte field1 = data[1];
                           byte field2 = data[2];
                           byte field3 = data[3];
                           byte field4 = data[4];
                           byte field5 = data[5];
                           byte field6 = data[6];
                           byte field7 = data[7];
                           byte field8 = data[8];
                           byte field9 = data[9];
                           byte field10 = data[10];
                           byte field11 = data[11];
                           byte field12 = data[12];
                           byte field13 = data[13];
                           byte field14 = data[14];
                           return;
                        }

                        if(command != 8 && command != 12) {
                           // Command 10 is acknowledged and returns without changing any state; a
                           // frame under 10 bytes stops before its two time fields are read.
                           if(command == 10) {
                              dispatcher.dispatch(sequence, command, ack);
                              DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                              if(data.length < 10) {
                                 return;
                              }

                              long startMillis = (((data[2] & 0xff) << 24) + ((data[3] & 0xff) << 16)
                                    + ((data[4] & 0xff) << 8) + (data[5] & 0xff) - TimeUtils.offset())
                                    * 1000L;
                              format.format(new Date(startMillis));
                              long endMillis = (((data[6] & 0xff) << 24) + ((data[7] & 0xff) << 16)
                                    + ((data[8] & 0xff) << 8) + (data[9] & 0xff) - TimeUtils.offset())
                                    * 1000L;
                              format.format(new Date(endMillis));
                              return;
                           }

                           // Command 6 ends a sync: it acknowledges, resets parseIndex, and
                           // gathers each non-empty record list under its key into one map.
                           if(command == 6) {
                              dispatcher.dispatch(sequence, command, ack);
                              parser.parseIndex = 0;
                              HashMap map = new HashMap<>();
                              ArrayList stepRecords = parser.stepRecords;
                              if(stepRecords.size() > 0) {
                                 map.put("stepsRecord", HealthDataParser.toArrayList(stepRecords));
                              }

                              ArrayList moveRecords = parser.moveRecords;
                              if(moveRecords.size() > 0) {
                                 map.put("sleepRecord", HealthDataParser.toArrayList(moveRecords));
                              }

                              ArrayList heartRateRecords = parser.heartRateRecords;
                              if(heartRateRecords.size() > 0) {
                                 map.put("heartRateRecord", HealthDataParser.toArrayList(heartRateRecords));
                              }

                              ArrayList rrIntervalRecords = parser.rrIntervalRecords;
                              if(rrIntervalRecords.size() > 0) {
                                 map.put("RRIntervalData", HealthDataParser.toArrayList(rrIntervalRecords));
                              }

                              ArrayList cyclingRecords = parser.cyclingRecords;
                              if(cyclingRecords.size() > 0) {
                                 map.put("speedRecord", HealthDataParser.toArrayList(cyclingRecords));
                              }

                              ArrayList bloodOxygenRecords = parser.bloodOxygenRecords;
                              if(bloodOxygenRecords.size() > 0) {
                                 map.put("everyDayRecord", HealthDataParser.toArrayList(bloodOxygenRecords));
                              }

                              // The map goes out with 0 and ResultRecordData, and only then are
                              // the six lists cleared so the next sync starts empty. The fragment
                              // buffer is not cleared here.
                              dispatcher.dispatch(map, 0, ResultCode.ResultRecordData);
                              stepRecords.clear();
                              moveRecords.clear();
                              heartRateRecords.clear();
                              cyclingRecords.clear();
                              bloodOxygenRecords.clear();
                              rrIntervalRecords.clear();
                           }
                           // Command 6 and any command not listed above end here, so an unlisted
                           // command gets no ack.
                           return;
                        }

                        // The payload drops the first two bytes and the trailing checksum, so a
                        // 10-byte frame gives 7 payload bytes, data[2] to data[8].
                        byte[] payload = new byte[data.length - 3];

                        for(int position = 2; position < data.length - 1; ++position) {
                           payload[position - 2] = data[position];
                        }

                        // A start packet first joins and parses any fragments left from an earlier
                        // sequence. It then starts a new buffer holding only its own payload and
                        // counts it in parseIndex.
                        if(packetType == 1) {
                           if(fragments.size() > 0) {
                              int total = 0;

                              for(int part = 0; part < fragments.size(); ++part) {
                                 total += ((byte[])fragments.get(part)).length;
                              }

                              byte[] joined = new byte[total];
                              int target = 0;

                              for(int part = 0; part < fragments.size(); ++part) {
                                 byte[] chunk = (byte[])fragments.get(part);

                                 for(int byteIndex = 0; byteIndex < chunk.length; ++byteIndex) {
                                    joined[target] = chunk[byteIndex];
                                    target++;
                                 }
                              }

                              parser.parseRecords(joined, command);
                           }

                           fragments.clear();
                           fragments.add(payload);
                           nextIndex = parser.parseIndex + 1;
                           parser.parseIndex = nextIndex;
                           return;
                        }

                        // Middle packets only append and count, and none of them is acknowledged.
                        if(packetType == 2 || packetType == 3 || packetType == 4) {
                           fragments.add(payload);
                           nextIndex = parser.parseIndex + 1;
                           parser.parseIndex = nextIndex;
                           return;
                        }

                        // Unknown packet types return without touching the buffer.
                        if(packetType != 5) {
                           return;
                        }

                        // The end packet is acknowledged, and its own payload is not added to the
                        // buffer.
                        dispatcher.dispatch(sequence, command, ack);
                        // Byte 2 holds the expected count of earlier packets. Start, middle, end
                        // with byte 2 = 2 leaves parseIndex at 2, so the joined fragments are
                        // parsed. If the middle packet was lost, parseIndex is 1 and nothing is
                        // parsed.
                        int expectedCount = data[2] & 0xff;
                        if(parser.parseIndex == expectedCount) {
                           int total = 0;

                           for(int part = 0; part < fragments.size(); ++part) {
                              total += ((byte[])fragments.get(part)).length;
                           }

                           byte[] joined = new byte[total];
                           int target = 0;

                           for(int part = 0; part < fragments.size(); ++part) {
                              byte[] chunk = (byte[])fragments.get(part);

                              for(int byteIndex = 0; byteIndex < chunk.length; ++byteIndex) {
                                 joined[target] = chunk[byteIndex];
                                 target++;
                              }
                           }

                           parser.parseRecords(joined, command);
                        }
                     } else {
                        // The same reassembly as above, except that type 3 ends the sequence and
                        // only type 2 counts as a middle packet.
                        byte[] payload = new byte[data.length - 3];

                        for(int position = 2; position < data.length - 1; ++position) {
                           payload[position - 2] = data[position];
                        }

                        if(packetType == 1) {
                           if(fragments.size() > 0) {
                              int total = 0;

                              for(int part = 0; part < fragments.size(); ++part) {
                                 total += ((byte[])fragments.get(part)).length;
                              }

                              byte[] joined = new byte[total];
                              int target = 0;

                              for(int part = 0; part < fragments.size(); ++part) {
                                 byte[] chunk = (byte[])fragments.get(part);

                                 for(int byteIndex = 0; byteIndex < chunk.length; ++byteIndex) {
                                    joined[target] = chunk[byteIndex];
                                    target++;
                                 }
                              }

                              parser.parseRecords(joined, command);
                           }

                           fragments.clear();
                           fragments.add(payload);
                           nextIndex = parser.parseIndex + 1;
                           parser.parseIndex = nextIndex;
                           return;
                        }

                        if(packetType == 2) {
                           fragments.add(payload);
                           nextIndex = parser.parseIndex + 1;
                           parser.parseIndex = nextIndex;
                           return;
                        }

                        if(packetType != 3) {
                           return;
                        }

                        dispatcher.dispatch(sequence, command, ack);
                        int expectedCount = data[2] & 0xff;
                        if(parser.parseIndex == expectedCount) {
                           int total = 0;

                           for(int part = 0; part < fragments.size(); ++part) {
                              total += ((byte[])fragments.get(part)).length;
                           }

                           byte[] joined = new byte[total];
                           int target = 0;

                           for(int part = 0; part < fragments.size(); ++part) {
                              byte[] chunk = (byte[])fragments.get(part);

                              for(int byteIndex = 0; byteIndex < chunk.length; ++byteIndex) {
                                 joined[target] = chunk[byteIndex];
                                 target++;
                              }
                           }

                           parser.parseRecords(joined, command);
                        }
                     }

                     // Reached after every end packet, whether it was parsed or not, so the next
                     // sequence starts with an empty buffer and a count of 0.
                     parser.parseIndex = 0;
                     fragments.clear();
                  }
               }
            }
         } else {
            DeviceCallback callback;
            Object result;
            int eventCode;
            // Off the record channel, a match on the first test reports event 11 with true;
            // otherwise the tests below are tried in order.
            if(!BleUtils.matches(characteristic.getUuid(), "")) {
               if(BleUtils.matches(characteristic.getUuid(), "")) {
                  byte[] data = characteristic.getValue();
                  // Live totals use the 24-bit layout and scaling of command 3 records, shifted to
                  // start at byte 2, stamped with the phone clock and reported as event 17.
                  int steps = ((data[2] & 0xff) << 16) + ((data[3] & 0xff) << 8) + (data[4] & 0xff);
                  double distance = (((data[5] & 0xff) << 16) + ((data[6] & 0xff) << 8) + (data[7] & 0xff))
                        / 100000.0D;
                  double calories = (((data[8] & 0xff) << 16) + ((data[9] & 0xff) << 8) + (data[10] & 0xff))
                        / 10.0D;
                  DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                  long seconds = System.currentTimeMillis() / 1000L;
                  String createTime = format.format(new Date());
                  HashMap map = new HashMap<>();
                  map.put("timeStamps", String.valueOf(seconds));
                  MapHelper.putStringAndInt(map, "createTime", createTime, steps, "steps");
                  map.put("calories", String.valueOf(calories));
                  map.put("distance", String.valueOf(distance));
                  ((DeviceCallback)this.target).report(17, map);
                  return;
               }

               // The same heart-rate decoding as kind 5, reported as event 16.
               if(BleUtils.matches(characteristic.getUuid(), "")) {
                  HashMap map = new HashMap<>();
                  byte[] data = characteristic.getValue();
                  int dataLength = data[0] & 0xff;
                  int heartRate = data[1] & 0xff;
                  DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                  long seconds = System.currentTimeMillis() / 1000L;
                  String createTime = format.format(new Date());
                  ArrayList intervals = new ArrayList<>();
                  if(data.length > 2 && data.length % 2 == 0) {
                     for(int position = 2; position < data.length; ++position) {
                        if(position % 2 == 0) {
                           int low = data[position] & 0xff;
                           intervals.add(String.valueOf(((data[position + 1] & 0xff) << 8) + low));
                        }
                     }
                  }

                  if(intervals.size() > 0) {
                     map.put("interval", intervals);
                  }

                  map.put("timeStamps", String.valueOf(seconds));
                  MapHelper.putStringAndInt(map, "createTime", createTime, dataLength, "dataLength");
                  map.put("heartRate", String.valueOf(heartRate));
                  ((DeviceCallback)this.target).report(16, map);
                  return;
               }

               byte[] data;
               // Alert frames must start with 210; anything else, and any characteristic matching
               // none of the tests, is ignored.
               if(!BleUtils.matches(characteristic.getUuid(), "")
                     || ((data = characteristic.getValue())[0] & 0xff) != 210) {
                  return;
               }

               // Byte 2 selects the event: types 9 to 16 map to 45, 46, 47, 48, 50, 54, 55 and 56.
               // Each is sent with the integer 1, except type 10, which sends a map. Types outside
               // 9 to 16 are ignored.
               int type = data[2] & 0xff;
               DeviceCallback receiver;
               int code;
               if(type == 9) {
                  receiver = (DeviceCallback)this.target;
                  code = 45;
                  receiver.report(code, one);
                  return;
               }

               if(type != 10) {
                  if(type == 11) {
                     receiver = (DeviceCallback)this.target;
                     code = 47;
                  } else if(type == 12) {
                     receiver = (DeviceCallback)this.target;
                     code = 48;
                  } else if(type == 13) {
                     receiver = (DeviceCallback)this.target;
                     code = 50;
                  } else if(type == 14) {
                     receiver = (DeviceCallback)this.target;
                     code = 54;
                  } else if(type == 15) {
                     receiver = (DeviceCallback)this.target;
                     code = 55;
                  } else {
                     if(type != 16) {
                        return;
                     }

                     receiver = (DeviceCallback)this.target;
                     code = 56;
                  }

                  receiver.report(code, one);
                  return;
               }

               // Type 10 reports event 46 with switchMark from byte 3 and shockNumber from byte 4,
               // both read unsigned.
               HashMap map = new HashMap<>();
               result = map;
               MapHelper.putInts(data[3] & 0xff, map, "switchMark", data[4] & 0xff, "shockNumber");
               callback = (DeviceCallback)this.target;
               eventCode = 46;
            } else {
               callback = (DeviceCallback)this.target;
               result = Boolean.TRUE;
               eventCode = 11;
            }

            // The one report call shared by event 11 and alert type 10.
            callback.report(eventCode, result);
         }
         return;
      }
      }
   }

   /**
    * Builds the kind-6 handler that uses the default branches. helper becomes a PacketBuilder for
    * outgoing commands, builder a ConfigBlock, and sink a HealthDataParser for incoming records.
    */
   public GattDataHandler(DeviceCallback callback) {
      this.kind = 6;
      this.helper = new PacketBuilder(7);
      // The dispatcher is given this handler and stored in the parser, so record acknowledgements
      // and the final record map leave dispatchCharacteristic through it.
      ResultDispatcher dispatcher = new ResultDispatcher(this, 22);
      this.target = callback;
      this.builder = new ConfigBlock(22);
      HealthDataParser parser = new HealthDataParser();
      // All seven lists are created here because the record path reads, appends to and clears them
      // without null checks; sleepRecords becomes the fragment buffer.
      parser.sleepRecords = new ArrayList<>();
      parser.stepRecords = new ArrayList<>();
      parser.moveRecords = new ArrayList<>();
      parser.heartRateRecords = new ArrayList<>();
      parser.rrIntervalRecords = new ArrayList<>();
      parser.cyclingRecords = new ArrayList<>();
      parser.bloodOxygenRecords = new ArrayList<>();
      // parseIndex counts the fragments received so far in the current multi-packet sequence and
      // is compared with byte 2 of the end packet.
      parser.parseIndex = 0;
      parser.helper = dispatcher;
      this.sink = parser;
   }
}
