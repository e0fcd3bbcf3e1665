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
    public static final class Plain {
        public String value = "made";
    }

    enum Color { RED }

    static final class NoDefault {
        final int value;

        NoDefault(int value) {
            this.value = value;
        }
    }

    @Test
    public void objectConstructorsBuildInstances() throws Exception {
        assertEquals("made", ((Plain) new MultiTypeAdapter(Plain.class.getConstructor(), 0).B()).value);
        assertEquals(0, ((NoDefault) new MultiTypeAdapter(NoDefault.class, 4).B()).value);
        java.lang.reflect.Type enumMap = MultiTypeAdapterTest.class.getDeclaredField("colors").getGenericType();
        assertTrue(new MultiTypeAdapter(enumMap, 5).B() instanceof EnumMap);
        try {
            new MultiTypeAdapter(EnumMap.class, 5).B();
            throw new AssertionError("a raw EnumMap was made");
        } catch (k5.o_2 expected) {
        }
    }

    EnumMap<Color, String> colors;

    @Test
    public void consentAndTaskCallbacks() {
        MultiTypeAdapter consent = new MultiTypeAdapter(25);
        consent.E(u3.w0_2.ANALYTICS_STORAGE, -30);
        consent.F(u3.w0_2.AD_STORAGE, u3.h_2.API);
        assertEquals("15700", consent.toString());

        TaskCompletionSource source = new TaskCompletionSource();
        new MultiTypeAdapter(source, 3).r("done");
        assertEquals("done", source.getTask().result);
        TaskCompletionSource failing = new TaskCompletionSource();
        new MultiTypeAdapter(failing, 3).A("failed");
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
        l1.t_2 plugin = new l1.t_2();
        plugin.b = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        MultiTypeAdapter connectivity = new MultiTypeAdapter(plugin, 11);
        connectivity.onMethodCall(new MethodCall("check", null), result);
        connectivity.onMethodCall(new MethodCall("other", null), result);
        assertEquals(2, answers.size());
        assertTrue(((List) answers.get(0)).size() >= 1);
        assertEquals("notImplemented", answers.get(1));

        u6.h_2 messenger = new u6.h_2();
        MultiTypeAdapter binary = new MultiTypeAdapter(messenger, 12);
        B6.d_2 handler = (message, reply) -> { };
        binary.p("ch", handler);
        binary.n("ch", null);
        assertSame(handler, messenger.handlers.get("ch"));
        binary.k("ch", null, binary.i());
        assertFalse(messenger.handlers.containsKey("ch"));
        assertEquals(1, messenger.sent.size());
    }

    @Test
    public void insetsAndMenusReachTheirViews() {
        CoordinatorLayout layout = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(RuntimeEnvironment.getApplication()), new l0.d_2(1, 1));
        MultiTypeAdapter insets = new MultiTypeAdapter(layout, 8);
        x0.c0_2 top = new x0.c0_2(new x0.b0_2(), 24);
        assertSame(top, insets.m(layout, top));
        assertTrue(layout.r0_3);
        assertSame(top, layout.q0);

        List<Object> closed = new ArrayList<>();
        androidx.appcompat.widget.ActionMenuView menuView = new androidx.appcompat.widget.ActionMenuView();
        menuView.x0 = closed::add;
        class Menu implements n.i {
            @Override
            public void close(boolean closeAllMenus) {
                closed.add(this);
            }

            @Override
            public boolean performItemAction(n.j_2 item, int flags) {
                closed.add(item);
                return true;
            }
        }
        Menu menu = new Menu();
        new MultiTypeAdapter(menuView, 14).u(menu);
        assertEquals(List.of(menu), closed);
        assertFalse(new MultiTypeAdapter(menuView, 14).o(null));

        n.e popup = new n.e();
        Menu next = new Menu();
        for (Menu shown : List.of(menu, next)) {
            n.d_2 info = new n.d_2();
            info.b = shown;
            popup.Z.add(info);
        }
        n.j_2 item = new n.j_2() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean hasSubMenu() {
                return true;
            }
        };
        new MultiTypeAdapter(popup, 14).q(menu, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals(1, closed.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(menu, next, item), closed);
    }

    @Test
    public void measurementSourcesLogAtTheirLevel() {
        MultiTypeAdapter log = new MultiTypeAdapter(new u3.c0_2(), 0);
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
        a1.r_2 png = new a1.r_2();
        png.n = "image/png";
        a1.r_2 audio = new a1.r_2();
        audio.n = "audio/mp4";
        a1.r_2 other = new a1.r_2();
        other.n = "image/x-icon";
        MultiTypeAdapter decoder = new MultiTypeAdapter(0);
        assertEquals(4, decoder.D(png));
        assertEquals(0, decoder.D(audio));
        assertEquals(1, decoder.D(other));
    }

    @Test
    public void streamingPeriodStartsTracksAndRetriesBindFailures() {
        t1.q_2 period = new t1.q_2();
        MultiTypeAdapter listener = new MultiTypeAdapter(period, 21);
        U3.j0_2 tracks = new U3.j0_2();
        t1.u_2 track = new t1.u_2();
        track.uri = Uri.parse("rtsp://host/track1");
        tracks.add(track);
        t1.A_2 timing = new t1.A_2();
        listener.C(timing, tracks);
        assertTrue(((t1.p_2) period.e.get(0)).started);
        assertSame(timing, period.client.timing);

        t1.e loader = ((t1.p_2) period.e.get(0)).a.b;
        period.s0 = true;
        IOException bind = new IOException(new BindException());
        assertSame(B1.r_2.d, listener.w(loader, 0, 0, bind, 1));
        assertSame(B1.r_2.d, listener.w(loader, 0, 0, bind, 2));
        assertSame(B1.r_2.d, listener.w(loader, 0, 0, bind, 3));
        assertSame(B1.r_2.e, listener.w(loader, 0, 0, bind, 4));

        U3.L_2 timings = new U3.L_2();
        timings.add(new t1.B_2(5000L, 7, Uri.parse("rtsp://host/track1")));
        listener.y(0, timings);
        assertEquals(5000L, loader.timeOffsetUs);
        assertEquals(7, loader.firstSequence);
        listener.z("lost", null);
        assertEquals("lost", period.k0.getMessage());
    }

    @Test
    public void treeVisitorsRemoveAndReRegister() {
        s4.L_2 tree = new s4.L_2();
        tree.keys.add("k");
        s4.z_2 children = new s4.z_2();
        children.children.add(new x4.i(new x4.h_2("k")));
        new MultiTypeAdapter(tree, 19).j(new s4.i(List.of("a")), children, null);
        assertFalse(tree.keys.contains("k"));
        assertEquals("/k", tree.g.removed.get(0).key);

        u4.e registry = new u4.e();
        Map<Object, Object> registrations = new HashMap<>();
        registrations.put("r", new u4.d_2("query", new x4.h_2("p"), "tag", false, "extra"));
        registrations.put("done", new u4.d_2("query", new x4.h_2("q"), "tag", true, "extra"));
        new MultiTypeAdapter(registry, 20).j(new s4.i(List.of()), registrations, null);
        assertEquals(1, registry.registrations.size());
        assertTrue(registry.registrations.get(0).d);
    }
}
