/*
 * Bundles many unrelated roles into one class. The constructor's `kind` picks the role, and two
 * untyped slots, `target` and `state`, hold that role's collaborators. The roles include wrapping
 * an image reader so each image is tagged with a pending processing request, keeping a registry of
 * listeners, turning future results into capture, surface and focus replies, dispatching
 * message-channel and method-channel traffic, parsing platform JSON into orientation, overlay,
 * mode and chrome settings, tracking use cases attached per camera, keeping a camera repository,
 * and lazily loading an extractor constructor. Interface methods either switch on `kind` or cast
 * the slots to the type their role expects, so calling a method that belongs to another kind fails
 * with a ClassCastException.
 */
package camera.flutter;

import callbacktofuture.Completer;
import adapters.HandlerAdapter;
import callbacks.ListenerTask;
import camera2.CameraControlImpl;
import app.core.compat.OpcodeTable;
import app.compat.StubProvider;
import app.concurrent.FutureCallback;
import app.concurrent.PropagatingResolver;
import capture.CaptureError;
import capture.CaptureInput;
import capture.CaptureNode;
import capture.CaptureRequestState;
import capture.CaptureSubmission;
import capture.ProcessingRequest;
import channels.BinaryMessageHandler;
import io.flutter.plugin.common.BinaryMessenger;
import channels.ByteReply;
import channels.DefaultMessageCodec;
import channels.JsonMethodCodec;
import channels.MessageCodec;
import channels.MessageHandler;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import channels.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;
import channels.Reply;
import channels.StandardMethodCodec;
import checks.Preconditions;
import collections.MapUtils;
import concurrent.FutureSource;
import listenable.ListenableFuture;
import core.CameraDescriptor;
import core.CameraUnavailableException;
import core.DispatchTask;
import core.FocusMeteringResult;
import core.ImageCaptureException;
import core.ImageProxy;
import core.InitializationException;
import core.OperationCanceledException;
import core.RequestCancelledException;
import core.SettableImageProxy;
import core.SurfaceResult;
import data.Triple;
import dart.DartMessenger;
import engine.EngineBinding;
import engine.EngineHandler;
import executors.CameraExecutors;
import extensions.ExtensionLoader;
import extractor.Extractor;
import factory.CameraFactory;
import flow.Flow;
import function.Consumer;
import imageinfo.CaptureResultImageInfo;
import impl.CameraControlInternal;
import impl.CaptureStage;
import impl.ImageReaderProxy;
import impl.Observable;
import impl.Observer;
import impl.ObserverWrapper;
import impl.OnImageAvailableListener;
import impl.SessionConfig;
import impl.StreamSpec;
import capture.TagBundle;
import impl.UseCaseAttachInfo;
import impl.UseCaseConfig;
import impl.ValidatingBuilder;
import input.KeyboardManager;
import keys.KeyEmbedderResponder;
import keys.KeyResponder;
import logging.BleUtils;
import metadata.TaggedCaptureResult;
import pigeon.ContextHolder;
import pigeon.HostApiBridge;
import pigeon.InstanceManager;
import pigeon.ReplyAdapter;
import app.dispatch2.ResultCallback;
import stubs.EmptyCallback;
import systemchannels.BasicChannel;
import systemchannels.ChannelCallHandler;
import systemchannels.ChannelResult;
import systemchannels.ConfigGeneration;
import systemchannels.SystemChromeStyle;
import systemchannels.SystemUiOverlay;
import tasks.ObserverUpdateTask;
import threads.Threads;
import window.WindowBackend;
import window.WindowInfoTracker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CameraChannelHandler implements MethodCallHandler, BinaryMessageHandler, Reply, FutureCallback, ImageReaderProxy, Observable, WindowInfoTracker, FutureSource {

	/**
	 * Static, so one value is shared by every instance whatever its kind.
	 */
	public static EngineHandler handler;

	// Selects which of the roles below this instance plays.
	public final int kind;

	/**
	 * What `target` and `state` hold depends on `kind`. Each method casts them to the types its
	 * role needs, so a constructor and the methods used with it must agree on those types.
	 */
	public Object target;
	public Object state;

	/**
	 * Kind 20 gets a plain lock object and an insertion-ordered map, as the repository methods
	 * need. Kind 21 gets a HashMap, which addListener and removeListener lock and use as the
	 * observer registry. Any other kind, including 18, gets a ReentrantLock and a LinkedHashMap.
	 */
	public CameraChannelHandler(int kind) {
		this.kind = kind;

		switch (kind) {
		case 20:
			this.target = new Object();
			this.state = new LinkedHashMap();
			new HashSet();
			return;
		case 21:
			this.target = new androidx.lifecycle.MutableLiveData();
			this.state = new HashMap();
			return;
		default:
			this.target = new ReentrantLock();
			this.state = new LinkedHashMap();
			return;
		}
	}

	/**
	 * Takes the arguments in (state, target) order. The four-argument overload below takes
	 * (target, state) instead, so the argument order must match the overload being called.
	 */
	public CameraChannelHandler(int kind, Object state, Object target) {
		this.kind = kind;
		this.state = state;
		this.target = target;
	}

	/**
	 * `marker` is never read; it only makes this overload different from the three-argument one.
	 */
	public CameraChannelHandler(int kind, Object target, Object state, boolean marker) {
		this.kind = kind;
		this.target = target;
		this.state = state;
	}

	/**
	 * Kind 26 keeps the instance manager and a HostApiBridge built on the given messenger.
	 */
	public CameraChannelHandler(BinaryMessenger messaging, InstanceManager instanceManager) {
		kind = 26;
		this.target = instanceManager;
		this.state = new HostApiBridge(messaging);
	}

	/**
	 * Kind 16 keeps only the camera; `state` stays null.
	 */
	public CameraChannelHandler(CameraDescriptor camera) {
		kind = 16;
		this.target = camera;
	}

	/**
	 * Sets a HandlerAdapter pointing back at this kind-19 instance as handler1's delegate, so
	 * calls handler1 forwards reach this object.
	 */
	public CameraChannelHandler(EngineBinding handler0, ChannelCallHandler handler1) {
		this.kind = 19;

		this.target = handler0;
		this.state = handler1;

		handler1.delegate = new HandlerAdapter(this, 19);
	}

	/**
	 * Kind 24, used by createExtractor. The flag starts false and is set once the loader reports
	 * the class missing, after which no further lookup is tried.
	 */
	public CameraChannelHandler(ExtensionLoader loader) {
		kind = 24;
		this.target = loader;
		this.state = new AtomicBoolean(false);
	}

	/**
	 * Kind 23 delegates window calls to the backend. `state` holds a fresh kind-18 instance, which
	 * falls to the default branch and so gets a ReentrantLock and a LinkedHashMap.
	 */
	public CameraChannelHandler(WindowBackend backend) {
		kind = 23;
		CameraChannelHandler inner = new CameraChannelHandler(18);
		this.target = backend;
		this.state = inner;
	}

	/**
	 * Kind 27 pairs the instance manager with a StubProvider created with argument 7.
	 */
	public CameraChannelHandler(InstanceManager instanceManager) {
		kind = 27;
		StubProvider metadata = new StubProvider(7);
		this.target = instanceManager;
		this.state = metadata;
	}

	/**
	 * Kind 28 stores the context inside a new ContextHolder kept in `state`.
	 */
	public CameraChannelHandler(InstanceManager id, Context context) {
		kind = 28;
		ContextHolder holder = new ContextHolder();
		this.target = id;
		this.state = holder;

		holder.context = context;
	}

	/**
	 * Kind 3 listens on "flutter/platform", kind 6 on "flutter/textinput", and every other kind on
	 * "flutter/localization", all using the JSON codec. Each channel gets its own
	 * ChannelCallHandler kind (4, 8 or 2), and the channel is kept in `target`.
	 */
	public CameraChannelHandler(DartMessenger messenger, int kind) {
		this.kind = kind;

		switch (kind) {
		case 3: {
			ChannelCallHandler callHandler = new ChannelCallHandler(this, 4);
			MethodChannel channel = new MethodChannel(messenger, "flutter/platform", JsonMethodCodec.INSTANCE, null);
			this.target = channel;
			channel.setMethodCallHandler(callHandler);
			return;
		}
		case 6: {
			ChannelCallHandler callHandler = new ChannelCallHandler(this, 8);
			MethodChannel channel = new MethodChannel(messenger, "flutter/textinput", JsonMethodCodec.INSTANCE, null);
			this.target = channel;
			channel.setMethodCallHandler(callHandler);
			return;
		}
		default: {
			ChannelCallHandler callHandler = new ChannelCallHandler(this, 2);
			MethodChannel channel = new MethodChannel(messenger, "flutter/localization", JsonMethodCodec.INSTANCE, null);
			this.target = channel;
			channel.setMethodCallHandler(callHandler);
			return;
		}
		}
	}

	/**
	 * Registers a handler on "flutter/processtext" with the standard codec. Only the package
	 * manager is kept; the channel itself is not stored.
	 */
	public CameraChannelHandler(DartMessenger messenger, PackageManager packageManager) {
		kind = 4;
		HandlerAdapter adapter = new HandlerAdapter(this, 7);
		this.target = packageManager;
		new MethodChannel(messenger, "flutter/processtext", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(adapter);
	}

	/**
	 * Kind 1, used by onMethodCall. The empty map in `target` is the keyboard state returned until
	 * the adapter has a keyboard manager.
	 */
	public CameraChannelHandler(HandlerAdapter adapter) {
		kind = 1;
		this.state = adapter;
		this.target = new HashMap();
	}

	/**
	 * Kind 10; toString prints the file and the StubProvider kept in `state`.
	 */
	public CameraChannelHandler(File file) {
		kind = 10;
		this.target = file;
		this.state = new StubProvider(2);
	}

	/**
	 * Kind 22 keeps use-case attach state. `state` maps use-case ID to UseCaseAttachInfo in
	 * insertion order, and `target` is the camera ID, used only in logging.
	 */
	public CameraChannelHandler(String cameraId) {
		kind = 22;
		this.state = new LinkedHashMap();
		this.target = cameraId;
	}

	/**
	 * Requires exactly one fewer post than hashes, for example 2 posts for 3 hashes; any other
	 * count throws before either list is stored.
	 */
	public CameraChannelHandler(List posts, List hashes) {
		kind = 0;
		if (posts.size() != hashes.size() - 1) {
			throw new IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash");
		}
		this.target = posts;
		this.state = hashes;
	}

	/**
	 * Each name in the array sets one bit, chosen by the matched value's ordinal: 0→1, 1→4, 2→2,
	 * 3→8. An unknown name throws NoSuchFieldException, rethrown unchecked. `first` holds the mask
	 * right after the first match, which is that entry's bit alone. An empty array gives -1. For
	 * example, bits 4 then 1 give mask 5 and return 12, while bits 2 then 1 give mask 3, which
	 * falls back on first=2 and returns 0.
	 */
	public static int parseDeviceOrientations(CameraChannelHandler cameraChannelHandler, JSONArray array) {
		try {
			int mask = 0;
			int first = 0;
			nextEntry:
			for (int index = 0; index < array.length(); index++) {
				String string = array.getString(index);
				// Tries every value against the current string; `continue nextEntry` moves to the
				// next array entry as soon as one matches.
				for (int value : OpcodeTable.valuesOf(4)) {
					String name;
					switch (value) {
						case 1:
							name = "DeviceOrientation.portraitUp";
							break;
						case 2:
							name = "DeviceOrientation.portraitDown";
							break;
						case 3:
							name = "DeviceOrientation.landscapeLeft";
							break;
						case 4:
							name = "DeviceOrientation.landscapeRight";
							break;
						default:
							throw null;
					}
					if (name.equals(string)) {
						switch (OpcodeTable.ordinalOf(value)) {
							case 0:
								mask |= 1;
								break;
							case 1:
								mask |= 4;
								break;
							case 2:
								mask |= 2;
								break;
							case 3:
								mask |= 8;
								break;
						}
						// Only the first matched entry sets `first`; later entries add bits to
						// `mask` but leave it unchanged.
						if (first == 0) {
							first = mask;
						}
						continue nextEntry;
					}
				}

				throw new NoSuchFieldException(MapHelper.concat("No such DeviceOrientation: ", string));
			}
			if (mask == 0) {
				return -1;
			}
			// Single bits and the combinations 5, 10, 11 and 15 have fixed results. The other
			// combinations use the first entry's bit: 2→0, 4→9, 8→8, anything else→1.
			switch (mask) {
				case 2:
					return 0;
				case 3:
				case 6:
				case 7:
				case 9:
				case 12:
				case 13:
				case 14:
					if (first == 2) {
						return 0;
					}
					if (first == 4) {
						return 9;
					}
					return first != 8 ? 1 : 8;
				case 4:
					return 9;
				case 5:
					return 12;
				case 8:
					return 8;
				case 10:
					return 11;
				case 11:
					return 2;
				case 15:
					return 13;
				default:
					return 1;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Each string must equal some SystemUiOverlay's encodedName, or NoSuchFieldException is
	 * thrown. Ordinal 0 adds TOP_OVERLAYS and ordinal 1 adds BOTTOM_OVERLAYS. Other matched values
	 * add nothing, duplicates are kept, and an empty array yields an empty list.
	 */
	public static ArrayList parseSystemUiOverlays(CameraChannelHandler cameraChannelHandler, JSONArray array) throws NoSuchFieldException, JSONException {
		ArrayList arrayList = new ArrayList();
		nextEntry:
		for (int i = 0; i < array.length(); i++) {
			String string = array.getString(i);
			for (SystemUiOverlay systoverlay : SystemUiOverlay.values()) {
				if (systoverlay.encodedName.equals(string)) {
					int ordinal = systoverlay.ordinal();
					if (ordinal == 0) {
						arrayList.add(SystemUiOverlay.TOP_OVERLAYS);
					} else if (ordinal == 1) {
						arrayList.add(SystemUiOverlay.BOTTOM_OVERLAYS);
					}
					continue nextEntry;
				}
			}

			throw new NoSuchFieldException(MapHelper.concat("No such SystemUiOverlay: ", string));
		}
		return arrayList;
	}

	/**
	 * Returns on the first name that equals `str`. Ordinals 0, 1 and 2 map to 1, 2 and 3; any
	 * other matched ordinal keeps the starting 4. A string matching no name throws
	 * NoSuchFieldException, rethrown unchecked.
	 */
	public static int parseSystemUiMode(CameraChannelHandler cameraChannelHandler, String str) {
		try {
			int mode = 4;
			for (int value : OpcodeTable.valuesOf(4)) {
				String name;
				switch (value) {
					case 1:
						name = "SystemUiMode.leanBack";
						break;
					case 2:
						name = "SystemUiMode.immersive";
						break;
					case 3:
						name = "SystemUiMode.immersiveSticky";
						break;
					case 4:
						name = "SystemUiMode.edgeToEdge";
						break;
					default:
						throw null;
				}
				if (name.equals(str)) {
					switch (OpcodeTable.ordinalOf(value)) {
						case 0:
							mode = 1;
							break;
						case 1:
							mode = 2;
							break;
						case 2:
							mode = 3;
							break;
					}
					return mode;
				}
			}

			throw new NoSuchFieldException(MapHelper.concat("No such SystemUiMode: ", str));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * With org.json, isNull is true for a missing key as well as an explicit null, so an absent
	 * colour or contrast flag stays null and an absent brightness becomes 0. The status bar colour
	 * key has no "system" prefix while the other keys do, so each key must match the sender
	 * exactly.
	 */
	public static SystemChromeStyle parseSystemChromeStyle(CameraChannelHandler cameraChannelHandler, JSONObject object) throws JSONException {
		Integer statusBarColor = !object.isNull("statusBarColor") ? Integer.valueOf(object.getInt("statusBarColor")) : null;
		int statusBarIconBrightness = !object.isNull("statusBarIconBrightness")
				? MapHelper.parseBrightness(object.getString("statusBarIconBrightness"))
				: 0;
		Boolean statusBarContrastEnforced = !object.isNull("systemStatusBarContrastEnforced") ? Boolean.valueOf(object.getBoolean("systemStatusBarContrastEnforced")) : null;
		Integer navigationBarColor = !object.isNull("systemNavigationBarColor") ? Integer.valueOf(object.getInt("systemNavigationBarColor")) : null;
		int navigationBarIconBrightness = !object.isNull("systemNavigationBarIconBrightness")
				? MapHelper.parseBrightness(object.getString("systemNavigationBarIconBrightness"))
				: 0;
		Integer navigationBarDividerColor = !object.isNull("systemNavigationBarDividerColor") ? Integer.valueOf(object.getInt("systemNavigationBarDividerColor")) : null;
		Boolean navigationBarContrastEnforced = !object.isNull("systemNavigationBarContrastEnforced") ? Boolean.valueOf(object.getBoolean("systemNavigationBarContrastEnforced")) : null;
		SystemChromeStyle style = new SystemChromeStyle();
		style.statusBarColor = statusBarColor;
		style.statusBarIconBrightness = statusBarIconBrightness;
		style.statusBarContrastEnforced = statusBarContrastEnforced;
		style.navigationBarColor = navigationBarColor;
		style.navigationBarIconBrightness = navigationBarIconBrightness;
		style.navigationBarDividerColor = navigationBarDividerColor;
		style.navigationBarContrastEnforced = navigationBarContrastEnforced;
		return style;
	}

	/**
	 * Builds the map under the keys "text", "selectionBase", "selectionExtent", "composingBase"
	 * and "composingExtent", storing each offset pair with MapUtils.putIntPair.
	 */
	public static HashMap createTextEditingState(String editingValue, int baseOffset, int extentOffset, int composingBase, int composingExtent) {
		HashMap hashMap = new HashMap();
		hashMap.put("text", editingValue);
		MapUtils.putIntPair(baseOffset, hashMap, "selectionBase", extentOffset, "selectionExtent");
		MapUtils.putIntPair(composingBase, hashMap, "composingBase", composingExtent, "composingExtent");
		return hashMap;
	}

	/**
	 * Recurses through the node tree. A leaf appends its hash chunk to the current range and may
	 * close that range. A children node visits each child through a HashingVisitor. An empty node
	 * or any other node type throws.
	 */
	public static void computeNodeHash(Node string, CompoundHashBuilder wrapper) {
		if (string.isLeafNode()) {
			Node stringValue = (LeafNode) string;
			wrapper.ensureRange();
			wrapper.lastLeafPath = wrapper.currentPath;
			wrapper.hash.append(stringValue.getHashChunk(2));
			wrapper.needsComma = true;
			SizeSplitStrategy settings = wrapper.splitStrategy;
			// Closes the range once the accumulated hash exceeds the split threshold, except when
			// the current child path ends in the priority key; in that case the range stays open
			// and a later leaf closes it.
			if (wrapper.hash.length() > settings.splitThreshold
					&& (wrapper.childPath(wrapper.currentPath).isEmpty()
							|| !wrapper.childPath(wrapper.currentPath).getBack().equals(ChildKey.PRIORITY_KEY))) {
				wrapper.endRange();
			}
		} else if (string.isEmpty()) {
			throw new IllegalArgumentException("Can't calculate hash on empty node!");
		} else if (string instanceof ChildrenNode) {
			((ChildrenNode) string).forEachChild(new HashingVisitor(wrapper), true);
		} else {
			throw new IllegalStateException("Expected children node, but got: " + string);
		}
	}

	@Override
	public int getSensorOrientation() {
		return ((ImageReaderProxy) this.target).getSensorOrientation();
	}

	@Override
	public ImageProxy acquireNextImage() {
		// Both acquire methods route the reader's image through wrapImage, so each image carries
		// the pending request's tag bundle.
		return wrapImage(((ImageReaderProxy) this.target).acquireNextImage());
	}

	@Override
	public ListenableFuture getCaptureFuture() {
		// The future is resolved by a PropagatingResolver bound to this instance with kind 5.
		return callbacktofuture.CallbackToFutureAdapter.getFuture(new PropagatingResolver(this, 5));
	}

	@Override
	public ImageProxy acquireLatestImage() {
		return wrapImage(((ImageReaderProxy) this.target).acquireLatestImage());
	}

	@Override
	public Flow requestPermissions(Activity activity) {
		return ((WindowInfoTracker) this.target).requestPermissions(activity);
	}

	/**
	 * Each kind handles failure for a different pending operation; the matching success paths are
	 * in onSuccess.
	 */
	@Override
	public void onFailure(Throwable th) {
		switch (kind) {
		case 11:
			// Cancellation cancels the future in `state` without interrupting it; any other
			// failure completes the completer with null. checkState requires the chosen call to
			// have returned true.
			Preconditions.checkState((String) null, th instanceof RequestCancelledException ? ((ListenableFuture) this.state).cancel(false) : ((Completer) this.target).set(null));
			return;
		case 12: {
			boolean cancelled = th instanceof RequestCancelledException;
			// Only request cancellation is accepted here. The surface is then reported with result
			// code 1, whereas onSuccess reports code 0.
			Preconditions.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n" + th, cancelled);
			((Consumer) this.target).accept(new SurfaceResult(1, (Surface) this.state));
			return;
		}
		case 15: {
			Threads.checkMainThread();
			CaptureNode mediaControlApi = (CaptureNode) this.state;
			ProcessingRequest current = (ProcessingRequest) mediaControlApi.currentRequest;
			ProcessingRequest request = (ProcessingRequest) this.target;

			// Clears the node's state only when the failed request is still the current one, so a
			// late failure cannot drop a newer request.
			if (request == current) {
				BleUtils.warn("CaptureNode", "request aborted, id=" + ((ProcessingRequest) mediaControlApi.currentRequest).requestId);

				CameraChannelHandler parent = (CameraChannelHandler) mediaControlApi.pendingHandler;

				if (parent != null) {
					// Clears the pending request that wrapImage would read, so the next image gets
					// the empty tag bundle.
					parent.state = null;
				}
				mediaControlApi.currentRequest = null;
			}
			return;
		}
		case 17: {
			CameraChannelHandler parentHandler = (CameraChannelHandler) this.target;
			// Does nothing when the parent's request state is aborted; in that case the tracker is
			// not marked complete here.
			if (!((CaptureRequestState) parentHandler.state).aborted) {
				// The error is keyed by the ID of the parent's first capture stage, so that list
				// must not be empty.
				int requestId = ((CaptureStage) ((List) parentHandler.target).get(0)).getId();
				CaptureSubmission submission = (CaptureSubmission) this.state;
				// Wraps any other throwable in an ImageCaptureException; an ImageCaptureException
				// is passed through as is. Either way the error consumer runs on the main thread.
				if (!(th instanceof ImageCaptureException)) {
					CaptureNode mediaControl2 = submission.captureNode;
					ImageCaptureException exception = new ImageCaptureException("Failed to submit capture request", th);
					CaptureError error = new CaptureError(requestId, exception);
					Threads.checkMainThread();
					((CaptureInput) mediaControl2.input).errorConsumer.accept(error);
				} else {
					CaptureNode mediaControl = submission.captureNode;
					ImageCaptureException exception = (ImageCaptureException) th;
					CaptureError error = new CaptureError(requestId, exception);
					Threads.checkMainThread();
					((CaptureInput) mediaControl.input).errorConsumer.accept(error);
				}
				submission.tracker.markComplete();
			}
			return;
		}
		default: {
			// Cancellation is reported to the caller as success with a null value, not as an
			// error.
			boolean cancelled = th instanceof OperationCanceledException;
			ResultCallback result = (ResultCallback) this.target;
			if (cancelled) {
				result.success(null);
			} else {
				result.error(th);
			}
			return;
		}
		}
	}

	@Override
	public void close() {
		((ImageReaderProxy) this.target).close();
	}

	@Override
	public void removeListener(Observer onImageAvailableListener) {
		// Locks the registry map that addListener also locks. Removing an unknown listener does
		// nothing.
		synchronized ((HashMap) this.state) {
			ObserverWrapper removed = (ObserverWrapper) ((HashMap) this.state).remove(onImageAvailableListener);
			if (removed != null) {
				// Clears the removed wrapper's active flag before the follow-up DispatchTask runs
				// on the shared executor.
				removed.active.set(false);
				CameraExecutors.sharedExecutor().execute(new DispatchTask(16, this, removed));
			}
		}
	}

	@Override
	public void handleMessage(ByteBuffer byteBuffer, ByteReply reply) {
		switch (kind) {
		// Kind 8 serves a basic message channel. The reply is a kind-7 instance whose `state` is
		// this handler and whose `target` is the raw reply, which lets sendMessage find the codec.
		case 8: {
			BasicChannel channel = (BasicChannel) this.state;
			try {
				((MessageHandler) this.target).onMessage(((MessageCodec) channel.codec).decodeMessage(byteBuffer), new CameraChannelHandler(7, this, reply));
			} catch (RuntimeException e) {
				Log.e("BasicMessageChannel#" + channel.name, "Failed to handle message", e);
				// A handler exception is logged and answered with a null reply, so the sender
				// still gets a response.
				reply.reply(null);
			}
			return;
		}
		default: {
			MethodChannel channel = (MethodChannel) this.state;
			// Decoding happens outside the try, so a malformed call propagates instead of being
			// answered with an error envelope.
			MethodCall call = channel.codec.decodeMethodCall(byteBuffer);
			try {
				((MethodCallHandler) this.target).onMethodCall(call, new ChannelResult(1, this, reply));
			} catch (RuntimeException e) {
				Log.e("MethodChannel#" + channel.name, "Failed to handle method call", e);
				String message = e.getMessage();
				String stackTraceString = Log.getStackTraceString(e);
				// The error envelope carries the exception message and its stack trace as text.
				reply.reply(channel.codec.encodeErrorEnvelope(message, stackTraceString));
			}
			return;
		}
		}
	}

	@Override
	public void sendMessage(Object obj) {
		switch (kind) {
		case 5: {
			// Kind 5 removes this reply's config generation from the shared queue kept in the
			// triple's first slot.
			Triple triple = (Triple) this.state;
			ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) triple.first;
			ConfigGeneration configGeneration = (ConfigGeneration) this.target;
			queue.remove(configGeneration);

			if (!((ConcurrentLinkedQueue) triple.first).isEmpty()) {
				Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + String.valueOf(configGeneration.generation));
			}
			return;
		}
		default: {
			// Encodes with the codec of the BasicChannel that the parent handler (`state`) holds,
			// then replies with the encoded bytes.
			ByteBuffer encodeMessage = ((MessageCodec) ((BasicChannel) ((CameraChannelHandler) this.state).state).codec).encodeMessage(obj);
			((ByteReply) this.target).reply(encodeMessage);
			return;
		}
		}
	}

	@Override
	public void addListener(Executor executor, Observer onImageAvailableListener) {
		// Registering an observer that is already present replaces it. The old wrapper is
		// deactivated, the new one is stored, and an ObserverUpdateTask receives both on the
		// shared executor.
		synchronized ((HashMap) this.state) {
			ObserverWrapper oldListener = (ObserverWrapper) ((HashMap) this.state).get(onImageAvailableListener);
			if (oldListener != null) {
				oldListener.active.set(false);
			}
			ObserverWrapper obj = new ObserverWrapper(executor, onImageAvailableListener);
			((HashMap) this.state).put(onImageAvailableListener, obj);
			CameraExecutors.sharedExecutor().execute(new ObserverUpdateTask(this, oldListener, obj, 1));
		}
	}

	@Override
	public int getHeight() {
		return ((ImageReaderProxy) this.target).getHeight();
	}

	@Override
	public Surface getSurface() {
		return ((ImageReaderProxy) this.target).getSurface();
	}

	@Override
	public int getWidth() {
		return ((ImageReaderProxy) this.target).getWidth();
	}

	@Override
	public int getMaxImages() {
		return ((ImageReaderProxy) this.target).getMaxImages();
	}

	/**
	 * Looks up the camera control by identifier (requireNonNull throws if it is absent) and
	 * requires its implementation to be a CameraControlImpl. It then registers that
	 * implementation's camera2Control under the identifier chosen on the Dart side.
	 */
	public void createFromCameraControl(Long identifier, Long cameraControlIdentifier) {
		long longValue = cameraControlIdentifier;
		InstanceManager instanceManager = (InstanceManager) this.target;
		CameraControlInternal cameraControl = (CameraControlInternal) instanceManager.getInstance(longValue);
		Objects.requireNonNull(cameraControl);
		CameraControlInternal implementation = cameraControl.getImplementation();
		Preconditions.checkArgument("CameraControl doesn't contain Camera2 implementation.", implementation instanceof CameraControlImpl);
		instanceManager.addDartCreatedInstance(((CameraControlImpl) implementation).camera2Control, identifier);
	}

	/**
	 * Returns null for a null image. A pending request in `state` supplies a one-entry tag bundle
	 * mapping its tag key to its first stage ID; otherwise TagBundle.EMPTY is used.
	 */
	public SettableImageProxy wrapImage(ImageProxy image) {
		if (image == null) {
			return null;
		}
		TagBundle tagBundle;
		if ((ProcessingRequest) this.state == null) {
			tagBundle = TagBundle.EMPTY;
		} else {
			ProcessingRequest request = (ProcessingRequest) this.state;
			Pair pair = new Pair(request.tagBundleKey, request.stageIds.get(0));
			ArrayMap map = new ArrayMap();
			map.put((String) pair.first, pair.second);
			tagBundle = new TagBundle(map);
		}
		// Clearing `state` makes the tag apply to one image only; later images get the empty
		// bundle until a new request is set.
		this.state = null;
		return new SettableImageProxy(image, new Size(image.getWidth(), image.getHeight()), new CaptureResultImageInfo(new TaggedCaptureResult(null, tagBundle, image.getImageInfo().getTimestamp())));
	}

	@Override
	public void onMethodCall(MethodCall call, Result result) {
		HandlerAdapter adapter = (HandlerAdapter) this.state;
		// With a keyboard manager present, only "getKeyboardState" is answered; every other method
		// gets notImplemented.
		if ((KeyboardManager) adapter.target != null) {
			String method = call.method;
			if (!method.equals("getKeyboardState")) {
				((ChannelResult) result).notImplemented();
				return;
			}
			try {
				// Stores an unmodifiable view of the first responder's pressedKeys, so the reply
				// reflects that map without allowing changes to it.
				this.target = Collections.unmodifiableMap(((KeyEmbedderResponder) ((KeyResponder[]) ((KeyboardManager) adapter.target).responders)[0]).pressedKeys);
			} catch (IllegalStateException e) {
				String message = e.getMessage();
				((ChannelResult) result).error(null, "error", message);
				return;
			}
		}
		// Without a keyboard manager, this replies with whatever map `target` already holds, which
		// is an empty map for a fresh kind-1 instance.
		Map pressedState = (Map) this.target;
		((ChannelResult) result).success(pressedState);
	}

	@Override
	public void onSuccess(Object obj) {
		switch (this.kind) {
		case 11:
			Preconditions.checkState((String) null, ((Completer) this.target).set(null));
			return;
		case 12:
			((Consumer) this.target).accept(new SurfaceResult(0, (Surface) this.state));
			return;
		case 15:
			return;
		case 17:
			((CaptureSubmission) this.state).tracker.markComplete();
			return;
		default: {
			FocusMeteringResult meteringResult = (FocusMeteringResult) obj;
			Triple triple = (Triple) this.state;
			BinaryMessenger messenger = (BinaryMessenger) triple.second;
			InstanceManager instanceManager = (InstanceManager) triple.third;
			EmptyCallback callback = new EmptyCallback();

			// The Dart side is told about a metering result only the first time it is seen. The
			// create message carries the new identifier, and the EmptyCallback means the answer is
			// not acted on.
			if (!instanceManager.containsInstance(meteringResult)) {
				Long newIdentifier = instanceManager.addHostCreatedInstance(meteringResult);
				new BasicChannel(2, "dev.flutter.pigeon.FocusMeteringResultFlutterApi.create", messenger, new DefaultMessageCodec(), null)
						.send(new ArrayList(Collections.singletonList(newIdentifier)), new ReplyAdapter(7, callback));
			}

			// The identifier is looked up again so a result that was already known still replies
			// with its existing ID.
			Long identifier = ((InstanceManager) triple.third).getIdentifier(meteringResult);
			((ResultCallback) this.target).success(identifier);
			return;
		}
		}
	}

	@Override
	public void stop() {
		((ImageReaderProxy) this.target).stop();
	}

	/**
	 * Gathers the session configs of attached use cases in insertion order into one
	 * ValidatingBuilder and logs their IDs with the camera ID.
	 */
	public ValidatingBuilder getUseCaseAttachState() {
		ValidatingBuilder state = new ValidatingBuilder();
		ArrayList useCases = new ArrayList();

		for (Map.Entry<String, UseCaseAttachInfo> entry : ((LinkedHashMap<String, UseCaseAttachInfo>) this.state).entrySet()) {
			UseCaseAttachInfo obj = entry.getValue();
			if (obj.attached) {
				state.add(obj.sessionConfig);
				useCases.add(entry.getKey());
			}
		}

		BleUtils.debug("UseCaseAttachState", "All use case: " + useCases + " for camera: " + (String) this.target);
		return state;
	}

	/**
	 * The two getters below return unmodifiable lists, one of session configs and one of use-case
	 * configs, for the attached entries only.
	 */
	public Collection getActiveUseCases() {
		ArrayList collection = new ArrayList();

		for (Map.Entry<String, UseCaseAttachInfo> entry : ((LinkedHashMap<String, UseCaseAttachInfo>) this.state).entrySet()) {
			if (entry.getValue().attached) {
				collection.add(entry.getValue().sessionConfig);
			}
		}

		return Collections.unmodifiableCollection(collection);
	}

	public Collection getActiveSurfaces() {
		ArrayList collection = new ArrayList();

		for (Map.Entry<String, UseCaseAttachInfo> entry : ((LinkedHashMap<String, UseCaseAttachInfo>) this.state).entrySet()) {
			if (entry.getValue().attached) {
				collection.add(entry.getValue().useCaseConfig);
			}
		}

		return Collections.unmodifiableCollection(collection);
	}

	/**
	 * Returns a copy of the map's values, which addCameras fills with camera objects, not ID
	 * strings. The copy is taken under the same lock addCameras uses, so later additions do not
	 * change the returned set.
	 */
	public LinkedHashSet getCameraIds() {
		synchronized (this.target) {
			LinkedHashSet linkedHashSet = new LinkedHashSet(((LinkedHashMap) this.state).values());
			return linkedHashSet;
		}
	}

	@Override
	public String toString() {
		switch (this.kind) {
		case 10:
			// Fields other than the file and the metadata print as the literal null.
			return "OutputFileOptions{mFile=" + ((File) this.target) + ", mContentResolver=" + ((Object) null) + ", mSaveCollection=" + ((Object) null) + ", mContentValues=" + ((Object) null) + ", mOutputStream=" + ((Object) null) + ", mMetadata=" + ((StubProvider) this.state) + "}";
		default:
			return super.toString();
		}
	}

	/**
	 * While the flag is false, each call asks the loader for the constructor again. A
	 * ClassNotFoundException sets the flag, after which every call returns null without a lookup.
	 * Other lookup errors are wrapped in a RuntimeException.
	 */
	public Extractor createExtractor(Object... params) {
		AtomicBoolean lock = (AtomicBoolean) this.state;
		Constructor constructor = null;
		synchronized (lock) {
			if (!((AtomicBoolean) this.state).get()) {
				try {
					constructor = ((ExtensionLoader) this.target).getConstructor();
				} catch (ClassNotFoundException unused) {
					((AtomicBoolean) this.state).set(true);
				} catch (Exception e) {
					throw new RuntimeException("Error instantiating extension", e);
				}
			}
		}

		if (constructor == null) {
			return null;
		}
		// The instance is created outside the lock, and any failure in creating it becomes an
		// IllegalStateException.
		try {
			return (Extractor) constructor.newInstance(params);
		} catch (Exception e) {
			throw new IllegalStateException("Unexpected error creating extractor", e);
		}
	}

	/**
	 * Iterates over a copy of the available IDs while holding the repository lock. Putting an ID
	 * that is already present replaces its camera. On CameraUnavailableException, cameras added
	 * before the failure stay in the map.
	 */
	public void addCameras(CameraFactory cameraInfo) throws InitializationException {
		synchronized (this.target) {
			try {
				for (String cameraId : new LinkedHashSet<String>(cameraInfo.availableCameraIds)) {
					BleUtils.debug("CameraRepository", "Added camera: " + cameraId);
					((LinkedHashMap) this.state).put(cameraId, cameraInfo.getCamera(cameraId));
				}
			} catch (CameraUnavailableException e) {
				throw new InitializationException(e);
			}
		}
	}

	/**
	 * An unknown ID returns false instead of failing.
	 */
	public boolean isUseCaseAttached(String useCaseId) {
		LinkedHashMap attachInfos = (LinkedHashMap) this.state;
		if (!attachInfos.containsKey(useCaseId)) {
			return false;
		}
		return ((UseCaseAttachInfo) attachInfos.get(useCaseId)).attached;
	}

	@Override
	public void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
		// The inner reader receives a ListenerTask bound to this instance and the given listener,
		// not the raw listener.
		ListenerTask wrapped = new ListenerTask(6, this, listener);
		((ImageReaderProxy) this.target).setOnImageAvailableListener(wrapped, executor);
	}

	/**
	 * Unknown IDs are ignored. For a known ID the configs are replaced, but the previous attached
	 * and active flags are kept, so an update never attaches or activates a use case.
	 */
	public void updateUseCase(String useCaseId, SessionConfig sessionConfig, UseCaseConfig useCaseConfig, StreamSpec streamSpec, List captureTypes) {
		LinkedHashMap attachInfos = (LinkedHashMap) this.state;
		if (!attachInfos.containsKey(useCaseId)) {
			return;
		}
		UseCaseAttachInfo updated = new UseCaseAttachInfo(sessionConfig, useCaseConfig, streamSpec, captureTypes);
		UseCaseAttachInfo previous = (UseCaseAttachInfo) attachInfos.get(useCaseId);
		updated.attached = previous.attached;
		updated.active = previous.active;
		attachInfos.put(useCaseId, updated);
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At each call site T is inferred as an unchecked type, so the compiler allows the throw.
		// The cast has no effect at run time, so the original throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write `throw sneakyThrow(...)`.
		throw (T) thrown;
	}
}
