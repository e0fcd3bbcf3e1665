/*
 * Tracks boxing and heart-rate BLE sensors for a Flutter method channel and drops them as a group
 * when the Bluetooth adapter state changes. Each sensor kind has a list and a String-keyed map of
 * readers. Disconnecting clears the list, calls disconnect(true) on each mapped reader's
 * BleManager, then empties the map. The constructor builds the scan controller on the shared
 * BleScanner instance and creates the callbacks, each of which holds this manager.
 */
package app.platform;

import app.ble.BleManager;
import app.core.compat.CompatWrapper;
import app.core.compat.OpcodeTable;
import app.device2.BaseInfoReader;
import app.settings.Settings;
import checks.NullChecks;
import heartrate.HeartRateSensor;
import io.flutter.plugin.common.MethodChannel;
import scan.BleScanner;
import scan.ScanController;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BoxingSensorManager {
   public final Context context;
   public final MethodChannel channel;
   public final ScanController bluetoothRegistry;
   public ArrayList boxingSensors;
   public ArrayList heartRateSensors;
   public final HashMap<String, BaseInfoReader> boxingSensorMap;
   public final HashMap<String, BaseInfoReader> heartRateSensorMap;
   /**
    * Created empty here; nothing in this class reads or writes it afterwards.
    */
   public final HashMap pendingSensors;
   public final ArmBandCallback boxingCallback;
   public final MultiTypeAdapter scanCallback;
   public final ArmBandCallback heartRateCallback;

   /**
    * Throws through NullChecks if channel is null; context is stored unchecked.
    */
   public BoxingSensorManager(Context context, MethodChannel channel) {
      NullChecks.checkNotNull(channel, "channel");
      this.context = context;
      this.channel = channel;
      ScanController registry = new ScanController(11);
      registry.listener = new CompatWrapper(registry, 11);
      // Every manager shares the one BleScanner.instance, so clearing its session in
      // disconnectAllSensors affects any other user of that scanner.
      registry.scanner = BleScanner.instance;
      this.bluetoothRegistry = registry;
      this.boxingSensors = new ArrayList<>();
      this.heartRateSensors = new ArrayList<>();
      this.boxingSensorMap = new HashMap<>();
      this.heartRateSensorMap = new HashMap<>();
      this.pendingSensors = new HashMap<>();
      this.boxingCallback = new ArmBandCallback(this);
      // The adapter's type value plays no part in onResult, which only casts target to this
      // manager and posts a battery update.
      this.scanCallback = new MultiTypeAdapter(this, 0);
      this.heartRateCallback = new ArmBandCallback(this);
   }

   /**
    * Only states that OpcodeTable.ordinalOf maps to 6 or 11 get a name; all others are reported as "unknown".
    */
   public static final String stateName(BoxingSensorManager manager, int state) {
      // getClass() on a null manager throws NullPointerException before the state is mapped.
      manager.getClass();
      switch (OpcodeTable.ordinalOf(state)) {
         case 6:
            return "connected";
         case 11:
            return "disconnected";
         default:
            return "unknown";
      }
   }

   public final void disconnectAllSensors() {
      Log.d("Android:BoxingSensor", "disconnectAllSensors");
      // Boxing sensors go first, then heart-rate sensors, and the scanner session is cleared only
      // after both maps are empty.
      this.disconnectBoxingSensors();
      this.disconnectHeartRateSensors();
      this.bluetoothRegistry.scanner.clearSession();
   }

   /** The adapter went off or on: every sensor is dropped, to be found again by a new scan. */
   public final void update() {
      this.disconnectAllSensors();
   }

   public final void disconnectBoxingSensors() {
      Log.d("Android:BoxingSensor", "disconnectBoxingSensors");
      this.boxingSensors.clear();
      HashMap sensors = this.boxingSensorMap;

      // Each value is cast to Settings to reach its operator's BleManager; a value of any other
      // class stops the loop with ClassCastException before the map is cleared.
      for (Map.Entry entry : (Set<Map.Entry>)sensors.entrySet()) {
         ((BleManager)((Settings)entry.getValue()).operator.config).disconnect(true);
      }

      // The map is cleared after the loop rather than during it, so the entry set is not changed
      // while it is iterated.
      sensors.clear();
   }

   public final void disconnectHeartRateSensors() {
      Log.d("Android:BoxingSensor", "disconnectHeartRateSensors");
      this.heartRateSensors.clear();
      HashMap sensors = this.heartRateSensorMap;

      for (Map.Entry entry : (Set<Map.Entry>)sensors.entrySet()) {
         ((BleManager)((HeartRateSensor)entry.getValue()).operator.config).disconnect(true);
      }

      // A reader whose disconnect throws leaves this map uncleared, although the list above has
      // already been emptied.
      sensors.clear();
   }
}
