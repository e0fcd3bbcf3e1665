package app.platform;

import B6.r_2;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import q1.A_2;

import t7.h_2;

import v.c0_2;
import v.w_2;

public final class BoxingSensorManager {
   public final Context context;
   public final r_2 channel;
   public final A_2 bluetoothRegistry;
   public ArrayList boxingSensors;
   public ArrayList heartRateSensors;
   public final HashMap boxingSensorMap;
   public final HashMap heartRateSensorMap;
   public final HashMap pendingSensors;
   public final ArmBandCallback boxingCallback;
   public final MultiTypeAdapter scanCallback;
   public final ArmBandCallback heartRateCallback;

   /**
    * Both arm-band roles use separate callback instances bound to this manager; the scan callback
    * is an adapter of type 0 holding this manager.
    */
   public BoxingSensorManager(Context context, r_2 channel) {
      h_2.e(channel, "channel");
      this.context = context;
      this.channel = channel;
      A_2 registry = new A_2(11);
      registry.d = new c0_2(registry, 11);
      registry.b = D5.a_2.j;
      this.bluetoothRegistry = registry;
      this.boxingSensors = new ArrayList<>();
      this.heartRateSensors = new ArrayList<>();
      this.boxingSensorMap = new HashMap<>();
      this.heartRateSensorMap = new HashMap<>();
      this.pendingSensors = new HashMap<>();
      this.boxingCallback = new ArmBandCallback(this);
      this.scanCallback = new MultiTypeAdapter(this, 0);
      this.heartRateCallback = new ArmBandCallback(this);
   }

   /**
    * Only states that w_2.j maps to 6 or 11 get a name; all others are reported as "unknown".
    */
   public static final String stateName(BoxingSensorManager manager, int state) {
      manager.getClass();
      switch (w_2.j(state)) {
         case 6:
            return "connected";
         case 11:
            return "disconnected";
         default:
            return "unknown";
      }
   }

   /**
    * Sensor groups are disconnected first, then the registry's shared connection is closed.
    */
   public final void disconnectAllSensors() {
      Log.d("Android:BoxingSensor", "disconnectAllSensors");
      this.disconnectBoxingSensors();
      this.disconnectHeartRateSensors();
      ((D5.a_2)this.bluetoothRegistry.b).a();
   }

   public final void disconnectBoxingSensors() {
      Log.d("Android:BoxingSensor", "disconnectBoxingSensors");
      this.boxingSensors.clear();
      HashMap sensors = this.boxingSensorMap;

      // Every sensor is told to disconnect before the map is cleared, so none is dropped while
      // still connected.
      for (Map.Entry entry : (Set<Map.Entry>)sensors.entrySet()) {
         ((B5.e)((y5.a_2)entry.getValue()).a.c).c(true);
      }

      sensors.clear();
   }

   public final void disconnectHeartRateSensors() {
      Log.d("Android:BoxingSensor", "disconnectHeartRateSensors");
      this.heartRateSensors.clear();
      HashMap sensors = this.heartRateSensorMap;

      for (Map.Entry entry : (Set<Map.Entry>)sensors.entrySet()) {
         ((B5.e)((w5.a_2)entry.getValue()).a.c).c(true);
      }

      sensors.clear();
   }
}
