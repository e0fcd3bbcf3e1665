/*
 * Reads eleven items of device information over a BLE session, one request at a time.
 * sendNextInfoCmd chooses the request from how many of the eleven InfoFlags are set. It sends the
 * request through operator or its BleManager, then schedules an InfoTask that marks the step done
 * after one second if no answer came. Answers come in through handleResult and handleInfoMap,
 * which set the matching flag once and call sendNextInfoCmd again, so each step raises the count
 * by one. The sequence runs only while ready is true, and it clears ready after the eleventh step.
 */
package app.device2;

import app.ble.BleManager;
import app.ble.TaskRunner;
import bluetooth.BluetoothSession;
import results.ResultLock;
import device.sync.ResultCode;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.HashMap;
import java.util.Timer;

public abstract class BaseInfoReader {
   /**
    * Session used for all requests; its config is cast to BleManager wherever a write, a
    * connection or the device is needed.
    */
   public BluetoothSession operator;
   public ResultCallback callback;
   public final ResultLock lock = new ResultLock(7);
   /**
    * One done flag per step. sendNextInfoCmd picks the next request from how many flags are set,
    * not from which ones are set.
    */
   public final InfoFlags flags;
   /**
    * Gate for the read sequence. While it is true, answers advance the sequence; while it is
    * false, sendNextInfoCmd sends nothing and only power results reach the callback.
    */
   public Boolean ready;

   public BaseInfoReader() {
      // All eleven flags start false, so the first sendNextInfoCmd counts zero and begins at step
      // 0.
      InfoFlags infoFlags = new InfoFlags();
      infoFlags.power = false;
      infoFlags.firmwareVersion = false;
      infoFlags.hardwareVersion = false;
      infoFlags.softwareVersion = false;
      infoFlags.systemData = false;
      infoFlags.modelString = false;
      infoFlags.serialNumber = false;
      infoFlags.manufacturerName = false;
      infoFlags.infoZeroDone = false;
      infoFlags.infoOneDone = false;
      infoFlags.infoTwoDone = false;
      this.flags = infoFlags;
      this.ready = Boolean.FALSE;
   }

   public final void handleResult(Object value, int type, ResultCallback resultCallback) {
      // The type is used as a ResultCode ordinal; a value outside that range throws
      // ArrayIndexOutOfBoundsException.
      ResultCode code = ResultCode.values()[type];
      InfoFlags flags = this.flags;
      if (code == ResultCode.ResultPower) {
         // While reading, an answer whose flag is already set is dropped without sending another
         // request, so one step never advances the sequence twice. That covers a duplicate answer
         // and a late answer after the InfoTask timed out.
         if (this.ready) {
            if (!flags.power) {
               flags.power = true;
               this.sendNextInfoCmd();
            }
            return;
         }

         // Outside the read sequence the power value is unboxed and passed on, so a null value
         // throws NullPointerException; other result types outside the sequence are ignored.
         resultCallback.onResult((Integer) value, this);
      } else if (code == ResultCode.ResultFirmVersion) {
         if (this.ready) {
            if (!flags.firmwareVersion) {
               flags.firmwareVersion = true;
               this.sendNextInfoCmd();
            }
            return;
         }
      } else if (code == ResultCode.ResultHardVersion) {
         if (this.ready) {
            if (!flags.hardwareVersion) {
               flags.hardwareVersion = true;
               this.sendNextInfoCmd();
            }
            return;
         }
      } else if (code == ResultCode.ResultSoftVersion) {
         if (this.ready) {
            if (!flags.softwareVersion) {
               flags.softwareVersion = true;
               this.sendNextInfoCmd();
            }
            return;
         }
      } else if (code == ResultCode.ResultSystemData) {
         if (this.ready) {
            if (!flags.systemData) {
               flags.systemData = true;
               this.sendNextInfoCmd();
            }
            return;
         }
      } else if (code == ResultCode.ResultModelString) {
         if (this.ready) {
            if (!flags.modelString) {
               flags.modelString = true;
               this.sendNextInfoCmd();
            }
            return;
         }
      } else if (code == ResultCode.ResultSerialNumber) {
         if (this.ready) {
            if (!flags.serialNumber) {
               flags.serialNumber = true;
               this.sendNextInfoCmd();
            }
            return;
         }
      } else if (code == ResultCode.ResultManufacturerName) {
         if (this.ready) {
            if (!flags.manufacturerName) {
               flags.manufacturerName = true;
               this.sendNextInfoCmd();
            }
            return;
         }
      }
   }

   public final void handleInfoMap(HashMap map, ResultCallback resultCallback) {
      HashMap copy = new HashMap<>();
      copy.putAll(map);
      copy.remove("key");
      // The key must be a String, or the cast throws ClassCastException; a missing key ends the
      // call with no effect.
      String key = (String) map.get("key");
      if (key != null) {
         // Keys "0", "1" and "2" answer steps 4, 5 and 6, the three written commands; any other
         // key is ignored.
         boolean isZero = key.equals("0");
         InfoFlags flags = this.flags;
         if (isZero) {
            if (this.ready) {
               if (!flags.infoZeroDone) {
                  flags.infoZeroDone = true;
                  this.sendNextInfoCmd();
               }
               return;
            }
         } else if (key.equals("1")) {
            if (this.ready) {
               if (!flags.infoOneDone) {
                  flags.infoOneDone = true;
                  this.sendNextInfoCmd();
               }
               return;
            }
         } else {
            if (!key.equals("2")) {
               return;
            }

            if (this.ready) {
               if (!flags.infoTwoDone) {
                  flags.infoTwoDone = true;
                  this.sendNextInfoCmd();
               }
               return;
            }
         }
      }
   }

   public final void connect(BluetoothDevice device) {
      // Assumes operator.config is a BleManager; its lastState and deviceAddress decide below
      // whether to reconnect.
      BleManager manager = (BleManager) this.operator.config;
      int state = manager.lastState;
      // Reconnect unless already connected or connecting to this same device.
      if (state != 7 && state != 6 || !device.getAddress().equals(manager.deviceAddress)) {
         // Any current link is dropped before switching devices, and the new address is recorded
         // so that the check above can compare later calls against it.
         manager.disconnect(false);
         manager.device = device;
         manager.deviceAddress = manager.device.getAddress();
         manager.timer = new Timer();
         TaskRunner task = new TaskRunner(manager, 0);
         // A new Timer runs a TaskRunner every 20 ms, starting after 20 ms, and setState(6) runs
         // before connectDevice starts the attempt.
         manager.timer.schedule(task, 20L, 20L);
         manager.setState(6);
         manager.connectDevice(manager.device);
      }
   }

   public final BluetoothDevice getDevice() {
      // Uses the same cast as connect, so a config that is not a BleManager throws
      // ClassCastException.
      return ((BleManager) this.operator.config).device;
   }

   /**
    * Counts the info items already read and requests the next one; a retry
    * task is scheduled in case no answer arrives within a second.
    */
   public final void sendNextInfoCmd() {
      InfoFlags flags = this.flags;
      // done ends between 0 and 11, one for each set flag. For example, with power and
      // firmwareVersion set it is 2, so step 2 is requested next.
      int done = flags.power ? 1 : 0;
      if (flags.firmwareVersion) {
         done++;
      }

      if (flags.hardwareVersion) {
         done++;
      }

      if (flags.softwareVersion) {
         done++;
      }

      if (flags.systemData) {
         done++;
      }

      if (flags.modelString) {
         done++;
      }

      if (flags.serialNumber) {
         done++;
      }

      if (flags.manufacturerName) {
         done++;
      }

      if (flags.infoZeroDone) {
         done++;
      }

      if (flags.infoOneDone) {
         done++;
      }

      if (flags.infoTwoDone) {
         done++;
      }

      // Nothing is sent or scheduled unless ready is true.
      if (this.ready) {
         Log.e("sendBaseInfoCmd", done + "~~~~~~~~~~~~~~~~~~~~11");
         // Once all eleven flags are set, the sequence ends by clearing ready and schedules no
         // InfoTask.
         if (done == 11) {
            this.ready = Boolean.FALSE;
            return;
         }

         // Steps 0 to 3 and 7 to 10 call sendMessage with a characteristic UUID; steps 4 to 6
         // write a four-byte command to one fixed characteristic.
         switch (done) {
            case 0:
               this.operator.sendMessage("00002a19-0000-1000-8000-00805f9b34fb");
               break;
            case 1:
               this.operator.sendMessage("00002a26-0000-1000-8000-00805f9b34fb");
               break;
            case 2:
               this.operator.sendMessage("00002a27-0000-1000-8000-00805f9b34fb");
               break;
            case 3:
               this.operator.sendMessage("00002a28-0000-1000-8000-00805f9b34fb");
               break;
            case 4: {
               BluetoothSession session = this.operator;
               byte[] command = {-94, 4, -127, 0};
               // Last byte carries the checksum of the command bytes.
               int sum = 0;
               for (int index = 0; index < 4; index++) {
                  sum += command[index];
               }

               // Java's % keeps the sign, so the negative sum wraps in the byte cast: -94 + 4 -
               // 127 + 0 = -217, which is stored as byte 39.
               command[3] = (byte) (sum % 256);
               ((BleManager) session.config).writeCharacteristic("0000fd0a-0000-1000-8000-00805f9b34fb", command);
               break;
            }
            case 5: {
               BluetoothSession session = this.operator;
               byte[] command = {-94, 4, -128, 0};
               int sum = 0;
               for (int index = 0; index < 4; index++) {
                  sum += command[index];
               }

               // By the same rule, -94 + 4 - 128 = -218, which is stored as byte 38.
               command[3] = (byte) (sum % 256);
               ((BleManager) session.config).writeCharacteristic("0000fd0a-0000-1000-8000-00805f9b34fb", command);
               break;
            }
            case 6: {
               BluetoothSession session = this.operator;
               // Here the last byte is a constant; the same sum rule gives -94 + 4 - 126 = -216,
               // which also wraps to 40.
               byte[] command = {-94, 4, -126, (byte) 40};
               ((BleManager) session.config).writeCharacteristic("0000fd0a-0000-1000-8000-00805f9b34fb", command);
               break;
            }
            case 7:
               this.operator.sendMessage("00002a23-0000-1000-8000-00805f9b34fb");
               break;
            case 8:
               this.operator.sendMessage("00002a24-0000-1000-8000-00805f9b34fb");
               break;
            case 9:
               this.operator.sendMessage("00002a25-0000-1000-8000-00805f9b34fb");
               break;
            case 10:
               this.operator.sendMessage("00002a29-0000-1000-8000-00805f9b34fb");
               break;
            default:
               break;
         }

         // The task keeps done as its step and, after 1000 ms, sets that step's flag and calls
         // this method again if no answer set the flag first; each request creates its own Timer.
         InfoTask task = new InfoTask(done, this);
         (new Timer()).schedule(task, 1000L);
      }
   }
}
