/*
 * Serves many unrelated callback interfaces from one class: each instance fixes an int type and a
 * target object, and every interface method casts target to the class it needs and delegates to
 * it. Where one method serves several callers, type picks the branch; this happens in construct,
 * onNodeValue, onLoadCompleted, onLoadError and toString. The int-only constructor makes its own
 * target for some types, the Context/Uri constructor acquires a provider client, and the EnumMap
 * constructor copies consent settings. The caller must pair each type with a target its methods
 * can cast, or the call fails with ClassCastException.
 */
package app.platform;

import tree.TreeValue;

import app.device2.BaseInfoReader;
import app.device2.ResultCallback;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import menu.MenuProvider;

import streaming.SessionTrackList;

import media.MimeTypes;
import media.MediaFormat;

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

import com.google.gson.JsonIOException;

import connectivity.ConnectivityPlugin;

import app.pool.ObjectPool;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import menu.MenuItemHoverListener;
import menu.MenuItemClickListener;

import callbacks.RequestCallback;

import tree.RemovedKeys;
import tree.KeyedTree;
import tree.NodeChildren;

import streaming.SessionTiming;
import streaming.TrackTiming;
import streaming.StreamingPeriod;
import streaming.SessionRefusedException;

import measurement.MeasurementLog;
import measurement.LogLevel;
import measurement.ConsentType;
import messaging.TaskQueue;

import insets.PlatformInsets;
import insets.WindowInsetsCompat;
import insets.OnApplyInsetsListener;

import media.CodecBufferEnqueuer;

/**
 * Shared implementation of many small callbacks; {@code type} selects which behaviour applies
 * and {@code target} holds the object the callback works on.
 */
public final class MultiTypeAdapter implements ResultCallback, OnApplyInsetsListener, ObjectConstructor, MenuItemClickListener, MethodChannel.MethodCallHandler, menu.MenuCloseCallback, MenuItemHoverListener, font.FontProviderClient, RequestCallback, tree.TreeVisitor, loaders.LoaderCallback, CodecBufferEnqueuer, callbacks.ContinueListener, zzv, messaging.BinaryMessenger {
   /**
    * Final, so an instance keeps one behaviour for its whole life; the methods with type branches
    * fall into their default branch for any value not named.
    */
   public final int type;
   /**
    * Mutable and shared by every interface method; its runtime class must match the cast in
    * whichever method is called.
    */
   public Object target;

   public MultiTypeAdapter(int type) {
      this.type = type;
      // Type 15 leaves target null, and any unnamed type gets an ObjectPool of 5, the same as type
      // 14.
      switch (type) {
         case 9:
            this.target = new SparseArray<>();
            return;
         case 13:
            this.target = new Handler(Looper.getMainLooper());
            return;
         case 14:
            this.target = new ObjectPool(5);
            return;
         case 15:
            return;
         case 25:
            this.target = new EnumMap<>(ConsentType.class);
            return;
         default:
            this.target = new ObjectPool(5);
            return;
      }
   }

   @Override
   public void onError(String err) {
      // The TaskCompletionSource task fails with a plain Exception carrying the message; a second
      // completion of the same source throws IllegalStateException.
      Exception e = new Exception(err);
      ((TaskCompletionSource)this.target).setException(e);
   }

   @Override
   public Object construct() {
      switch (this.type) {
         // Type 4 allocates through UnsafeAllocator, so no constructor of the class runs and
         // fields keep default values.
         case 4: {
            Class instanceClass = (Class)this.target;
            try {
               return UnsafeAllocator.INSTANCE.newInstance(instanceClass);
            } catch (Exception e) {
               throw new RuntimeException(
                  "Unable to create instance of "
                     + instanceClass
                     + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                  e
               );
            }
         }
         // Type 5 reads the key class from the first type argument, e.g. EnumMap<Color, String>
         // yields new EnumMap(Color.class); a raw EnumMap or a non-Class argument such as a type
         // variable throws JsonIOException.
         case 5: {
            Type mapType = (Type)this.target;
            if (!(mapType instanceof ParameterizedType)) {
               throw new JsonIOException("Invalid EnumMap type: " + mapType.toString());
            }

            Type type = ((ParameterizedType)mapType).getActualTypeArguments()[0];
            if (!(type instanceof Class)) {
               throw new JsonIOException("Invalid EnumMap type: " + mapType.toString());
            }

            return new EnumMap<>((Class)type);
         }
         default: {
            Constructor constructor = (Constructor)this.target;
            try {
               // Passing null as the varargs array invokes the constructor with no arguments.
               return constructor.newInstance(null);
            } catch (InstantiationException e) {
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
            } catch (InvocationTargetException e) {
               // The wrapped cause, not the InvocationTargetException itself, is attached so the
               // constructor's own failure shows in the trace.
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
            } catch (IllegalAccessException e) {
               throw new RuntimeException(
                  "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                  e
               );
            }
         }
      }
   }

   public void onSessionTimelineUpdated(SessionTiming sessionTiming, SessionTrackList tracks) {
      StreamingPeriod period = (StreamingPeriod)this.target;

      for (int i = 0; i < tracks.size(); i++) {
         streaming.SessionTrack track = (streaming.SessionTrack)tracks.get(i);
         // Each loading gets its track's index in the list and the period's shared sample queue.
         streaming.TrackLoading loaderInfo = new streaming.TrackLoading(period, track, i, period.sampleQueue);
         // Loadings are registered before start() so that callbacks such as onLoadCompleted can
         // find them in trackLoadings by loadable.
         period.trackLoadings.add(loaderInfo);
         loaderInfo.start();
      }

      // The client hears of the timing only after every track loading has started.
      StreamingPeriod.client(period).onSessionTiming(sessionTiming);
   }

   public int supportsFormat(MediaFormat format) {
      String sampleMimeType = format.sampleMimeType;
      // A null or non-image MIME type returns capabilities with first argument 0; image types
      // return 4 where handled and 1 otherwise.
      if (sampleMimeType != null && MimeTypes.isImage(sampleMimeType)) {
         switch (format.sampleMimeType) {
            case "image/webp":
            case "image/jpeg":
            case "image/bmp":
            case "image/png":
               return media.RendererCapabilities.create(4, 0, 0, 0);
            case "image/avif":
               // AVIF needs SDK 34 and HEIF/HEIC SDK 26; e.g. image/heic on SDK 25 takes the
               // create(1, …) branch.
               return media.DeviceInfo.SDK_INT >= 34 ? media.RendererCapabilities.create(4, 0, 0, 0) : media.RendererCapabilities.create(1, 0, 0, 0);
            case "image/heif":
            case "image/heic":
               return media.DeviceInfo.SDK_INT >= 26 ? media.RendererCapabilities.create(4, 0, 0, 0) : media.RendererCapabilities.create(1, 0, 0, 0);
            default:
               return media.RendererCapabilities.create(1, 0, 0, 0);
         }
      } else {
         return media.RendererCapabilities.create(0, 0, 0, 0);
      }
   }

   public void setConsentSource(ConsentType consentType, int responseCode) {
      measurement.ConsentSource status = measurement.ConsentSource.UNSET;
      // Codes 0 and -20 both map to API; any code not listed, such as 10, leaves UNSET.
      switch (responseCode) {
         case -30:
            status = measurement.ConsentSource.TCF;
            break;
         case -20:
            status = measurement.ConsentSource.API;
            break;
         case -10:
            status = measurement.ConsentSource.MANIFEST;
            break;
         case 0:
            status = measurement.ConsentSource.API;
            break;
         case 30:
            status = measurement.ConsentSource.INITIALIZATION;
      }

      ((EnumMap)this.target).put(consentType, status);
   }

   public void setConsentSource(ConsentType consentType, measurement.ConsentSource consentStatus) {
      ((EnumMap)this.target).put(consentType, consentStatus);
   }

   @Override
   public void setParameters(Bundle params) {
      ((MediaCodec)this.target).setParameters(params);
   }

   @Override
   public void queueSecureInputBuffer(int index, media.CryptoInfo encryptionInfo, long presentationTimeUs, int flags) {
      // The platform CryptoInfo held inside the wrapper is passed on, and the offset is always 0.
      MediaCodec.CryptoInfo cryptoInfo = encryptionInfo.frameworkCryptoInfo;
      ((MediaCodec)this.target).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
   }

   @Override
   public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
      ((MediaCodec)this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
   }

   @Override
   public void close() {
      ContentProviderClient client = (ContentProviderClient)this.target;
      // Target is null when the Context/Uri constructor found no provider, so there is nothing to
      // release.
      if (client != null) {
         client.release();
      }
   }

   @Override
   public void d() {
   }

   @Override
   public void onLoadCompleted(loaders.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
      // Only type 21 acts; other types ignore completed loads.
      if (this.type == 21) {
         streaming.TrackLoadable loader = (streaming.TrackLoadable)loadable;
         StreamingPeriod period = (StreamingPeriod)this.target;
         // With nothing loaded yet, the period is restarted unless it already uses TCP; otherwise
         // only the loader that finished is acted on.
         if (period.getBufferedPositionUs() == 0L) {
            if (!period.usingTcp) {
               StreamingPeriod.restart(period);
            }
         } else {
            // Only the first loading whose track holds this loadable is cancelled.
            for (int i = 0; i < period.trackLoadings.size(); i++) {
               streaming.TrackLoading loaderInfo = (streaming.TrackLoading)period.trackLoadings.get(i);
               if (loaderInfo.track.loadable == loader) {
                  loaderInfo.cancel();
                  break;
               }
            }

            // Set only when some data was buffered; the restart path leaves it untouched.
            period.loading.loadsDone = 1;
         }
      }
   }

   @Override
   public void onItemHoverExit(menu.ActionMenu token, menu.MenuEntry item) {
      ((menu.CascadingMenuPopup)this.target).handler.removeCallbacksAndMessages(token);
   }

   @Override
   public void flush() {
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String[] queryArgs) {
      ContentProviderClient client = (ContentProviderClient)this.target;
      if (client == null) {
         return null;
      } else {
         try {
            // The single selection argument fills the "query = ?" placeholder; a RemoteException
            // is logged and reported as null, the same as having no provider.
            return client.query(uri, projection, "query = ?", queryArgs, null, null);
         } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
         }
      }
   }

   @Override
   public void send(String channel, ByteBuffer message, channels.ByteReply reply) {
      ((messaging.DartMessenger)this.target).send(channel, message, reply);
   }

   @Override
   public TaskQueue makeBackgroundTaskQueue() {
      // Delegates with freshly built default options.
      return this.makeBackgroundTaskQueue(new messaging.TaskQueueOptions());
   }

   @Override
   public Object onNodeValue(tree.KeyPath keyPath, Object container, Object accumulator) {
      switch (this.type) {
         // Type 18 folds the value at target's path extended by keyPath into the accumulator and
         // returns the folder's result.
         case 18: {
            TreeValue value = (TreeValue)container;
            return ((tree.TreeFolder)accumulator).fold(((tree.KeyPath)this.target).append(keyPath), value);
         }
         case 19: {
            NodeChildren collection = (NodeChildren)container;
            boolean empty = keyPath.isEmpty();
            KeyedTree tree = (KeyedTree)this.target;
            // At a non-empty path with one child only that child is removed; otherwise every child
            // of the collection is. Either way the prefixed key is computed before removal and
            // added to removedKeys.
            if (!empty && collection.hasSingleChild()) {
               tree.TreeKey toRemove = collection.firstChild().key;
               RemovedKeys sk = tree.removedKeys;
               tree.TreeKey prefixedPath = KeyedTree.prefixed(toRemove);
               tree.remove(toRemove);
               sk.add(prefixedPath);
            } else {
               for (tree.TreeEntry childSnap : collection.getChildren()) {
                  tree.TreeKey toRemove = childSnap.key;
                  RemovedKeys sk = tree.removedKeys;
                  tree.TreeKey prefixedPath = KeyedTree.prefixed(toRemove);
                  tree.remove(toRemove);
                  sk.add(prefixedPath);
               }
            }

            return null;
         }
         default: {
            // Default branch: each registration not yet replaced gets a new registration for the
            // same path, built with true as its fourth argument, added to the target set; replaced
            // ones are skipped.
            Map childSnaps = (Map)container;

            for (Map.Entry entry : (Set<Map.Entry>)childSnaps.entrySet()) {
               tree.QueryRegistration registration = (tree.QueryRegistration)entry.getValue();
               if (!registration.replaced) {
                  tree.TreeKey itemPath = registration.path;
                  tree.QueryRegistration replacementRegistration = new tree.QueryRegistration(registration.a, itemPath, registration.c, true, registration.e);
                  ((tree.QueryRegistrations)this.target).add(replacementRegistration);
               }
            }

            return null;
         }
      }
   }

   @Override
   public void setMessageHandler(String channel, channels.BinaryMessageHandler handler, TaskQueue taskQueue) {
      ((messaging.DartMessenger)this.target).setMessageHandler(channel, handler, taskQueue);
   }

   @Override
   public void onResult(int power, BaseInfoReader polarH10Info) {
      BoxingSensorManager manager = (BoxingSensorManager)this.target;
      manager.getClass();
      Log.d("Android:BoxingSensor", "bleBoxingCallBack batteryPower " + polarH10Info + " " + power);
      // A null reader logs only; otherwise the power and device are posted to the main looper, so
      // the status task runs on the UI thread whatever thread delivered the BLE result.
      if (polarH10Info != null) {
         BluetoothDevice device = polarH10Info.getDevice();
         new Handler(Looper.getMainLooper()).post(new StatusNotifyTask(manager, device, power, 2));
      }
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
      // Equal insets return at once, so layout is requested only when insets change.
      if (!Objects.equals(coordinatorLayout.lastInsets, insets)) {
         coordinatorLayout.lastInsets = insets;
         boolean hasInsets = insets.getTop() > 0;
         coordinatorLayout.drawStatusBarBackground = hasInsets;
         // The view skips drawing only when there is no top inset and no background to paint.
         coordinatorLayout.setWillNotDraw(!hasInsets && coordinatorLayout.getBackground() == null);
         PlatformInsets rootWindowInsets = insets.platformInsets;
         if (!rootWindowInsets.isConsumed()) {
            int childCount = coordinatorLayout.getChildCount();

            for (int i = 0; i < childCount; i++) {
               View child = coordinatorLayout.getChildAt(i);
               if (child.getFitsSystemWindows() && ((layout.CoordinatedLayoutParams)child.getLayoutParams()).behavior != null && rootWindowInsets.isConsumed()) {
                  break;
               }
            }
         }

         // Relayout runs for any change, consumed or not.
         coordinatorLayout.requestLayout();
      }

      return insets;
   }

   @Override
   public void send(String channel, ByteBuffer message) {
      ((messaging.DartMessenger)this.target).send(channel, message, null);
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      // The click listener is expected to be another adapter whose target is a Toolbar; its menu
      // providers are asked in order.
      MenuItemHoverListener listener = ((ActionMenuView)this.target).onMenuItemClickListener;
      if (listener != null) {
         Iterator iterator = ((Toolbar)((MultiTypeAdapter)listener).target).menuHostHelper.menuProviders.iterator();
         do {
            if (!iterator.hasNext()) {
               return false;
            }
         } while (!((MenuProvider)iterator.next()).handler.onMenuItemSelected());

         return true;
      }

      return false;
   }

   @Override
   public void onMethodCall(MethodCall call, MethodChannel.Result result) {
      if ("check".equals(call.method)) {
         // Only "check" is answered, with the connection types of the active network's
         // capabilities; any other method is notImplemented.
         ConnectivityManager cm = (ConnectivityManager)((ConnectivityPlugin)this.target).connectivityManager;
         ArrayList resultList = ConnectivityPlugin.connectionTypes(cm.getNetworkCapabilities(cm.getActiveNetwork()));
         result.success(resultList);
      } else {
         result.notImplemented();
      }
   }

   @Override
   public void setMessageHandler(String channel, channels.BinaryMessageHandler handler) {
      ((messaging.DartMessenger)this.target).setMessageHandler(channel, handler, null);
   }

   @Override
   public void onItemHoverEnter(menu.ActionMenu token, menu.MenuEntry item) {
      menu.CascadingMenuPopup popup = (menu.CascadingMenuPopup)this.target;
      // A null token removes every pending callback, so a previous hover's delayed submenu open is
      // cancelled before a new one is scheduled.
      popup.handler.removeCallbacksAndMessages(null);
      ArrayList menus = popup.showingMenus;
      int startIndex = -1;
      int i = 0;

      for (int count = menus.size(); i < count; i++) {
         if (token == ((menu.CascadingMenuInfo)menus.get(i)).menu) {
            startIndex = i;
            break;
         }
      }

      if (startIndex != -1) {
         int nextIndex = startIndex + 1;
         // When the hovered menu is the last one showing, nextMenu is null; e.g. hovering index 0
         // of two menus picks index 1.
         menu.CascadingMenuInfo nextMenu = nextIndex < menus.size() ? (menu.CascadingMenuInfo)menus.get(nextIndex) : null;
         menu.SubmenuOpener runnable = new menu.SubmenuOpener(this, nextMenu, item, token, 6);
         // Posting with the token and a 200 ms delay lets a matching hover exit cancel the open
         // before it runs; a menu not found among showingMenus posts nothing.
         long uptime = SystemClock.uptimeMillis() + 200L;
         popup.handler.postAtTime(runnable, token, uptime);
      }
   }

   @Override
   public void onSuccess(String result) {
      ((TaskCompletionSource)this.target).setResult(result);
   }

   @Override
   public void onContinue() {
      StreamingPeriod period = (StreamingPeriod)this.target;
      // Work is moved onto the period's own handler rather than run on the calling thread.
      period.handler.post(new streaming.PeriodTask(period, 1));
   }

   @Override
   public void shutdown() {
   }

   @Override
   public void start() {
   }

   @Override
   public void onLoadCanceled(loaders.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
   }

   @Override
   public String toString() {
      switch (this.type) {
         case 25: {
            StringBuilder builder = new StringBuilder("1");

            for (ConsentType consentType : ConsentType.values()) {
               measurement.ConsentSource status = (measurement.ConsentSource)((EnumMap)this.target).get(consentType);
               if (status == null) {
                  status = measurement.ConsentSource.UNSET;
               }

               builder.append(status.code);
            }

            return builder.toString();
         }
         default:
            return super.toString();
      }
   }

   @Override
   public void onCloseMenu(menu.ActionMenu menu) {
      menu.MenuCloseCallback callback = ((ActionMenuView)this.target).menuPresenterCallback;
      if (callback != null) {
         callback.onCloseMenu(menu);
      }
   }

   public TaskQueue makeBackgroundTaskQueue(messaging.TaskQueueOptions options) {
      return ((messaging.DartMessenger)this.target).makeBackgroundTaskQueue(options);
   }

   @Override
   public loaders.LoadErrorAction onLoadError(loaders.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
      switch (this.type) {
         case 21: {
            streaming.TrackLoadable loader = (streaming.TrackLoadable)loadable;
            StreamingPeriod period = (StreamingPeriod)this.target;
            // Before the period is prepared the error is just stored; a BindException cause is
            // retried up to 3 times (the retry count goes 0, 1, 2) before failing.
            if (!period.prepared) {
               period.preparationError = error;
            } else if (error.getCause() instanceof BindException) {
               // The post-increment compares before counting, so retries happen at counts 0, 1 and
               // 2 and the fourth BindException falls through to DONT_RETRY.
               if (period.portBindingRetries++ < 3) {
                  return loaders.Loader.RETRY;
               }
            } else {
               // Other errors after preparation are wrapped with the loadable's text and kept as
               // the playback error.
               period.playbackError = new streaming.PlaybackException(loader.track.loadable.toString(), error);
            }

            return loaders.Loader.DONT_RETRY;
         }
         default: {
            streaming.StreamingClient client = (streaming.StreamingClient)this.target;
            if (!client.closed) {
               // getClass() throws NullPointerException when an open client has no listener; a
               // closed client skips it. This branch never retries.
               client.listener.getClass();
            }

            return loaders.Loader.DONT_RETRY;
         }
      }
   }

   public void onPlaybackError(streaming.PlaybackException error) {
      StreamingPeriod period = (StreamingPeriod)this.target;
      // A refused session restarts the period unless it already uses TCP; any other error, or a
      // refusal over TCP, is stored as the playback error.
      if (error instanceof SessionRefusedException && !period.usingTcp) {
         StreamingPeriod.restart(period);
      } else {
         period.playbackError = error;
      }
   }

   public void onPlaybackStarted(long timeUs, streaming.TrackTimingList trackTimings) {
      // Collects the path of each timing's Uri, and the checks fail on a null path, so selected
      // tracks can be matched by path below.
      ArrayList trackPaths = new ArrayList<>(trackTimings.size());

      for (int i = 0; i < trackTimings.size(); i++) {
         String path = ((TrackTiming)trackTimings.get(i)).uri.getPath();
         checks.Assertions.checkNotNull(path);
         trackPaths.add(path);
      }

      StreamingPeriod period = (StreamingPeriod)this.target;

      for (int i = 0; i < StreamingPeriod.selectedTracks(period).size(); i++) {
         streaming.LoadableTrack track = (streaming.LoadableTrack)StreamingPeriod.selectedTracks(period).get(i);
         // A selected track missing from the timings means seeking is unsupported; a pending seek
         // is then dropped and a discontinuity is flagged instead.
         if (!trackPaths.contains(track.getUri().getPath())) {
            StreamingPeriod.client(period).onSeekingUnsupported();
            if (StreamingPeriod.isSeekPending(period)) {
               period.notifyDiscontinuity = true;
               StreamingPeriod.clearPendingSeek(period);
               StreamingPeriod.clearRequestedSeek(period);
               StreamingPeriod.clearDiscontinuity(period);
            }
         }
      }

      for (int i = 0; i < trackTimings.size(); i++) {
         TrackTiming trackTiming = (TrackTiming)trackTimings.get(i);
         Uri uri = trackTiming.uri;
         streaming.TrackLoadable loader = null;

         for (int j = 0; j < period.trackLoadings.size(); j++) {
            streaming.TrackLoading loaderInfo = (streaming.TrackLoading)period.trackLoadings.get(j);
            // Only loaders that are not cancelled are matched against the timing's Uri.
            if (!loaderInfo.cancelled) {
               streaming.LoadableTrack track = loaderInfo.track;
               // Matches on the full Uri, unlike the path check above, and uses the first
               // uncancelled match.
               if (track.getUri().equals(uri)) {
                  loader = track.loadable;
                  break;
               }
            }
         }

         if (loader != null) {
            long timeOffsetUs = trackTiming.timeOffsetUs;
            loader.setTimeOffsetUs(timeOffsetUs);
            loader.setFirstSequence(trackTiming.firstSequence);
            // The loader seeks to timeUs only when the pending seek equals the requested one, so
            // it does not act on an outdated position.
            if (StreamingPeriod.isSeekPending(period) && StreamingPeriod.getPendingSeekUs(period) == StreamingPeriod.getRequestedSeekUs(period)) {
               loader.seekTo(timeUs, timeOffsetUs);
            }
         }
      }

      if (StreamingPeriod.isSeekPending(period)) {
         // Compared before clearPendingSeek, which may change the pending value.
         boolean positionsMatch = StreamingPeriod.getPendingSeekUs(period) == StreamingPeriod.getRequestedSeekUs(period);
         StreamingPeriod.clearPendingSeek(period);
         if (positionsMatch) {
            StreamingPeriod.clearRequestedSeek(period);
         } else {
            // A newer requested position arrived while this playback started, so a new seek is
            // issued to it rather than dropped.
            period.seekToUs(StreamingPeriod.getRequestedSeekUs(period));
         }
      } else if (StreamingPeriod.getRetrySeekUs(period) != -9223372036854775807L && period.usingTcp) {
         period.seekToUs(StreamingPeriod.getRetrySeekUs(period));
         StreamingPeriod.clearDiscontinuity(period);
      }
   }

   public void onSessionTimelineRequestFailed(String message, IOException cause) {
      IOException error;
      // The cause is attached only when present; either way the period holds it as its preparation
      // error.
      if (cause == null) {
         error = new IOException(message);
      } else {
         error = new IOException(message, cause);
      }

      ((StreamingPeriod)this.target).preparationError = error;
   }

   @Override
   public void zza(zzs logSource, String name, List parameters, boolean isHit, boolean isRealtime) {
      int ordinal = logSource.ordinal();
      measurement.LoggingService service = (measurement.AppMeasurementService)this.target;
      LogLevel logger;
      // Ordinal 0 picks debug, 1 the error family, 3 info, 4 the warn family; 2 and any other
      // ordinal fall to verbose.
      switch (ordinal) {
         case 0:
            logger = service.zzj().debug;
            break;
         case 1: {
            MeasurementLog log = service.zzj();
            // Within error and warn, a hit wins over realtime: e.g. ordinal 4 with isHit false and
            // isRealtime false picks deferredWarn.
            if (isHit) {
               logger = log.hitError;
            } else if (!isRealtime) {
               logger = log.deferredError;
            } else {
               logger = log.error;
            }
            break;
         }
         case 3:
            logger = service.zzj().info;
            break;
         case 4: {
            MeasurementLog log = service.zzj();
            if (isHit) {
               logger = log.hitWarn;
            } else if (!isRealtime) {
               logger = log.deferredWarn;
            } else {
               logger = log.warn;
            }
            break;
         }
         default:
            logger = service.zzj().verbose;
            break;
      }

      // One to three parameters are passed individually; an empty list or one of more than three
      // logs only the name.
      switch (parameters.size()) {
         case 1:
            logger.log(name, parameters.get(0));
            return;
         case 2:
            logger.log(name, parameters.get(0), parameters.get(1));
            return;
         case 3:
            logger.log(name, parameters.get(0), parameters.get(1), parameters.get(2));
            return;
         default:
            logger.log(name);
      }
   }

   public MultiTypeAdapter(Context context, Uri uri) {
      this.type = 24;
      // The unstable client may be null when no provider matches the Uri; close and query allow
      // for that.
      this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
   }

   public MultiTypeAdapter(Object target, int type) {
      this.type = type;
      // Any pairing of target and type is accepted; the casts in each method decide whether it
      // works.
      this.target = target;
   }

   public MultiTypeAdapter(EnumMap consents) {
      this.type = 25;
      // The consents are copied into a new map keyed by ConsentType, so later setConsentSource
      // calls change only this copy and not the caller's map.
      EnumMap copy = new EnumMap<>(ConsentType.class);
      this.target = copy;
      copy.putAll(consents);
   }
}
