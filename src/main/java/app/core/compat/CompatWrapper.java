/*
 * Wraps one object per instance and acts, depending on the constructor used, as a content-info
 * view, a list layout's child-bounds helper, a holder for an XML parser factory, a capture-session
 * failure callback, a dynamic-range or camera access holder, or a Bluetooth sensor listener. The
 * int kind and the final wrapped field are the only state. Most interface methods cast wrapped to
 * the type their role expects, so a method called on an instance built for another role throws
 * ClassCastException. The sensor callbacks read a Settings object and reach the sensor manager
 * through its store's target. They update that manager's maps and post follow-up tasks to the main
 * looper.
 */
package app.core.compat;

import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.dispatch.TaskRunner;
import app.platform.ArmBandCallback;
import app.platform.BoxingSensorManager;
import app.platform.ErrorStatusTask;
import app.platform.MultiTypeAdapter;
import app.platform.StatusNotifyTask;
import app.settings.Settings;
import bluetooth.BluetoothListener;
import camera.flutter.MapHelper;
import device.sync.ResultCode;
import scan.ScanController;
import tasks.MainThreadTask;
import text.StringMatcher;
import device.QuirkRegistry;

public final class CompatWrapper implements content.ContentInfoCompat, layout.ChildBoundsCallback, loaders.LoadableParser, app.concurrent.FutureCallback, BluetoothListener {
    // kind tells which role this instance plays and what type wrapped holds
    public final int kind;
    /**
     * Fixed at construction; its runtime type must match what this instance's methods cast it to.
     */
    public final Object wrapped;

    /**
     * Kinds 9 and 10 take whatever QuirkRegistry.quirks holds for the given quirk class. Every
     * other kind gets a fresh XmlPullParserFactory, which parse() later uses.
     */
    public CompatWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.wrapped = QuirkRegistry.quirks.get(SmallDisplaySizeQuirk.class);
                return;
            case 10:
                this.wrapped = QuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            default:
                try {
                    this.wrapped = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    // A factory creation failure is rethrown unchecked, so a broken XML setup
                    // fails here rather than at the first parse.
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
        }
    }

    /**
     * Stores any object under any kind without checks, so the caller must pair them for later
     * casts to succeed.
     */
    public CompatWrapper(Object wrapped, int kind) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    /**
     * Kind 4 picks the camera access class by API level. API 28 and up passes no handler wrapper,
     * while 24 to 27 and older versions wrap the Handler in a CallbackHandler.
     */
    public CompatWrapper(CameraDevice cameraDevice, Handler handler) {
        this.kind = 4;
        Object obj;
        if (Build.VERSION.SDK_INT >= 28) {
            // Only this path rejects a null device up front with NullPointerException.
            obj = new camera2.CameraDeviceAccess28(Objects.requireNonNull(cameraDevice), null);
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                obj = new camera2.CameraDeviceAccess24(cameraDevice, new camera2.CallbackHandler(handler));
            } else {
                obj = new camera2.LegacyCameraAccess(cameraDevice, new camera2.CallbackHandler(handler));
            }
        }
        this.wrapped = obj;
    }

    public CompatWrapper(CameraCaptureSession cameraCaptureSession, Handler handler) {
        this.kind = 3;
        // Kind 3 uses the same split as the camera device constructor but with 28 as the only
        // threshold, so below it the session goes to the legacy access class.
        this.wrapped = Build.VERSION.SDK_INT >= 28 ? new camera2.CaptureSessionAccess28(cameraCaptureSession, null) : new camera2.LegacyCameraAccess(cameraCaptureSession, new camera2.CallbackHandler(handler));
    }

    public CompatWrapper(ContentInfo contentInfo) {
        this.kind = 7;
        // The getClass() call serves as a null check: a null ContentInfo throws
        // NullPointerException before it is stored.
        contentInfo.getClass();
        this.wrapped = contentInfo;
    }

    /**
     * Builds a kind 6 wrapper from the camera's reported dynamic-range profiles on API 33 or
     * newer.
     */
    public static CompatWrapper fromCharacteristics(camera2.CameraCharacteristicsAccess characteristics) {
        CompatWrapper compatWrapper = null;
        if (Build.VERSION.SDK_INT >= 33) {
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles != null) {
                boolean apiSupported = Build.VERSION.SDK_INT >= 33;
                // The precondition repeats the outer API check, so on this path apiSupported is
                // always true.
                checks.Preconditions.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", apiSupported);
                compatWrapper = new CompatWrapper(new camera2.DynamicRangesApi33(dynamicRangeProfiles), 6);
            }
        }
        // Falls back to camera2.StandardDynamicRanges.INSTANCE below API 33, or when the characteristics report no profiles.
        return compatWrapper == null ? camera2.StandardDynamicRanges.INSTANCE : compatWrapper;
    }

    /**
     * This and the other ContentInfo accessors work only on kind 7 instances.
     */
    @Override
    public final ClipData getClip() {
        return ((ContentInfo) this.wrapped).getClip();
    }

    /**
     * Here wrapped must be a ScanController whose callback is an ArmBandCallback. The method
     * disconnects all sensors of that callback's owner, then posts a MainThreadTask with argument
     * 16 so the follow-up runs on the main thread.
     */
    public final void onBleScanFailed() {
        BoxingSensorManager boxingSensorManager = ((ArmBandCallback) ((ScanController) this.wrapped).callback).owner;
        boxingSensorManager.getClass();
        Log.d("Android:BoxingSensor", "bleScanCallBack ble status false");
        boxingSensorManager.disconnectAllSensors();
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(boxingSensorManager, 16));
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The whole body holds the session's lock, so releasing surfaces and checking the state
        // cannot interleave with other code holding that lock.
        synchronized (((camera2.CaptureSession) this.wrapped).lock) {
            ((camera2.CaptureSession) this.wrapped).surfaces.release();
            // The state is turned into an ordinal through OpcodeTable so it can be compared with
            // plain numbers.
            int state = OpcodeTable.ordinalOf(((camera2.CaptureSession) this.wrapped).state);
            // A cancellation never closes the session. Any other failure is logged and the session
            // finished, but only in states 3, 5 or 6, all while holding the session's lock.
            if ((state == 3 || state == 5 || state == 6) && !(throwable instanceof CancellationException)) {
                logging.BleUtils.logError("CaptureSession", "Opening session with fail ".concat(states.StateNames.sessionState(((camera2.CaptureSession) this.wrapped).state)), throwable);
                ((camera2.CaptureSession) this.wrapped).finish();
            }
        }
    }

    @Override
    public final void onMessage(String message) {
        Settings settings = (Settings) this.wrapped;
        MultiTypeAdapter multiTypeAdapter = settings.store;
        // getClass() throws if the settings have no store, before the message is looked at.
        multiTypeAdapter.getClass();
        // Only messages that contain "bluetooth disconnected" take effect. The
        // device is dropped from both sensor maps before the error task is posted to the main
        // thread.
        if (message != null && StringMatcher.contains(message, "bluetooth disconnected")) {
            BluetoothDevice device = settings.getDevice();
            BoxingSensorManager boxingSensorManager = (BoxingSensorManager) multiTypeAdapter.target;
            // Both maps are keyed by the device address. A device found in neither map still gets
            // the error task, posted with argument 2.
            if (boxingSensorManager.boxingSensorMap.containsKey(device.getAddress())) {
                boxingSensorManager.boxingSensorMap.remove(device.getAddress());
            }
            if (boxingSensorManager.heartRateSensorMap.containsKey(device.getAddress())) {
                boxingSensorManager.heartRateSensorMap.remove(device.getAddress());
            }
            new Handler(Looper.getMainLooper()).post(new ErrorStatusTask(boxingSensorManager, device, 2));
        }
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) this.wrapped).getFlags();
    }

    /**
     * Parent bounds are the inner padding edges: start is the left padding, and end is the width
     * minus the right padding.
     */
    @Override
    public final int getParentEnd() {
        layout.ListLayout layoutManager = (layout.ListLayout) this.wrapped;
        // Example: width 1080 and right padding 48 give 1032.
        return layoutManager.width - layoutManager.getPaddingRight();
    }

    @Override
    public final int getChildStart(View view) {
        // The cast requires ListLayoutParams. The getClass() call on the layout only checks that
        // wrapped is non-null.
        ViewGroup.MarginLayoutParams layoutParams = (layout.ListLayoutParams) view.getLayoutParams();
        ((layout.ListLayout) this.wrapped).getClass();
        // Subtracts the decoration top and the top margin from the view top. For example, top 200,
        // decoration top 8 and margin 16 give 176.
        return view.getTop() - ((layout.ListLayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public final ContentInfo getWrapped() {
        return (ContentInfo) this.wrapped;
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.wrapped).getSource();
    }

    @Override
    public final Object parse(Uri uri, loaders.DataSourceInputStream inputStream) throws IOException {
        try {
            // Each call builds a new parser from the factory held in wrapped. It feeds the stream
            // with a null encoding, so the parser detects the encoding, and hands the parser to a
            // ManifestParser given the URI string.
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.wrapped).newPullParser();
            newPullParser.setInput(inputStream, null);
            return new manifest.ManifestParser(uri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            // XML syntax errors become a malformed-manifest ParserException with no message, while
            // IOException is not caught here.
            throw media.ParserException.createForMalformedManifest(null, e);
        }
    }

    @Override
    public final void onEvent(int code, Object result) {
        Settings settings = (Settings) this.wrapped;
        // Every event first goes to Settings.handleResult together with the store, whatever its
        // code.
        settings.handleResult(result, code, settings.store);
        int taskKind = 8;
        // code indexes ResultCode.values(), so a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        ResultCode resultCode = ResultCode.values()[code];
        if (resultCode == ResultCode.ResultRTFistInfo) {
            BoxingSensorManager boxingSensorManager = (BoxingSensorManager) settings.store.target;
            if (result != null) {
                try {
                    Map map = (Map) result;
                    BluetoothDevice device = settings.getDevice();
                    Object fistType = map.get("fistType");
                    // fistType "1" gives Punch and "2" gives Hook. Any other value, including a
                    // missing one, gives StraightPunch.
                    String fistName = Objects.equals(fistType, "1") ? "Punch" : Objects.equals(fistType, "2") ? "Hook" : "StraightPunch";
                    // only report a punch once per fist number and device
                    if (!Objects.equals(boxingSensorManager.pendingSensors.get(device.getAddress()), String.valueOf(map.get("fistNumber")))) {
                        // pendingSensors keeps the last fist number per address as a string. For
                        // example, after fistNumber 5, a repeated 5 is dropped and a 6 is stored
                        // and posted.
                        HashMap hashMap = boxingSensorManager.pendingSensors;
                        String address = device.getAddress();
                        hashMap.put(address, String.valueOf(map.get("fistNumber")));
                        // The task with kind 8 carries the device, the raw map and the fist name
                        // to the main thread. Any exception in this block is swallowed, so a
                        // malformed map posts nothing.
                        new Handler(Looper.getMainLooper()).post(new TaskRunner(boxingSensorManager, device, map, fistName, taskKind));
                    }
                } catch (Exception e) {
                }
            }
        } else if (resultCode == ResultCode.ResultRecordData) {
            settings.store.getClass();
        } else if (resultCode != ResultCode.FBKResultBoxingAxis) {
            if (resultCode == ResultCode.FBKResultBoxingAxisSwitch) {
                ((Boolean) result).getClass();
                settings.store.getClass();
            } else if (resultCode == ResultCode.FBKResultAxisList) {
                Map map2 = (Map) result;
                // sortNo and timestamps must be numeric strings: Integer.valueOf throws
                // NumberFormatException otherwise, and a non-String value throws
                // ClassCastException.
                Integer sortNo = Integer.valueOf((String) map2.get("sortNo"));
                Integer timestamps = Integer.valueOf((String) map2.get("timestamps"));
                List axisDataList = (List) map2.get("axisDataList");
                settings.store.getClass();
            }
        }
    }

    /**
     * A successful result needs no action, and only failures touch the capture session.
     */
    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final View getChildAt(int index) {
        return ((layout.ListLayout) this.wrapped).getChildAt(index);
    }

    @Override
    public final String toString() {
        // Only kind 7 gets a descriptive form, and the other kinds fall back to Object's default.
        switch (this.kind) {
            case 7:
                return "ContentInfoCompat{" + ((ContentInfo) this.wrapped) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void onClosed() {
        // Treats closing as a Bluetooth disconnect and posts an ErrorStatusTask with argument 3
        // for the current device. Unlike onMessage, it leaves the sensor maps untouched.
        Settings settings = (Settings) this.wrapped;
        BoxingSensorManager boxingSensorManager = (BoxingSensorManager) settings.store.target;
        boxingSensorManager.getClass();
        Log.d("Android:BoxingSensor", "bleBoxingCallBack bleConnectError Bluetooth is disconnected");
        BluetoothDevice device = settings.getDevice();
        new Handler(Looper.getMainLooper()).post(new ErrorStatusTask(boxingSensorManager, device, 3));
    }

    @Override
    public final void onMetadata(HashMap hashMap) {
        Settings settings = (Settings) this.wrapped;
        // Metadata maps go unchanged to Settings.handleInfoMap along with the store.
        settings.handleInfoMap(hashMap, settings.store);
    }

    @Override
    public final void onBatch(ArrayList arrayList) {
    }

    /**
     * Opening only checks that the store is present, since getClass() throws on null, and posts
     * nothing.
     */
    @Override
    public final void onOpened() {
        ((Settings) this.wrapped).store.getClass();
    }

    @Override
    public final void onStateChanged(int status) {
        Settings settings = (Settings) this.wrapped;
        BoxingSensorManager boxingSensorManager = (BoxingSensorManager) settings.store.target;
        boxingSensorManager.getClass();
        // Every status is logged with its name from MapHelper before any filtering.
        Log.d("Android:BoxingSensor", "bleBoxingCallBack bleConnectStatus " + MapHelper.bleStateName(status) + " " + settings);
        // Only statuses 7 and 12 reach the main thread, as a StatusNotifyTask with argument 3. Any
        // other status is logged only.
        if (status != 0 && (status == 7 || status == 12)) {
            BluetoothDevice device = settings.getDevice();
            new Handler(Looper.getMainLooper()).post(new StatusNotifyTask(boxingSensorManager, device, status, 3));
        }
    }

    @Override
    public final int getParentStart() {
        return ((layout.ListLayout) this.wrapped).getPaddingLeft();
    }

    @Override
    public final int getChildEnd(View view) {
        // As in getChildStart(), the params must be ListLayoutParams, and both the decoration
        // inset and the margin push the bound outward.
        ViewGroup.MarginLayoutParams layoutParams = (layout.ListLayoutParams) view.getLayoutParams();
        ((layout.ListLayout) this.wrapped).getClass();
        // Mirrors getChildStart(): bottom 500, the decoration bottom 8 and margin 16 give 524.
        return view.getBottom() + ((layout.ListLayoutParams) view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
    }
}
