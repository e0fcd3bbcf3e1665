package app.platform;

import A4.x_2;

import app.device2.BaseInfoReader;
import app.device2.ResultCallback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import H.i;

import R0.G_2;

import U3.j0_2;

import a1.J_2;
import a1.r_2;

import android.bluetooth.BluetoothDevice;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.internal.measurement.zzv;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.BindException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import k5.o_2;

import l1.t_2;

import m4.h_2;

import m5.m_2;
import m5.u_2;

import o.l_2;
import o.m0_2;

import q1.j_2;

import s4.K_2;
import s4.L_2;
import s4.z_2;

import t1.A_2;
import t1.B_2;
import t1.q_2;
import t1.s_2;
import t1.v_2;

import u3.N_2;
import u3.P_2;
import u3.w0_2;
import u3.y_2;

import x0.b0_2;
import x0.c0_2;
import x0.n_2;

import x1.S_2;

/**
 * Shared implementation of many small callbacks; {@code type} selects which behaviour applies
 * and {@code target} holds the object the callback works on.
 */
public final class MultiTypeAdapter implements ResultCallback, n_2, m_2, m0_2, MethodChannel.MethodCallHandler, n.g, l_2, p1.c_2, j_2, q4.b_2, v4.b_2, B1.l_2, S_2, u0.a_2, zzv, B6.f_2 {
   /**
    * Selects the behaviour of every shared method; fixed at construction, so one instance serves a
    * single role for its lifetime.
    */
   public final int type;
   /**
    * Cast to a different class per type, so a mismatch between type and target fails with
    * ClassCastException at the first call, not at construction.
    */
   public Object target;

   /**
    * Types 9, 13, 14 and 25 build their own target; 15 leaves it null; every other value gets a
    * default target.
    */
   public MultiTypeAdapter(int type) {
      this.type = type;
      switch (type) {
         case 9:
            this.target = new SparseArray<>();
            return;
         case 13:
            // Bound to the main looper so posted work runs on the UI thread whatever thread built
            // this adapter.
            this.target = new Handler(Looper.getMainLooper());
            return;
         case 14:
            this.target = new h_2(5);
            return;
         case 15:
            return;
         case 25:
            this.target = new EnumMap<>(w0_2.class);
            return;
         default:
            this.target = new n1.d_2(5);
            return;
      }
   }

   @Override
   public void A(String err) {
      Exception e = new Exception(err);
      ((TaskCompletionSource)this.target).setException(e);
   }

   @Override
   public Object B() {
      switch (this.type) {
         case 4: {
            Class instanceClass = (Class)this.target;
            try {
               return u_2.a.a(instanceClass);
            } catch (Exception e) {
               throw new RuntimeException(
                  "Unable to create instance of "
                     + instanceClass
                     + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                  e
               );
            }
         }
         // Only a parameterized type such as EnumMap<K, V> whose first argument is a concrete
         // Class can be handled; raw or wildcard forms throw.
         case 5: {
            Type mapType = (Type)this.target;
            if (!(mapType instanceof ParameterizedType)) {
               throw new o_2("Invalid EnumMap type: " + mapType.toString());
            }

            // The key type is needed because an EnumMap cannot be created without its enum class.
            Type type = ((ParameterizedType)mapType).getActualTypeArguments()[0];
            if (!(type instanceof Class)) {
               throw new o_2("Invalid EnumMap type: " + mapType.toString());
            }

            return new EnumMap<>((Class)type);
         }
         default: {
            Constructor constructor = (Constructor)this.target;
            try {
               return constructor.newInstance(null);
            } catch (InstantiationException e) {
               throw new RuntimeException("Failed to invoke constructor '" + p5.c_2.b(constructor) + "' with no args", e);
            } catch (InvocationTargetException e) {
               throw new RuntimeException("Failed to invoke constructor '" + p5.c_2.b(constructor) + "' with no args", e.getCause());
            } catch (IllegalAccessException e) {
               i accessFilter = p5.c_2.a;
               throw new RuntimeException(
                  "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                  e
               );
            }
         }
      }
   }

   public void C(A_2 sessionTiming, j0_2 tracks) {
      q_2 period = (q_2)this.target;

      for (int i = 0; i < tracks.size(); i++) {
         t1.u_2 track = (t1.u_2)tracks.get(i);
         // Each track gets a loader entry indexed by its position in tracks; the entry is added to
         // the list before it is started.
         t1.p_2 loaderInfo = new t1.p_2(period, track, i, period.Y);
         period.e.add(loaderInfo);
         loaderInfo.b();
      }

      // Session timing is passed on only after every track loader has been created and started.
      q_2.j(period).I(sessionTiming);
   }

   /**
    * Returns a capability only for image MIME types: 4 for formats decodable here, 1 for other
    * images, 0 for non-images.
    */
   public int D(r_2 format) {
      String sampleMimeType = format.n;
      if (sampleMimeType != null && J_2.i(sampleMimeType)) {
         switch (format.n) {
            case "image/webp":
            case "image/jpeg":
            case "image/bmp":
            case "image/png":
               return a1.a_2.b(4, 0, 0, 0);
            case "image/avif":
               // AVIF is only fully handled from SDK 34; on older devices it is reported with the
               // lower level.
               return d1.u_2.a >= 34 ? a1.a_2.b(4, 0, 0, 0) : a1.a_2.b(1, 0, 0, 0);
            case "image/heif":
            case "image/heic":
               // HEIF/HEIC need SDK 26 or later for full handling.
               return d1.u_2.a >= 26 ? a1.a_2.b(4, 0, 0, 0) : a1.a_2.b(1, 0, 0, 0);
            default:
               return a1.a_2.b(1, 0, 0, 0);
         }
      } else {
         return a1.a_2.b(0, 0, 0, 0);
      }
   }

   /**
    * Maps a numeric response code to a consent source; codes not listed, such as 10 or 20, leave
    * UNSET, and both -20 and 0 map to API.
    */
   public void E(w0_2 consentType, int responseCode) {
      u3.h_2 status = u3.h_2.UNSET;
      switch (responseCode) {
         case -30:
            status = u3.h_2.TCF;
            break;
         case -20:
            status = u3.h_2.API;
            break;
         case -10:
            status = u3.h_2.MANIFEST;
            break;
         case 0:
            status = u3.h_2.API;
            break;
         case 30:
            status = u3.h_2.INITIALIZATION;
      }

      ((EnumMap)this.target).put(consentType, status);
   }

   public void F(w0_2 consentType, u3.h_2 consentStatus) {
      ((EnumMap)this.target).put(consentType, consentStatus);
   }

   @Override
   public void a(Bundle params) {
      ((MediaCodec)this.target).setParameters(params);
   }

   @Override
   public void b(int index, g1.b_2 encryptionInfo, long presentationTimeUs, int flags) {
      MediaCodec.CryptoInfo cryptoInfo = encryptionInfo.i;
      ((MediaCodec)this.target).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
   }

   @Override
   public void c(int index, int size, long presentationTimeUs, int flags) {
      ((MediaCodec)this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
   }

   /**
    * The client is null when the provider could not be acquired, so release is skipped rather than
    * failing.
    */
   @Override
   public void close() {
      ContentProviderClient client = (ContentProviderClient)this.target;
      if (client != null) {
         client.release();
      }
   }

   @Override
   public void d() {
   }

   @Override
   public void e(B1.n_2 loadable, long elapsedRealtimeMs, long loadDurationMs) {
      if (this.type == 21) {
         t1.e loader = (t1.e)loadable;
         q_2 period = (q_2)this.target;
         // With nothing loaded yet, the period is restarted unless v0 is set; otherwise only the
         // loader that finished is acted on.
         if (period.o() == 0L) {
            if (!period.v0) {
               q_2.y(period);
            }
         } else {
            for (int i = 0; i < period.e.size(); i++) {
               t1.p_2 loaderInfo = (t1.p_2)period.e.get(i);
               // Matching is by identity, and only the first matching entry is handled.
               if (loaderInfo.a.b == loader) {
                  loaderInfo.a();
                  break;
               }
            }

            period.d.p0 = 1;
         }
      } else {
         v_2 loader = (v_2)loadable;
      }
   }

   @Override
   public void f(n.i token, n.j_2 item) {
      ((n.e)this.target).X.removeCallbacksAndMessages(token);
   }

   @Override
   public void flush() {
   }

   @Override
   public Cursor g(Uri uri, String[] projection, String[] queryArgs) {
      ContentProviderClient client = (ContentProviderClient)this.target;
      if (client == null) {
         return null;
      } else {
         try {
            // Selection is fixed to "query = ?", so queryArgs must hold exactly one value.
            return client.query(uri, projection, "query = ?", queryArgs, null, null);
         } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
         }
      }
   }

   @Override
   public void h(String channel, ByteBuffer message, B6.e reply) {
      ((u6.h_2)this.target).h(channel, message, reply);
   }

   @Override
   public y_2 i() {
      return this.v(new B6.m_2());
   }

   @Override
   public Object j(s4.i keyPath, Object container, Object accumulator) {
      switch (this.type) {
         case 18: {
            x_2 value = (x_2)container;
            return ((s4.b_2)accumulator).a(((s4.i)this.target).g(keyPath), value);
         }
         case 19: {
            z_2 collection = (z_2)container;
            Void unused = (Void)accumulator;
            boolean empty = keyPath.isEmpty();
            L_2 tree = (L_2)this.target;
            // A non-empty key path with a single-item collection removes just that item; otherwise
            // every child in the collection is removed.
            if (!empty && collection.g()) {
               x4.h_2 toRemove = collection.d().a;
               K_2 sk = (K_2)tree.g;
               x4.h_2 prefixedPath = L_2.m(toRemove);
               // The tree entry is removed before the prefixed path is passed on, matching the
               // order used in the loop below.
               tree.o(toRemove);
               sk.c(prefixedPath);
            } else {
               for (x4.i childSnap : (ArrayList<x4.i>)collection.e()) {
                  x4.h_2 toRemove = childSnap.a;
                  K_2 sk = (K_2)tree.g;
                  x4.h_2 prefixedPath = L_2.m(toRemove);
                  tree.o(toRemove);
                  sk.c(prefixedPath);
               }
            }

            return null;
         }
         default: {
            Map childSnaps = (Map)container;
            Void unused = (Void)accumulator;

            for (Map.Entry entry : (Set<Map.Entry>)childSnaps.entrySet()) {
               u4.d_2 registration = (u4.d_2)entry.getValue();
               // Registrations already flagged are skipped, so repeated calls do not register the
               // same item twice.
               if (!registration.d) {
                  x4.h_2 itemPath = registration.b;
                  u4.d_2 replacementRegistration = new u4.d_2(registration.a, itemPath, registration.c, true, registration.e);
                  ((u4.e)this.target).w(replacementRegistration);
               }
            }

            return null;
         }
      }
   }

   @Override
   public void k(String channel, B6.d_2 handler, y_2 taskQueue) {
      ((u6.h_2)this.target).k(channel, handler, taskQueue);
   }

   @Override
   public void onResult(int power, BaseInfoReader polarH10Info) {
      BoxingSensorManager manager = (BoxingSensorManager)this.target;
      manager.getClass();
      Log.d("Android:BoxingSensor", "bleBoxingCallBack batteryPower " + polarH10Info + " " + power);
      // Battery updates without sensor info are logged but not forwarded; the notify task is
      // posted to the main thread.
      if (polarH10Info != null) {
         BluetoothDevice device = polarH10Info.getDevice();
         new Handler(Looper.getMainLooper()).post(new StatusNotifyTask(manager, device, power, 2));
      }
   }

   @Override
   public c0_2 m(View v, c0_2 insets) {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
      // Identical insets are ignored, avoiding a relayout on every dispatch.
      if (!Objects.equals(coordinatorLayout.q0, insets)) {
         coordinatorLayout.q0 = insets;
         boolean hasInsets = insets.a() > 0;
         coordinatorLayout.r0_3 = hasInsets;
         // Drawing is turned off only when there are no insets and no background to paint.
         coordinatorLayout.setWillNotDraw(!hasInsets && coordinatorLayout.getBackground() == null);
         b0_2 rootWindowInsets = insets.a;
         if (!rootWindowInsets.j()) {
            int childCount = coordinatorLayout.getChildCount();

            for (int i = 0; i < childCount; i++) {
               View child = coordinatorLayout.getChildAt(i);
               Field accessor = x0.K_2.a;
               if (child.getFitsSystemWindows() && ((l0.d_2)child.getLayoutParams()).a != null && rootWindowInsets.j()) {
                  break;
               }
            }
         }

         coordinatorLayout.requestLayout();
      }

      return insets;
   }

   @Override
   public void n(String channel, ByteBuffer message) {
      ((u6.h_2)this.target).h(channel, message, null);
   }

   @Override
   public boolean o(MenuItem item) {
      l_2 listener = ((ActionMenuView)this.target).C0;
      if (listener != null) {
         // Returns true once any registered item reports it handled the click; the copy-on-write
         // list allows iteration while items are added or removed.
         Iterator iterator = ((CopyOnWriteArrayList)((Toolbar)((MultiTypeAdapter)listener).target).J0.c).iterator();
         do {
            if (!iterator.hasNext()) {
               return false;
            }
         } while (!((G_2)iterator.next()).a.q());

         return true;
      }

      return false;
   }

   @Override
   public void onMethodCall(MethodCall call, MethodChannel.Result result) {
      // Only "check" is supported; it replies with the capabilities of the active network, and any
      // other method is reported as not implemented.
      if ("check".equals(call.method)) {
         ConnectivityManager cm = (ConnectivityManager)((t_2)this.target).b;
         ArrayList resultList = t_2.F(cm.getNetworkCapabilities(cm.getActiveNetwork()));
         result.success(resultList);
      } else {
         result.notImplemented();
      }
   }

   @Override
   public void p(String channel, B6.d_2 handler) {
      ((u6.h_2)this.target).k(channel, handler, null);
   }

   @Override
   public void q(n.i token, n.j_2 item) {
      n.e popup = (n.e)this.target;
      // All pending callbacks are cleared first so only the delay scheduled below stays queued.
      popup.X.removeCallbacksAndMessages(null);
      ArrayList menus = popup.Z;
      int startIndex = -1;
      int i = 0;

      for (int count = menus.size(); i < count; i++) {
         if (token == ((n.d_2)menus.get(i)).b) {
            startIndex = i;
            break;
         }
      }

      if (startIndex != -1) {
         int nextIndex = startIndex + 1;
         n.d_2 nextMenu = nextIndex < menus.size() ? (n.d_2)menus.get(nextIndex) : null;
         Y6.a_2 runnable = new Y6.a_2(this, nextMenu, item, token, 6);
         // The action runs 200 ms after now, tagged with token so a later call can cancel it by
         // that token.
         long uptime = SystemClock.uptimeMillis() + 200L;
         popup.X.postAtTime(runnable, token, uptime);
      }
   }

   @Override
   public void r(String result) {
      ((TaskCompletionSource)this.target).setResult(result);
   }

   @Override
   public void s() {
      q_2 period = (q_2)this.target;
      period.b.post(new t1.n_2(period, 1));
   }

   @Override
   public void shutdown() {
   }

   @Override
   public void start() {
   }

   @Override
   public void t(B1.n_2 loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
      switch (this.type) {
         case 21: {
            t1.e loader = (t1.e)loadable;
            return;
         }
         default: {
            v_2 loader = (v_2)loadable;
            return;
         }
      }
   }

   @Override
   public String toString() {
      switch (this.type) {
         case 25: {
            // The string starts with "1" and then holds one status code per consent type in enum
            // order; missing types count as UNSET, so the length is always 1 plus the number of
            // types.
            StringBuilder builder = new StringBuilder("1");

            for (w0_2 consentType : w0_2.values()) {
               u3.h_2 status = (u3.h_2)((EnumMap)this.target).get(consentType);
               if (status == null) {
                  status = u3.h_2.UNSET;
               }

               builder.append(status.a);
            }

            return builder.toString();
         }
         default:
            return super.toString();
      }
   }

   @Override
   public void u(n.i menu) {
      n.g callback = ((ActionMenuView)this.target).x0;
      if (callback != null) {
         callback.u(menu);
      }
   }

   public y_2 v(B6.m_2 options) {
      return ((u6.h_2)this.target).b(options);
   }

   @Override
   public B1.j_2 w(B1.n_2 loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
      switch (this.type) {
         case 21: {
            t1.e loader = (t1.e)loadable;
            q_2 period = (q_2)this.target;
            // Before s0 is set the error is just stored; a BindException cause is retried up to 3
            // times (u0 counts 0, 1, 2) before failing.
            if (!period.s0) {
               period.k0 = error;
            } else if (error.getCause() instanceof BindException) {
               if (period.u0++ < 3) {
                  return B1.r_2.d;
               }
            } else {
               period.l0 = new com.google.protobuf.q_2(loader.b.b.toString(), error);
            }

            return B1.r_2.e;
         }
         default: {
            v_2 loader = (v_2)loadable;
            t1.x_2 client = (t1.x_2)this.target;
            if (!client.f) {
               client.a.getClass();
            }

            return B1.r_2.e;
         }
      }
   }

   public void x(com.google.protobuf.q_2 error) {
      q_2 period = (q_2)this.target;
      if (error instanceof s_2 && !period.v0) {
         q_2.y(period);
      } else {
         period.l0 = error;
      }
   }

   public void y(long timeUs, U3.L_2 trackTimings) {
      // Paths are gathered first so tracks missing from the new timing can be found in the pass
      // below.
      ArrayList trackPaths = new ArrayList<>(trackTimings.size());

      for (int i = 0; i < trackTimings.size(); i++) {
         String path = ((B_2)trackTimings.get(i)).c.getPath();
         d1.a_2.h(path);
         trackPaths.add(path);
      }

      q_2 period = (q_2)this.target;

      for (int i = 0; i < q_2.g(period).size(); i++) {
         t1.o_2 track = (t1.o_2)q_2.g(period).get(i);
         if (!trackPaths.contains(track.a().getPath())) {
            q_2.j(period).H();
            if (q_2.k(period)) {
               period.q0 = true;
               q_2.c(period);
               q_2.t(period);
               q_2.f(period);
            }
         }
      }

      for (int i = 0; i < trackTimings.size(); i++) {
         B_2 trackTiming = (B_2)trackTimings.get(i);
         Uri uri = trackTiming.c;
         t1.e loader = null;

         for (int j = 0; j < period.e.size(); j++) {
            t1.p_2 loaderInfo = (t1.p_2)period.e.get(j);
            // Only loaders whose d flag is clear are matched against the timing's Uri.
            if (!loaderInfo.d) {
               t1.o_2 track = loaderInfo.a;
               if (track.a().equals(uri)) {
                  loader = track.b;
                  break;
               }
            }
         }

         if (loader != null) {
            long timeOffsetUs = trackTiming.a;
            loader.c(timeOffsetUs);
            loader.b(trackTiming.b);
            // Loaders are seeked only when the two positions agree; otherwise the period is reset
            // further down.
            if (q_2.k(period) && q_2.a(period) == q_2.s(period)) {
               loader.a(timeUs, timeOffsetUs);
            }
         }
      }

      if (q_2.k(period)) {
         boolean positionsMatch = q_2.a(period) == q_2.s(period);
         q_2.c(period);
         if (positionsMatch) {
            q_2.t(period);
         } else {
            period.r(q_2.s(period));
         }
      } else if (q_2.e(period) != -9223372036854775807L && period.v0) {
         period.r(q_2.e(period));
         q_2.f(period);
      }
   }

   public void z(String message, IOException cause) {
      IOException error;
      if (cause == null) {
         error = new IOException(message);
      } else {
         error = new IOException(message, cause);
      }

      ((q_2)this.target).k0 = error;
   }

   @Override
   public void zza(zzs logSource, String name, List parameters, boolean isHit, boolean isRealtime) {
      int ordinal = logSource.ordinal();
      G5.a_2 service = (u3.c0_2)this.target;
      P_2 logger;
      switch (ordinal) {
         case 0:
            logger = service.zzj().m0;
            break;
         case 1: {
            N_2 log = service.zzj();
            if (isHit) {
               logger = log.X;
            } else if (!isRealtime) {
               logger = log.Y;
            } else {
               logger = log.f;
            }
            break;
         }
         case 3:
            logger = service.zzj().n0;
            break;
         case 4: {
            N_2 log = service.zzj();
            if (isHit) {
               logger = log.j0;
            } else if (!isRealtime) {
               logger = log.k0;
            } else {
               logger = log.Z;
            }
            break;
         }
         default:
            logger = service.zzj().l0;
            break;
      }

      // One to three parameters use the matching overload; zero or more than three log the name
      // alone.
      switch (parameters.size()) {
         case 1:
            logger.b(name, parameters.get(0));
            return;
         case 2:
            logger.c(name, parameters.get(0), parameters.get(1));
            return;
         case 3:
            logger.d(name, parameters.get(0), parameters.get(1), parameters.get(2));
            return;
         default:
            logger.a(name);
      }
   }

   public MultiTypeAdapter(Context context, Uri uri) {
      this.type = 24;
      // An unstable client tolerates the provider process dying; it can be null, which close and g
      // both handle.
      this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
   }

   public MultiTypeAdapter(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public MultiTypeAdapter(EnumMap consents) {
      this.type = 25;
      // The given map is copied, so later changes by the caller do not affect this instance.
      EnumMap copy = new EnumMap<>(w0_2.class);
      this.target = copy;
      copy.putAll(consents);
   }
}
