/*
 * Holds one BLE connection and runs GATT operations on it. enableNotification and
 * writeCharacteristic build BleCommand objects and put them on the CommandQueue. sendBleCommand
 * performs the command held in pendingCommand and sets busy, and BleGattCallback clears busy when
 * the matching completion arrives. connectDevice opens the link with that callback, and setState
 * reports state numbers to the session listener. On state 7, setState also queues the notification
 * subscriptions for the session's device type. close and disconnect tear the link down. The lock
 * guards busy and the services, characteristics and queue lists, which callbacks and callers both
 * touch.
 */
package app.ble;

import camera.flutter.MapHelper;

import app.concurrent.DispatchRunnable;

import command.BleCommand;

import bridge.BleLogger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;

import app.device.GattDispatcher;

import bluetooth.BluetoothListener;
import bluetooth.BluetoothSession;

import queue.CommandQueue;

import bleutil.BleUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;

public final class BleManager {
   public BluetoothAdapter bluetoothAdapter;
   public volatile BluetoothDevice device;
   public BleGattCallback gattCallback;
   public BleLogger logger;
   public ScanCallback scanCallback;
   public volatile BluetoothGatt gatt;
   public Context context;
   public String deviceAddress;
   public CommandQueue commandQueue;
   /**
    * Flat list of every characteristic from the last service discovery, searched by uuid in
    * sendBleCommand and emptied by close and disconnect.
    */
   public ArrayList characteristics;
   public ArrayList queue;
   public List services;
   public BleCommand pendingCommand;

   public ReentrantLock lock;
   /**
    * Read by BleReceiver when the link drops, where 14 selects a plain setState(12) instead of
    * teardown and retry; setState writes lastState, not this field.
    */
   public int stateCode;

   /**
    * Set before each GATT operation and cleared in the callbacks; it is volatile so reads on other
    * threads see the latest write, and writes also go through the lock.
    */
   public volatile boolean busy;

   /**
    * Raised on each connectDevice call that passes the user-disconnect check, even when the call
    * then returns early, and reset to 0 by disconnect.
    */
   public int bleBusyTimeoutCount;

   public int lastState;

   /**
    * Once disconnect(true) sets this, connectDevice returns at once; only a later
    * disconnect(false) clears it.
    */
   public boolean disconnectedByUser;
   public Timer timer;

   /**
    * Unlike disconnect, close leaves disconnectedByUser, the timer and bleBusyTimeoutCount as they
    * are and also empties the command list, so a later connectDevice is still allowed.
    */
   public final void close() {
      this.stopScan();
      if (this.gatt != null) {
         this.gatt.disconnect();
         this.gatt.close();
      }

      // The lists are cleared under the lock so sendBleCommand never iterates characteristics
      // while they are being emptied.
      this.lock.lock();
      this.services.clear();
      this.characteristics.clear();
      this.queue.clear();
      this.gatt = null;
      this.lock.unlock();
   }

   public final void connectDevice(BluetoothDevice device) {
      if (this.disconnectedByUser) {
         return;
      }

      // The count rises before the adapter and device checks, so an attempt that returns because
      // the adapter is off still counts.
      ++this.bleBusyTimeoutCount;
      BluetoothAdapter adapter = this.bluetoothAdapter;
      if (adapter == null) {
         return;
      }

      if (!adapter.isEnabled()) {
         return;
      }

      if (device == null) {
         return;
      }

      // The cache refresh runs on the old gatt before it is closed and dropped; with no old gatt
      // it does nothing.
      this.refreshGattCache();
      if (this.gatt != null) {
         this.gatt.disconnect();
         this.gatt.close();
         this.gatt = null;
      }

      // A closed gatt cannot connect again, so it is cleared above and a new connection is made.
      if (this.gatt != null && this.gatt.getDevice() != null && this.gatt.getDevice().equals(device)) {
         this.logger.log("connectDevice: Trying to use an existing mBluetoothGatt for connection.");
         this.logger.logEvent("connectDevice: Trying to use an existing mBluetoothGatt for connection.");
         this.gatt.connect();
      } else {
         this.logger.log("connectDevice: Trying to create a new connection.");
         this.logger.logEvent("connectDevice: Trying to create a new connection.");
         // autoConnect is false, so Android makes one direct connection attempt; transport 2 is
         // BluetoothDevice.TRANSPORT_LE.
         this.gatt = device.connectGatt(this.context, false, this.gattCallback, 2);
      }

      // new Handler() binds to the calling thread's looper, so connectDevice must run on a thread
      // that has one; the DispatchRunnable fires 7 s after the attempt starts.
      new Handler().postDelayed(new DispatchRunnable(2, this, device, false), 7000L);
   }

   public final void disconnect(boolean user) {
      this.logger.log("DisconnectBle --- --- --- isUser:" + user);
      this.logger.logEvent("DisconnectBle --- --- --- isUser:" + user);
      // The flag is recorded before teardown, so a later connectDevice sees it even if the steps
      // below fail.
      this.disconnectedByUser = user;
      if (this.gatt != null) {
         this.gatt.disconnect();
         this.gatt.close();
      }

      Timer currentTimer = this.timer;
      if (currentTimer != null) {
         currentTimer.cancel();
      }

      this.stopScan();
      this.refreshGattCache();
      this.lock.lock();
      this.timer = null;
      this.gatt = null;
      // Each full disconnect restarts the attempt count from 0.
      this.bleBusyTimeoutCount = 0;
      this.services.clear();
      this.characteristics.clear();
      this.lock.unlock();
      // Only a user disconnect reports state 12 here; disconnect(false) tears the link down
      // without a state change.
      if (this.disconnectedByUser) {
         this.setState(12);
      }
   }

   public final void setBusy(boolean busy) {
      this.logger.log("editBleBusyStatus ------:" + busy);
      this.lock.lock();
      this.busy = busy;
      this.lock.unlock();
   }

   /**
    * Every call reaches the listener, including a repeat of the current state.
    */
   public final void setState(int state) {
      this.lastState = state;
      BluetoothSession session = (BluetoothSession) this.logger.session;
      // enabled is true only for states 7, 8 and 9; for example setState(3) sets it to false.
      session.enabled = state == 7 || state == 8 || state == 9;
      if (state == 7) {
         // Subscriptions are queued on the BleManager held in session.config, which need not be
         // this object.
         BleManager manager = (BleManager) session.config;
         // Subscribe to the notify characteristics used by the connected device type.
         switch (session.state) {
            case 7:
               manager.enableNotification("00002a5b-0000-1000-8000-00805f9b34fb");
               break;
            case 6:
               manager.enableNotification("8fc3fc25-f21d-11e3-976c-0002a5d5c51b");
               break;
            case 2:
               manager.enableNotification("0000fd17-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("0000fc22-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("0000fc20-0000-1000-8000-00805f9b34fb");
               break;
            case 5:
               manager.enableNotification("00002a37-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("0000fc20-0000-1000-8000-00805f9b34fb");
               break;
            case 14:
               manager.enableNotification("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
               break;
            case 10:
               manager.enableNotification("00002a37-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("0000fd19-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("a430fca3-044b-c6e2-92b2-61774eff0f01");
               break;
            case 15:
               manager.enableNotification("00002a63-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("00002a66-0000-1000-8000-00805f9b34fb");
               break;
            case 13:
               manager.enableNotification("00002a37-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("0000fd19-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("0000fd0d-0000-1000-8000-00805f9b34fb");
               break;
            case 16:
               manager.enableNotification("00002a37-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("0000ec09-0000-1000-8000-00805f9b34fb");
               break;
            case 17:
               manager.enableNotification("00002a37-0000-1000-8000-00805f9b34fb");
               break;
            case 18:
               manager.enableNotification("00002a53-0000-1000-8000-00805f9b34fb");
               break;
            case 19:
            case 21:
               manager.enableNotification("8FC3FC20-F21D-11E3-976C-0002A5D5C51B");
               break;
            case 20:
               // Device type 20 gets none of its own subscriptions, only the shared one below.
               break;
            // Any device type not listed, including unknown values, gets these two default
            // subscriptions.
            default:
               manager.enableNotification("00002a37-0000-1000-8000-00805f9b34fb");
               manager.enableNotification("0000fd19-0000-1000-8000-00805f9b34fb");
               break;
         }

         // This one is queued for every device type, after the type-specific ones.
         manager.enableNotification("0000fd09-0000-1000-8000-00805f9b34fb");
         // For device type 15 the dispatcher also gets event 2 with an empty string, after all
         // subscriptions are queued.
         if (session.state == 15) {
            ((GattDispatcher) session.transport).onEvent(2, "");
         }
      }

      ((BluetoothListener) session.listener).onStateChanged(state);
   }

   // Clears the cached GATT services through the hidden refresh() method.
   public final void refreshGattCache() {
      // With no gatt there is nothing to refresh, so connectDevice and disconnect can call this at
      // any time.
      if (this.gatt != null) {
         try {
            BluetoothGatt bluetoothGatt = this.gatt;
            // getMethod throws NoSuchMethodException when the method is absent, which the catch
            // below handles.
            Method method = bluetoothGatt.getClass().getMethod("refresh");
            if (method != null) {
               Boolean refreshed = (Boolean) method.invoke(bluetoothGatt);
               refreshed.booleanValue();
            }
         } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // A failure is only printed, and the caller carries on with the cache unchanged.
            e.printStackTrace();
         }
      }

   }

   /**
    * pendingCommand must be set before this is called, since the first line reads its uuid and
    * type.
    */
   public final void sendBleCommand() {
      this.logger.log("sendBleCommand--" + this.pendingCommand.uuid + "--" + MapHelper.bleCmdTypeName(this.pendingCommand.type));
      // The MTU request needs no characteristic, so it returns before the uuid lookup;
      // onMtuChanged clears busy.
      if (this.pendingCommand.type == 7 && this.gatt != null) {
         this.setBusy(true);
         this.gatt.requestMtu(512);
         return;
      }

      // An empty uuid does nothing and leaves busy unchanged.
      if (this.pendingCommand.uuid.length() > 0) {
         BluetoothGattCharacteristic characteristic = null;
         // Searched under the lock that close and disconnect clear the list under.
         this.lock.lock();
         Iterator iterator = this.characteristics.iterator();
         while (iterator.hasNext()) {
            BluetoothGattCharacteristic candidate = (BluetoothGattCharacteristic) iterator.next();
            // The first characteristic that matches wins, so a uuid present under two services
            // always resolves to the earlier one in discovery order.
            if (BleUtils.uuidMatches(candidate.getUuid(), this.pendingCommand.uuid)) {
               characteristic = candidate;
               break;
            }
         }
         this.lock.unlock();

         // When no characteristic matches, nothing is sent and busy keeps its previous value.
         if (characteristic != null) {
            int type = this.pendingCommand.type;
            if (type == 5) {
               if (this.gatt != null) {
                  this.setBusy(true);
                  // For type 5, data must be a Boolean; enableNotification always stores TRUE.
                  if (this.gatt.setCharacteristicNotification(characteristic, (Boolean) this.pendingCommand.data)) {
                     this.logger.log("setCharacteristicNotification OK------ " + this.pendingCommand.uuid);
                     List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                     if (descriptors != null) {
                        for (BluetoothGattDescriptor descriptor : descriptors) {
                           if (descriptor != null) {
                              // Notify is chosen over indicate when both are supported; with
                              // neither, the descriptor is written with the value it already has.
                              if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                 descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                              } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                                 descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                              }

                              // Every descriptor of the characteristic is written, not only the
                              // notification one, and onDescriptorWrite clears busy on each
                              // completion.
                              this.gatt.writeDescriptor(descriptor);
                           }
                        }
                     }
                  }
               }
            } else if (type == 6) {
               if (this.gatt != null) {
                  this.setBusy(true);
                  // A read that starts returns here, and onCharacteristicRead later clears busy
                  // and passes the value on.
                  if (this.gatt.readCharacteristic(characteristic)) {
                     this.logger.log("BleCmdTypeRead OK------ " + this.pendingCommand.uuid);
                     return;
                  }
               }
            } else if (type == 4 && this.gatt != null) {
               this.setBusy(true);
               // For type 4, data must be a byte array, as writeCharacteristic stores it.
               byte[] data = (byte[]) this.pendingCommand.data;
               characteristic.setValue(data);
               // A write with response, so onCharacteristicWrite clears busy.
               characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
               // The result only chooses which log line is written; busy stays set until
               // onCharacteristicWrite.
               if (this.gatt.writeCharacteristic(characteristic)) {
                  this.logger.log("writeToBle------true---" + BleUtils.toHex(data));
               } else {
                  this.logger.log("writeToBle------false---" + BleUtils.toHex(data));
               }
            }
         }
      }
   }

   /**
    * Builds a subscribe command of type 5 with data TRUE, which sendBleCommand turns into
    * setCharacteristicNotification with true plus descriptor writes.
    */
   public final void enableNotification(String uuid) {
      BleCommand command = new BleCommand();
      command.uuid = uuid;
      command.data = Boolean.TRUE;
      command.type = 5;
      this.commandQueue.enqueue(command);
   }

   public final void stopScan() {
      BluetoothAdapter adapter = this.bluetoothAdapter;
      if (adapter != null && adapter.isEnabled()) {
         // Scanning is stopped only while the adapter is enabled, using the same callback object
         // that starts the scan.
         adapter.stopLeScan(this.scanCallback);
         BleLogger bleLogger = this.logger;
         bleLogger.log("stopScan Devices --- --- ---");
         bleLogger.logEvent("stopScan Devices --- --- ---");
      }
   }

   /**
    * Builds a write command of type 4; the array reference is stored in the command, and
    * sendBleCommand writes it with a response.
    */
   public final void writeCharacteristic(String uuid, byte[] data) {
      BleCommand command = new BleCommand();
      command.uuid = uuid;
      command.data = data;
      command.type = 4;
      this.commandQueue.enqueue(command);
   }
}
