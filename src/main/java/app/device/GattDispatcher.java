/*
 * Wraps one untyped target object and runs several unrelated behaviours over it, each method
 * casting target to the type it expects. The constructor chosen fixes that type: a Delegate, an
 * Operation, codec capabilities, a MeasurementService, or, for the int constructor, a map, an
 * identity set or an EventState. A method whose cast does not match the stored target fails with
 * ClassCastException, so each method must be paired with the right constructor.
 * dispatchCharacteristic turns a GATT characteristic into a numbered DeviceCallback value,
 * setPresent tracks set membership with first/last hooks, and the MeasurementService accessors
 * hand out its parts, some after a readiness check.
 */
package app.device;

import delegate.Delegate;

import camera.flutter.MapHelper;

import transition.Operation;

import codec.CodecQueryException;

import events.EventListener;
import events.EventState;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.view.View;

import device.DeviceCallback;

import com.google.android.gms.common.internal.Preconditions;

import visibility.ViewStates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

import bleutil.BleUtils;

import settings.Settings;

import checks.NullChecks;

import measurement.Config;
import measurement.Logger;
import measurement.MeasurementService;
import measurement.Scheduler;
import measurement.ServiceProvider;
import measurement.Storage;
import measurement.Utils;

import time.TimeSource;

public abstract class GattDispatcher implements EventListener, ServiceProvider {

    /**
     * Object every method works on; its runtime type depends on the constructor, and the
     * no-argument constructor leaves it null until assigned.
     */
    public Object target;

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler requires no throws
        // clause; the RuntimeException return type only lets callers write throw sneakyThrow(th),
        // since this method never returns normally.
        throw (T) th;
    }

    public GattDispatcher() {
    }

    /**
     * Does nothing here; subclasses override it to react to events.
     */
    public void onEvent(int eventID, final Object object) {
    }

    public void dispatchCharacteristic(final BluetoothGattCharacteristic characteristic) {
        // These two UUIDs carry one unsigned byte: value[0] & 255 turns byte 0xC8 into 200 rather
        // than -56.
        if (BleUtils.matchesUuid(characteristic.getUuid(), "00002a19-0000-1000-8000-00805f9b34fb")) {
            ((DeviceCallback) this.target).onValue(2, Integer.valueOf(characteristic.getValue()[0] & 255));
            return;
        }
        if (BleUtils.matchesUuid(characteristic.getUuid(), "00002a96-0000-1000-8000-00805f9b34fb")) {
            ((DeviceCallback) this.target).onValue(10, Integer.valueOf(characteristic.getValue()[0] & 255));
            return;
        }
        // Read the value as a zero-terminated string
        final byte[] value = characteristic.getValue();
        final ArrayList bytes = new ArrayList();
        int i = 0;
        // Stops at the first zero byte or at the end of the array, so {0x41, 0x42, 0x00, 0x43}
        // keeps only the bytes of "AB" and drops the trailing 0x43.
        while (true) {
            if (i >= value.length) {
                break;
            }
            if ((value[i] & 255) == 0) {
                break;
            }
            bytes.add(Integer.valueOf(value[i] & 255));
            i++;
        }
        final byte[] data = new byte[bytes.size()];
        for (int j = 0; j < bytes.size(); j++) {
            data[j] = (byte) ((Integer) bytes.get(j)).intValue();
        }
        // Decoded with the platform default charset.
        final String text = new String(data);
        if (BleUtils.matchesUuid(characteristic.getUuid(), "00002a26-0000-1000-8000-00805f9b34fb")) {
            ((DeviceCallback) this.target).onValue(3, text);
            return;
        }
        if (BleUtils.matchesUuid(characteristic.getUuid(), "00002a27-0000-1000-8000-00805f9b34fb")) {
            ((DeviceCallback) this.target).onValue(4, text);
            return;
        }
        if (BleUtils.matchesUuid(characteristic.getUuid(), "00002a28-0000-1000-8000-00805f9b34fb")) {
            ((DeviceCallback) this.target).onValue(5, text);
            return;
        }
        // Unlike the other text UUIDs, this one passes the raw, untruncated byte array, including
        // any zero bytes.
        if (BleUtils.matchesUuid(characteristic.getUuid(), "00002a23-0000-1000-8000-00805f9b34fb")) {
            ((DeviceCallback) this.target).onValue(6, characteristic.getValue());
            return;
        }
        if (BleUtils.matchesUuid(characteristic.getUuid(), "00002a24-0000-1000-8000-00805f9b34fb")) {
            ((DeviceCallback) this.target).onValue(7, text);
        } else {
            if (BleUtils.matchesUuid(characteristic.getUuid(), "00002a25-0000-1000-8000-00805f9b34fb")) {
                ((DeviceCallback) this.target).onValue(8, text);
                return;
            }
            // A characteristic matching none of the listed UUIDs is dropped without any callback.
            if (BleUtils.matchesUuid(characteristic.getUuid(), "00002a29-0000-1000-8000-00805f9b34fb")) {
                ((DeviceCallback) this.target).onValue(9, text);
            }
        }
    }

    /**
     * Treats target as a Set, such as the identity set from the int constructor with 4, and
     * records its size before the change so the hooks fire only when the set turns non-empty or
     * empty.
     */
    public void setPresent(Object obj, boolean present) {
        Set set = (Set) this.target;
        int size = set.size();
        if (present) {
            set.add(obj);
            // Size 0 before adding means this object made the set non-empty; adding an object
            // already in a non-empty set changes nothing and fires no hook.
            if (size == 0) {
                onFirstAdded();
                return;
            }
            return;
        }
        // remove returns false for an absent object, so removing something not in the set never
        // fires onLastRemoved; a successful remove at size 1 leaves the set empty.
        if (set.remove(obj) && size == 1) {
            onLastRemoved();
        }
    }

    /**
     * Config, context, time source and settings are returned as stored, with no readiness check,
     * unlike storage, utils, logger and scheduler.
     */
    public Config getPropertyChild() {
        return ((MeasurementService) this.target).config;
    }

    public Storage setPropertyChild() {
        MeasurementService service = (MeasurementService) this.target;
        Storage storage = service.storage;
        // checkInitialized runs before storage is handed out; GetMethodId applies the same check
        // to utils.
        MeasurementService.checkInitialized(storage);
        return storage;
    }

    public Utils GetMethodId() {
        MeasurementService service = (MeasurementService) this.target;
        Utils utils = service.utils;
        MeasurementService.checkInitialized(utils);
        return utils;
    }

    /**
     * Only performs checks: the scheduler must pass checkActive, then checkOnThread is called on
     * it; nothing is released here.
     */
    public void destroy() {
        MeasurementService service = (MeasurementService) this.target;
        Scheduler scheduler = service.scheduler;
        MeasurementService.checkActive(scheduler);
        scheduler.checkOnThread();
    }

    @Override
    public Context getAccessFlags() {
        return ((MeasurementService) this.target).context;
    }

    @Override
    public TimeSource getName() {
        return ((MeasurementService) this.target).timeSource;
    }

    @Override
    public Settings getSignature() {
        return ((MeasurementService) this.target).settings;
    }

    @Override
    public Logger AppendString() {
        MeasurementService service = (MeasurementService) this.target;
        Logger logger = service.logger;
        // Logger and scheduler go through checkActive rather than checkInitialized.
        MeasurementService.checkActive(logger);
        return logger;
    }

    @Override
    public Scheduler AppendChar() {
        MeasurementService service = (MeasurementService) this.target;
        Scheduler scheduler = service.scheduler;
        MeasurementService.checkActive(scheduler);
        return scheduler;
    }

    /**
     * Stores the delegate without a null check, unlike the Operation and MeasurementService
     * constructors.
     */
    public GattDispatcher(Delegate delegate) {
        this.target = delegate;
    }

    public GattDispatcher(Operation operation) {
        NullChecks.checkParameter(operation, "operation");
        this.target = operation;
    }

    public GattDispatcher(MediaCodecInfo mediaCodecInfo, String str) {
        try {
            try {
                MediaCodecInfo.CodecCapabilities codecCapabilitiesForType = mediaCodecInfo.getCapabilitiesForType(str);
                // requireNonNull makes a null capabilities result throw NullPointerException,
                // which the RuntimeException catch wraps like any other lookup failure, with the
                // mime type in the message.
                Objects.requireNonNull(codecCapabilitiesForType);
                this.target = codecCapabilitiesForType;
            } catch (RuntimeException e) {
                throw new CodecQueryException(MapHelper.concat("Unable to get CodecCapabilities for mime: ", str), e);
            }
        } catch (Throwable th) {
            // Any throwable, including the CodecQueryException, escapes unchanged through
            // sneakyThrow, so this constructor needs no throws clause.
            throw sneakyThrow(th);
        }
    }

    public GattDispatcher(MeasurementService service) {
        Preconditions.checkNotNull(service);
        this.target = service;
    }

    public GattDispatcher(int i) {
        // Case 4 builds a set that compares elements by reference, as setPresent can use; case 6
        // builds an EventState; every other value, including unknown ones, gets an
        // insertion-ordered LinkedHashMap.
        switch (i) {
            case 1:
            case 7:
                this.target = new LinkedHashMap();
                break;
            case 2:
                this.target = new LinkedHashMap();
                break;
            case 3:
                this.target = new LinkedHashMap();
                break;
            case 4:
                this.target = Collections.newSetFromMap(new IdentityHashMap());
                break;
            case 5:
                this.target = new LinkedHashMap();
                break;
            case 6:
                this.target = new EventState();
                break;
            default:
                this.target = new LinkedHashMap();
                break;
        }
    }

    /**
     * Called by setPresent when the set goes from empty to one element; empty here so subclasses
     * can override it.
     */
    public void onFirstAdded() {
    }

    public void onLastRemoved() {
    }

    public void onCounterChanged(int i, long j7) {
    }

    /**
     * Returns true when the fragment's current visibility state equals operation.finalState, or
     * when neither of them is 2; a missing view counts as state 0.
     */
    public boolean isVisibilityUnchanged() {
        Operation operation = (Operation) this.target;
        View view = operation.fragment.view;
        int state = view != null ? ViewStates.fromView(view) : 0;
        // Example: current 1 and final 3 gives true because neither is 2; current 2 and final 1
        // gives false.
        return state == operation.finalState || (state != 2 && operation.finalState != 2);
    }
}
