/*
 * MultiTypeAdapter chooses its behavior from the integer passed with its target, and these tests
 * group its roles by area. Each test builds the target directly, wraps it, and checks the effect
 * on the target afterwards. So what a check sees depends only on that target and the mode number.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library roles merged into MultiTypeAdapter, by group.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {
    /**
     * The class is public and has a public no-argument constructor, so kind 0 can call it through
     * reflection.
     */
    public static final class Plain {
        public String value = "made";
    }

    enum Color { RED }

    /**
     * This class has no no-argument constructor. Kind 4 still returns an instance, and its value
     * is 0.
     */
    static final class NoDefault {
        final int value;

        NoDefault(int value) {
            this.value = value;
        }
    }

    @Test
    public void objectConstructorsBuildInstances() throws Exception {
        assertEquals("made", ((Plain) new MultiTypeAdapter(Plain.class.getConstructor(), 0).construct()).value);
        assertEquals(0, ((NoDefault) new MultiTypeAdapter(NoDefault.class, 4).construct()).value);
        // The generic type of the colors field tells the constructor the EnumMap's key type. The
        // raw EnumMap.class carries no key type, so building from it fails with JsonIOException.
        java.lang.reflect.Type enumMap = MultiTypeAdapterTest.class.getDeclaredField("colors").getGenericType();
        assertTrue(new MultiTypeAdapter(enumMap, 5).construct() instanceof EnumMap);
        try {
            new MultiTypeAdapter(EnumMap.class, 5).construct();
            throw new AssertionError("a raw EnumMap was made");
        } catch (com.google.gson.JsonIOException expected) {
        }
    }

    /**
     * Read only through reflection, for its generic type.
     */
    EnumMap<Color, String> colors;

    @Test
    public void consentAndTaskCallbacks() {
        MultiTypeAdapter consent = new MultiTypeAdapter(25);
        // Kind 25 holds a consent source for each type, and its string form depends on both
        // settings, one of which is given as a raw number.
        consent.setConsentSource(measurement.ConsentType.ANALYTICS_STORAGE, -30);
        consent.setConsentSource(measurement.ConsentType.AD_STORAGE, measurement.ConsentSource.API);
        assertEquals("15700", consent.toString());

        TaskCompletionSource source = new TaskCompletionSource();
        // Kind 3 completes the source with the value on success, and with an exception carrying
        // the message on error.
        new MultiTypeAdapter(source, 3).onSuccess("done");
        assertEquals("done", source.getTask().result);
        TaskCompletionSource failing = new TaskCompletionSource();
        new MultiTypeAdapter(failing, 3).onError("failed");
        assertEquals("failed", failing.getTask().getException().getMessage());
    }

    @Test
    public void connectivityCheckAndBinaryMessages() {
        List<Object> answers = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override public void success(Object value) { answers.add(value); }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { answers.add("notImplemented"); }
        };
        connectivity.ConnectivityPlugin plugin = new connectivity.ConnectivityPlugin();
        plugin.connectivityManager = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        MultiTypeAdapter connectivityCheck = new MultiTypeAdapter(plugin, 11);
        // Kind 11 answers "check" with a list holding at least one entry, and any other method
        // with notImplemented.
        connectivityCheck.onMethodCall(new MethodCall("check", null), result);
        connectivityCheck.onMethodCall(new MethodCall("other", null), result);
        assertEquals(2, answers.size());
        assertTrue(((List) answers.get(0)).size() >= 1);
        assertEquals("notImplemented", answers.get(1));

        messaging.DartMessenger messenger = new messaging.DartMessenger();
        // Kind 12 forwards to the messenger. Setting a null handler with a task queue removes the
        // channel's entry instead of storing null. The single send is recorded once.
        MultiTypeAdapter binary = new MultiTypeAdapter(messenger, 12);
        channels.BinaryMessageHandler handler = (message, reply) -> { };
        binary.setMessageHandler("ch", handler);
        binary.send("ch", null);
        assertSame(handler, messenger.handlers.get("ch"));
        binary.setMessageHandler("ch", null, binary.makeBackgroundTaskQueue());
        assertFalse(messenger.handlers.containsKey("ch"));
        assertEquals(1, messenger.sent.size());
    }

    @Test
    public void insetsAndMenusReachTheirViews() {
        CoordinatorLayout coordinator = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        coordinator.addView(new View(RuntimeEnvironment.getApplication()), new layout.CoordinatedLayoutParams(1, 1));
        // Kind 8 returns the insets it is given, stores them on the coordinator and turns on
        // drawing of the status bar background.
        MultiTypeAdapter insetsListener = new MultiTypeAdapter(coordinator, 8);
        insets.WindowInsetsCompat top = new insets.WindowInsetsCompat(new insets.PlatformInsets(), 24);
        assertSame(top, insetsListener.onApplyWindowInsets(coordinator, top));
        assertTrue(coordinator.drawStatusBarBackground);
        assertSame(top, coordinator.lastInsets);

        List<Object> closed = new ArrayList<>();
        androidx.appcompat.widget.ActionMenuView menuView = new androidx.appcompat.widget.ActionMenuView();
        menuView.menuPresenterCallback = closed::add;
        class Menu implements menu.ActionMenu {
            @Override
            public void close(boolean closeAllMenus) {
                closed.add(this);
            }

            @Override
            public boolean performItemAction(menu.MenuEntry item, int flags) {
                closed.add(item);
                return true;
            }
        }
        Menu shownMenu = new Menu();
        // Kind 14 on a menu view passes onCloseMenu to the presenter callback, and returns false
        // for a click on a null item.
        new MultiTypeAdapter(menuView, 14).onCloseMenu(shownMenu);
        assertEquals(List.of(shownMenu), closed);
        assertFalse(new MultiTypeAdapter(menuView, 14).onMenuItemClick(null));

        menu.CascadingMenuPopup popup = new menu.CascadingMenuPopup();
        Menu next = new Menu();
        for (Menu shown : List.of(shownMenu, next)) {
            menu.CascadingMenuInfo info = new menu.CascadingMenuInfo();
            info.menu = shown;
            popup.showingMenus.add(info);
        }
        menu.MenuEntry item = new menu.MenuEntry() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean hasSubMenu() {
                return true;
            }
        };
        // Kind 14 on a popup: hovering over an enabled item that has a submenu schedules work on
        // the main looper. After 199 ms nothing has changed; at 200 ms the next showing menu
        // closes and the item's action runs.
        new MultiTypeAdapter(popup, 14).onItemHoverEnter(shownMenu, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals(1, closed.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(shownMenu, next, item), closed);
    }

    @Test
    public void measurementSourcesLogAtTheirLevel() {
        // Kind 0 on the measurement service logs each enum value's name under the tag "FA". Keying
        // the map by message lets each level be checked, and map equality requires exactly these
        // five names.
        MultiTypeAdapter log = new MultiTypeAdapter(new measurement.AppMeasurementService(), 0);
        for (com.google.android.gms.internal.measurement.zzs source : com.google.android.gms.internal.measurement.zzs.values()) {
            log.zza(source, source.name(), List.of(), false, true);
        }
        Map<String, Integer> levels = new HashMap<>();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("FA")) {
            levels.put(item.msg, item.type);
        }
        assertEquals(Map.of("DEBUG", android.util.Log.DEBUG, "ERROR", android.util.Log.ERROR, "VERBOSE", android.util.Log.VERBOSE,
                "INFO", android.util.Log.INFO, "WARN", android.util.Log.WARN), levels);
    }

    @Test
    public void imageFormatsGetTheirSupportLevel() {
        media.MediaFormat png = new media.MediaFormat();
        png.sampleMimeType = "image/png";
        media.MediaFormat audio = new media.MediaFormat();
        audio.sampleMimeType = "audio/mp4";
        media.MediaFormat other = new media.MediaFormat();
        other.sampleMimeType = "image/x-icon";
        MultiTypeAdapter decoder = new MultiTypeAdapter(0);
        // The PNG image gets 4, the audio format gets 0, and the other image type gets 1.
        assertEquals(4, decoder.supportsFormat(png));
        assertEquals(0, decoder.supportsFormat(audio));
        assertEquals(1, decoder.supportsFormat(other));
    }

    @Test
    public void streamingPeriodStartsTracksAndRetriesBindFailures() {
        streaming.StreamingPeriod period = new streaming.StreamingPeriod();
        MultiTypeAdapter listener = new MultiTypeAdapter(period, 21);
        streaming.SessionTrackList tracks = new streaming.SessionTrackList();
        streaming.SessionTrack track = new streaming.SessionTrack();
        track.uri = Uri.parse("rtsp://host/track1");
        tracks.add(track);
        streaming.SessionTiming timing = new streaming.SessionTiming();
        // Kind 21: a timeline update starts loading the track and gives the timing to the client.
        listener.onSessionTimelineUpdated(timing, tracks);
        assertTrue(((streaming.TrackLoading) period.trackLoadings.get(0)).started);
        assertSame(timing, period.client.timing);

        streaming.TrackLoadable loader = ((streaming.TrackLoading) period.trackLoadings.get(0)).track.loadable;
        period.prepared = true;
        IOException bind = new IOException(new BindException());
        // Once the period is prepared, an IOException caused by a BindException is retried for
        // error counts 1 to 3, and the fourth attempt gives up.
        assertSame(loaders.Loader.RETRY, listener.onLoadError(loader, 0, 0, bind, 1));
        assertSame(loaders.Loader.RETRY, listener.onLoadError(loader, 0, 0, bind, 2));
        assertSame(loaders.Loader.RETRY, listener.onLoadError(loader, 0, 0, bind, 3));
        assertSame(loaders.Loader.DONT_RETRY, listener.onLoadError(loader, 0, 0, bind, 4));

        streaming.TrackTimingList timings = new streaming.TrackTimingList();
        timings.add(new streaming.TrackTiming(5000L, 7, Uri.parse("rtsp://host/track1")));
        // Playback start finds the loader by its track URI and copies over the time offset and the
        // first sequence number.
        listener.onPlaybackStarted(0, timings);
        assertEquals(5000L, loader.timeOffsetUs);
        assertEquals(7, loader.firstSequence);
        // A failed timeline request is kept as the preparation error, with the given message.
        listener.onSessionTimelineRequestFailed("lost", null);
        assertEquals("lost", period.preparationError.getMessage());
    }

    @Test
    public void treeVisitorsRemoveAndReRegister() {
        tree.KeyedTree keyedTree = new tree.KeyedTree();
        keyedTree.keys.add("k");
        tree.NodeChildren children = new tree.NodeChildren();
        children.children.add(new tree.TreeEntry(new tree.TreeKey("k")));
        // Kind 19: a node value at path "a" with the child key "k" removes "k" from the keys and
        // records the removal as "/k", without the path "a".
        new MultiTypeAdapter(keyedTree, 19).onNodeValue(new tree.KeyPath(List.of("a")), children, null);
        assertFalse(keyedTree.keys.contains("k"));
        assertEquals("/k", keyedTree.removedKeys.removed.get(0).key);

        tree.QueryRegistrations registry = new tree.QueryRegistrations();
        Map<Object, Object> registrations = new HashMap<>();
        registrations.put("r", new tree.QueryRegistration("query", new tree.TreeKey("p"), "tag", false, "extra"));
        registrations.put("done", new tree.QueryRegistration("query", new tree.TreeKey("q"), "tag", true, "extra"));
        // Kind 20: of the two registrations, one flagged true and one false, only one remains and
        // it is marked as replaced.
        new MultiTypeAdapter(registry, 20).onNodeValue(new tree.KeyPath(List.of()), registrations, null);
        assertEquals(1, registry.registrations.size());
        assertTrue(registry.registrations.get(0).replaced);
    }
}
