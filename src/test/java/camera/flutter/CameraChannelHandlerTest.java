/*
 * Exercises CameraChannelHandler in each of the roles its constructors pick, many of them by a
 * leading int. The roles are hashing a node tree, parsing platform-channel values, routing channel
 * messages, tracking use cases and camera ids, tagging captured images, and reporting capture
 * failures. Callbacks append to the heard list in the order the tests make their calls, and later
 * assertions read it by index.
 */
package camera.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adapters.HandlerAdapter;

import capture.CaptureInput;
import capture.CaptureNode;
import capture.CaptureRequestState;
import capture.CaptureSubmission;
import capture.ProcessingRequest;

import channels.DefaultMessageCodec;
import channels.JsonMethodCodec;
import channels.MethodChannel;

import core.ImageInfo;
import core.ImageProxy;
import core.SettableImageProxy;

import database.Path;

import dart.DartMessenger;

import factory.CameraFactory;

import impl.SessionConfig;
import impl.UseCaseAttachInfo;

import input.KeyboardManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import keys.KeyEmbedderResponder;
import keys.KeyResponder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import systemchannels.BasicChannel;
import systemchannels.SystemChromeStyle;
import systemchannels.SystemUiOverlay;

/**
 * The roles of CameraChannelHandler, by group.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraChannelHandlerTest {
    /**
     * JUnit creates a fresh test instance per method, so entries here come only from the running
     * test.
     */
    final List<Object> heard = new ArrayList<>();

    @Test
    public void compoundHashCoversEveryLeafAndSplitsPastTheThreshold() {
        // The tree holds a number leaf at /a and a string leaf at /b/c. The whole-tree hash writes
        // each leaf as type:value and each nested child inside its parent's brackets.
        Node tree = Node.EMPTY_NODE.updateChild(new Path("/a"), new LeafNode(1L, null))
                .updateChild(new Path("/b/c"), new LeafNode("x", null));
        CompoundHashBuilder whole = new CompoundHashBuilder(new SizeSplitStrategy(1000));
        CameraChannelHandler.computeNodeHash(tree, whole);
        assertEquals("a:(number:1),b:(c:(string:x))", whole.hash.toString());
        assertEquals(2, whole.lastLeafPath);
        CompoundHashBuilder other = new CompoundHashBuilder(new SizeSplitStrategy(1000));
        CameraChannelHandler.computeNodeHash(Node.EMPTY_NODE.updateChild(new Path("/b"), new LeafNode(1L, null)), other);
        assertEquals("b:(number:1)", other.hash.toString());

        // A split size of 5 is small enough that the tree is cut after each leaf, giving one post
        // per leaf path and one hash per post.
        CompoundHashBuilder split = new CompoundHashBuilder(new SizeSplitStrategy(5));
        CameraChannelHandler.computeNodeHash(tree, split);
        assertEquals(List.of(new Path("/a"), new Path("/b/c")), split.posts);
        assertEquals(2, split.hashes.size());
        try {
            CameraChannelHandler.computeNodeHash(Node.EMPTY_NODE, split);
            throw new AssertionError("an empty node was hashed");
        } catch (IllegalArgumentException expected) {
        }
        // The two-list constructor refuses one post paired with one hash.
        try {
            new CameraChannelHandler(List.of(new Path("/a")), List.of("h"));
            throw new AssertionError("posts and hashes did not match");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void platformChannelValuesAreParsed() throws Exception {
        // These orientation lists give the pinned ints 0, 1 and 13, and an empty list gives -1. An
        // unknown name throws NoSuchFieldException.
        assertEquals(0, CameraChannelHandler.parseDeviceOrientations(null, new JSONArray(List.of("DeviceOrientation.landscapeLeft"))));
        assertEquals(1, CameraChannelHandler.parseDeviceOrientations(null, new JSONArray(List.of("DeviceOrientation.portraitUp",
                "DeviceOrientation.landscapeLeft"))));
        assertEquals(13, CameraChannelHandler.parseDeviceOrientations(null, new JSONArray(List.of("DeviceOrientation.portraitUp",
                "DeviceOrientation.portraitDown", "DeviceOrientation.landscapeLeft", "DeviceOrientation.landscapeRight"))));
        assertEquals(-1, CameraChannelHandler.parseDeviceOrientations(null, new JSONArray()));
        try {
            CameraChannelHandler.parseDeviceOrientations(null, new JSONArray(List.of("sideways")));
            throw new AssertionError("an unknown orientation was taken");
        } catch (Exception expected) {
            assertTrue(expected instanceof NoSuchFieldException);
        }
        // Overlay names come back as SystemUiOverlay constants in the order given, and UI mode
        // names parse to ints.
        assertEquals(List.of(SystemUiOverlay.BOTTOM_OVERLAYS, SystemUiOverlay.TOP_OVERLAYS),
                CameraChannelHandler.parseSystemUiOverlays(null, new JSONArray(List.of("SystemUiOverlay.bottom", "SystemUiOverlay.top"))));
        assertEquals(2, CameraChannelHandler.parseSystemUiMode(null, "SystemUiMode.immersive"));
        assertEquals(4, CameraChannelHandler.parseSystemUiMode(null, "SystemUiMode.edgeToEdge"));
        // Fields left out of the chrome style JSON stay null, while the brightness name is turned
        // into an int.
        SystemChromeStyle style = CameraChannelHandler.parseSystemChromeStyle(null,
                new JSONObject(Map.of("statusBarColor", 255, "statusBarIconBrightness", "Brightness.dark")));
        assertEquals(Integer.valueOf(255), style.statusBarColor);
        assertEquals(2, style.statusBarIconBrightness);
        assertNull(style.navigationBarColor);
        // The composing bounds of -1 pass through unchanged into the editing-state map.
        assertEquals(Map.of("text", "hi", "selectionBase", 1, "selectionExtent", 2, "composingBase", -1, "composingExtent", -1),
                CameraChannelHandler.createTextEditingState("hi", 1, 2, -1, -1));
    }

    /**
     * Encodes text as UTF-8 bytes for handlers that take a ByteBuffer message.
     */
    ByteBuffer json(String text) {
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void channelMessagesReachTheirHandlersAndAreAnswered() {
        KeyboardManager keyboard = new KeyboardManager();
        KeyEmbedderResponder embedder = new KeyEmbedderResponder();
        // The embedder responder holds one pressed key, so the keyboard-state reply has known
        // content.
        embedder.pressedKeys.put(4294967304L, 4294967304L);
        keyboard.responders = new KeyResponder[] {embedder};
        // The adapter gets the keyboard manager as its target and is then wrapped as the
        // keyboard-state handler passed to role 9.
        HandlerAdapter adapter = new HandlerAdapter(null, 1);
        adapter.target = keyboard;
        CameraChannelHandler keyboardState = new CameraChannelHandler(adapter);
        DartMessenger messenger = new DartMessenger();
        MethodChannel channel = new MethodChannel(messenger, "flutter/keyboard", JsonMethodCodec.INSTANCE, null);
        CameraChannelHandler incoming = new CameraChannelHandler(9, channel, keyboardState);
        // getKeyboardState is answered with the pressed-key map, decoded here with the default
        // codec. An unknown method gets a null reply, so heard holds those two in order.
        incoming.handleMessage(json("{\"method\":\"getKeyboardState\"}"), reply -> heard.add(new DefaultMessageCodec().decodeMessage(reply)));
        incoming.handleMessage(json("{\"method\":\"other\"}"), reply -> heard.add(reply));
        assertEquals(List.of(List.of(Map.of(4294967304L, 4294967304L))), heard.subList(0, 1));
        assertNull(heard.get(1));

        BasicChannel basic = new BasicChannel(2, "flutter/echo", messenger, new DefaultMessageCodec(), null);
        // Role 8 hands the decoded message to the given handler and encodes its reply, so ping
        // comes back as echo ping.
        CameraChannelHandler echo = new CameraChannelHandler(8, basic, (channels.MessageHandler) (message, reply) -> reply.sendMessage("echo " + message));
        echo.handleMessage(new DefaultMessageCodec().encodeMessage("ping"), reply -> heard.add(new DefaultMessageCodec().decodeMessage(reply)));
        assertEquals("echo ping", heard.get(2));

        // Roles 3 and 6 register on the messenger under the platform and text-input channel names.
        new CameraChannelHandler(messenger, 3);
        new CameraChannelHandler(messenger, 6);
        assertTrue(messenger.handlers.keySet().containsAll(List.of("flutter/platform", "flutter/textinput")));
    }

    /**
     * A 4 by 3 image whose info reports timestamp 77, used to show that wrapping keeps the
     * original timestamp.
     */
    static final class Image implements ImageProxy {
        @Override public int getWidth() { return 4; }
        @Override public int getHeight() { return 3; }
        @Override public ImageInfo getImageInfo() { return () -> 77L; }
    }

    @Test
    public void cameraStateIsKeptPerUseCaseAndImagesAreTagged() throws Exception {
        // The use-case map is filled directly, so a use case that is present but not flagged as
        // attached still reports false.
        CameraChannelHandler useCases = new CameraChannelHandler("camera0");
        SessionConfig preview = new SessionConfig() { };
        ((LinkedHashMap) useCases.state).put("preview", new UseCaseAttachInfo(preview, null, null, List.of()));
        assertFalse(useCases.isUseCaseAttached("preview"));
        ((UseCaseAttachInfo) ((LinkedHashMap) useCases.state).get("preview")).attached = true;
        // Once the flag is set and updateUseCase runs, the attach state lists the preview config,
        // and an unknown use case still reports false.
        useCases.updateUseCase("preview", preview, null, null, List.of(1));
        assertTrue(useCases.isUseCaseAttached("preview"));
        assertEquals(List.of(preview), useCases.getUseCaseAttachState().configs);
        assertFalse(useCases.isUseCaseAttached("video"));

        CameraChannelHandler repository = new CameraChannelHandler(18);
        CameraFactory factory = new CameraFactory();
        // Id 0 is listed twice, yet the repository holds one camera per id, giving back then
        // front.
        factory.availableCameraIds.addAll(List.of("0", "0", "1"));
        factory.cameras.put("0", "back");
        factory.cameras.put("1", "front");
        repository.addCameras(factory);
        assertEquals(List.of("back", "front"), new ArrayList<>(repository.getCameraIds()));

        ProcessingRequest request = new ProcessingRequest();
        request.tagBundleKey = "key";
        request.stageIds.add(5);
        // Role 2 wraps images with the request's tag key and stage id, so the first wrap tags key
        // with 5. With only one stage id queued, a second wrap carries no tags.
        CameraChannelHandler reader = new CameraChannelHandler(2, request, null);
        SettableImageProxy tagged = reader.wrapImage(new Image());
        assertEquals(Map.of("key", 5), ((imageinfo.CaptureResultImageInfo) tagged.getImageInfo()).result.tagBundle.tags);
        assertEquals(77L, tagged.getImageInfo().getTimestamp());
        assertTrue(((imageinfo.CaptureResultImageInfo) reader.wrapImage(new Image()).getImageInfo()).result.tagBundle.tags.isEmpty());
    }

    @Test
    public void captureCallbacksCompleteOrReportTheirRequests() {
        CaptureNode node = new CaptureNode();
        CaptureInput input = new CaptureInput();
        input.errorConsumer = error -> heard.add(((capture.CaptureError) error).exception.getMessage());
        node.input = input;
        CaptureSubmission submission = new CaptureSubmission();
        submission.captureNode = node;
        // A failed submission in role 17 sends a fixed message to the node's input instead of the
        // cause's own message. It still marks the submission's tracker complete.
        CameraChannelHandler parent = new CameraChannelHandler(0, new CaptureRequestState(), List.of((impl.CaptureStage) () -> 3));
        new CameraChannelHandler(17, submission, parent).onFailure(new IllegalStateException("lens"));
        assertEquals(List.of("Failed to submit capture request"), heard);
        assertTrue(submission.tracker.complete);

        ProcessingRequest request = new ProcessingRequest();
        node.currentRequest = request;
        // Role 15 failing on the node's current request clears that request.
        new CameraChannelHandler(15, node, request).onFailure(new IllegalStateException("x"));
        assertNull(node.currentRequest);

        List<Object> results = new ArrayList<>();
        app.dispatch2.ResultCallback reply = new app.dispatch2.ResultCallback() {
            @Override
            public void success(Object result) {
                results.add(result);
            }

            @Override
            public void error(Throwable error) {
                results.add(error.getMessage());
            }
        };
        // In role 26 a cancellation is answered as success with null, while another failure
        // reaches error with its message.
        new CameraChannelHandler(26, null, reply).onFailure(new core.OperationCanceledException("newer"));
        new CameraChannelHandler(26, null, reply).onFailure(new IllegalStateException("broken"));
        assertEquals(java.util.Arrays.asList(null, "broken"), results);
        // The failed submission leaves its capture node in place.
        assertSame(node, submission.captureNode);
    }
}
