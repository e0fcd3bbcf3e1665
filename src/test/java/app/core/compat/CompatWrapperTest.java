/*
 * Checks CompatWrapper roles that share the class but not their state: reading a ContentInfo,
 * taking a quirk from the static QuirkRegistry, parsing a manifest stream, measuring a child's
 * start in a list layout, and settling a capture session when opening fails. Each role is chosen
 * by the constructor's argument types and an int kind. The registry is saved per test instance and
 * restored after each test because one test replaces it.
 */
package app.core.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.View;

import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.camera.core.impl.Quirks;

import device.QuirkRegistry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library roles of CompatWrapper; its sensor roles are tested from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CompatWrapperTest {
    final Quirks registered = QuirkRegistry.quirks;

    @After
    public void restore() {
        QuirkRegistry.quirks = this.registered;
    }

    @Test
    public void contentInfoIsReadThroughTheWrapper() {
        ContentInfo info = new ContentInfo.Builder(ClipData.newPlainText("label", "text"), ContentInfo.SOURCE_CLIPBOARD)
                .setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        CompatWrapper wrapper = new CompatWrapper(info);
        // Each getter returns the matching value of the wrapped ContentInfo, and getWrapped
        // returns that same instance.
        assertEquals("text", wrapper.getClip().getItemAt(0).getText().toString());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, wrapper.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, wrapper.getFlags());
        assertSame(info, wrapper.getWrapped());
        assertTrue(wrapper.toString().startsWith("ContentInfoCompat{"));
    }

    @Test
    public void quirksAndManifestsAndBounds() throws IOException {
        SmallDisplaySizeQuirk quirk = new SmallDisplaySizeQuirk();
        QuirkRegistry.quirks = new Quirks(List.of(quirk));
        // Kind 9 takes the SmallDisplaySizeQuirk from the registry in place when it is
        // constructed.
        assertSame(quirk, new CompatWrapper(9).wrapped);

        CompatWrapper parser = new CompatWrapper(0);
        // Kind 0 parses the XML stream into a manifest that records the root element's name and
        // its attributes as strings.
        manifest.ParsedManifest manifest = (manifest.ParsedManifest) parser.parse(Uri.parse("https://media.test/Manifest"),
                new loaders.DataSourceInputStream(new ByteArrayInputStream("<SmoothStreamingMedia Duration=\"10\"/>".getBytes(StandardCharsets.UTF_8))));
        assertEquals("SmoothStreamingMedia", manifest.element);
        assertEquals("10", manifest.attributes.get("Duration"));
        try {
            // Input that ends inside a tag is rejected with ParserException instead of yielding a
            // partial manifest.
            parser.parse(Uri.parse("https://media.test/Bad"), new loaders.DataSourceInputStream(new ByteArrayInputStream("<a".getBytes(StandardCharsets.UTF_8))));
            throw new AssertionError("a broken manifest was read");
        } catch (media.ParserException expected) {
        }

        android.view.ViewGroup list = new android.view.ViewGroup(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
            }
        };
        View child = new View(RuntimeEnvironment.getApplication());
        layout.ListLayoutParams params = new layout.ListLayoutParams(10, 10);
        params.topMargin = 16;
        params.decorInsets.top = 8;
        list.addView(child, params);
        child.layout(0, 200, 10, 210);
        CompatWrapper bounds = new CompatWrapper(new layout.ListLayout(list), 2);
        // The start is the child's top less its top margin and its decor top inset: 200 - 16 - 8 =
        // 176.
        assertEquals(176, bounds.getChildStart(child));
        assertSame(child, bounds.getChildAt(0));
    }

    @Test
    public void captureSessionFailureFinishesOpeningSessions() {
        camera2.CaptureSession session = new camera2.CaptureSession();
        session.state = 4;
        // With state 4, an ordinary failure finishes the session and releases its surfaces.
        new CompatWrapper(session, 5).onFailure(new IllegalStateException("open failed"));
        assertTrue(session.finished);
        assertTrue(session.surfaces.released);
        camera2.CaptureSession cancelled = new camera2.CaptureSession();
        cancelled.state = 4;
        // A CancellationException leaves the session unfinished.
        new CompatWrapper(cancelled, 5).onFailure(new java.util.concurrent.CancellationException());
        assertEquals(false, cancelled.finished);
    }
}
