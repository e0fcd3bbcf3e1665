/*
 * Holds one of two sets of state, chosen by the constructor and recorded in kind. The constructor
 * taking a Context and a BluetoothListener builds a BleManager with its own command queue and
 * registers a broadcast receiver. That session starts disabled and with no transport. setState
 * then builds the transport handler for a numbered state. sendMessage and sendEvent go through the
 * manager's queue or that transport, or report onClosed to the listener when the session is not
 * enabled. The seven-argument constructor reuses the same untyped fields for a port, proxy lookup,
 * sync context, parser, timer, log and executor, and toString names them only for that kind.
 */
package bluetooth;

import strings.ToStringHelper;

import bridge.BleLogger;
import callbacks.ConfigParser;

import listener.DataListener;

import block.ConfigBlock;

import command.CommandBuilder;

import hooks.EventHook;

import rpc.ChannelLog;
import rpc.ProxyLookup;
import rpc.SyncContext;

import rpcimpl.CallExecutor;
import rpcimpl.ChannelLogImpl;
import rpcimpl.DefaultProxyLookup;
import rpcimpl.TimerService;

import writer.ByteWriter;

import dispatch.ResultDispatcher;

import commands.DeviceCommands;

import app.ble.BleGattCallback;
import app.ble.BleManager;
import app.ble.BleReceiver;
import app.ble.ScanCallback;

import app.device.GattDispatcher;

import app.gatt.CharacteristicHandler;

import ble.wristband.WristbandGattHandler;

import device.DeviceCallback;

import queue.CommandQueue;

import strings.ToStrings;

import protocol.ble.BleProtocolHandler;

import wearable.bluetooth.GattDataHandler;

import basic.BasicGattHandler;

import buffers.FrameBuffer;

import checks.Checks;

import app.protocol.DeviceProtocol;

import app.reading.ReadingListener;

import packets.PacketBuilder;

import command.BleCommand;

import stream.StreamingHandler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public final class BluetoothSession {
    /**
     * 0 for the Context constructor and 1 for the seven-argument one; toString and the meaning of
     * every Object field below depend on it.
     */
    public final int kind;
    /**
     * In kind 0, the handler built by the last setState call that matched a known state, and null
     * before that; in kind 1, the SyncContext.
     */
    public Object transport;
    /**
     * In kind 0, the last value passed to setState, and 0 until then; in kind 1, the default port.
     */
    public int state;
    /**
     * Boolean.FALSE in kind 0, and sendMessage and sendEvent read it as a Boolean; in kind 1, the
     * service config parser.
     */
    public Object enabled;
    /**
     * The BluetoothListener in kind 0 and the executor in kind 1.
     */
    public final Object listener;
    /**
     * A ConfigBlock in kind 0 and the channel log in kind 1; scheduler below likewise holds a
     * PacketBuilder or the timer service.
     */
    public final Object channelLogger;
    public final Object scheduler;
    /**
     * In kind 0, a DeviceCallback bound to this session that setState sets as target on every
     * transport it builds; null in kind 1.
     */
    public final Object overrideAuthority;
    /**
     * The BleManager in kind 0 and the proxy lookup in kind 1.
     */
    public final Object config;

    public BluetoothSession(Context context, BluetoothListener bluetoothListener) {
        this.kind = 0;
        this.enabled = Boolean.FALSE;
        PacketBuilder packetBuilder = new PacketBuilder(6);
        this.scheduler = packetBuilder;
        ConfigBlock configBlock = new ConfigBlock(6);
        this.channelLogger = configBlock;
        BleLogger bleLogger = new BleLogger(this, 17);
        DeviceCallback deviceCallback = new DeviceCallback(this, 21);
        this.overrideAuthority = deviceCallback;
        // The manager starts idle: not busy, no device, an empty address, no pending command, not
        // disconnected by the user, and both the state code and the last state set to 1.
        BleManager bleManager = new BleManager();
        bleManager.bleBusyTimeoutCount = 0;
        bleManager.busy = false;
        bleManager.device = null;
        bleManager.deviceAddress = "";
        bleManager.disconnectedByUser = false;
        // The queue gets its own list and lock, and sendMessage enqueues into it.
        CommandQueue commandQueue = new CommandQueue();
        commandQueue.commands = new ArrayList();
        commandQueue.lock = new ReentrantLock();
        bleManager.commandQueue = commandQueue;
        bleManager.pendingCommand = null;
        bleManager.stateCode = 1;
        bleManager.lastState = 1;
        bleManager.services = new ArrayList();
        bleManager.characteristics = new ArrayList();
        bleManager.scanCallback = new ScanCallback(bleManager, 0);
        bleManager.gattCallback = new BleGattCallback(bleManager);
        // The receiver follows the link and the adapter for the manager, on the application context.
        IntentFilter linkFilter = new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED");
        linkFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        linkFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        context.getApplicationContext().registerReceiver(new BleReceiver(bleManager, 0), linkFilter);
        bleManager.lock = new ReentrantLock();
        bleManager.queue = new ArrayList();
        bleManager.context = context.getApplicationContext();
        bleManager.logger = bleLogger;
        // getDefaultAdapter returns null on a device without Bluetooth, so bluetoothAdapter can be
        // null.
        bleManager.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.config = bleManager;
        // state and transport are not set here, so they stay 0 and null until setState is called,
        // and enabled stays FALSE.
        this.listener = bluetoothListener;
    }

    /**
     * Queues the message as a type 6 BleCommand whose uuid is the string. While enabled is false,
     * it only calls the listener's onClosed and queues nothing.
     */
    public final void sendMessage(String str) {
        if (!((Boolean) this.enabled).booleanValue()) {
            ((BluetoothListener) this.listener).onClosed();
            return;
        }
        BleManager bleManager = (BleManager) this.config;
        BleCommand command = new BleCommand();
        command.uuid = str;
        command.type = 6;
        bleManager.commandQueue.enqueue(command);
    }

    /**
     * With enabled true, the event goes to the transport. With enabled false, it still goes there
     * in states 2, 15 and 16, and any other state calls onClosed instead. For example, with
     * enabled false, sendEvent in state 15 reaches the transport, but in state 1 the listener gets
     * onClosed.
     */
    public final void sendEvent(int type, Object data) {
        if (((Boolean) this.enabled).booleanValue()) {
            ((GattDispatcher) this.transport).onEvent(type, data);
        } else {
            if (this.state == 2 || this.state == 15 || this.state == 16) {
                ((GattDispatcher) this.transport).onEvent(type, data);
                return;
            }
            ((BluetoothListener) this.listener).onClosed();
        }
    }

    /**
     * Records state on the session and as the manager's stateCode before choosing a handler, so
     * even an unknown state updates both.
     */
    public final void setState(int state) {
        this.state = state;
        ((BleManager) this.config).stateCode = state;
        Object overrideAuthority = this.overrideAuthority;
        // Every branch stores its handler here, so each handler type must be assignable to
        // GattDispatcher; the handler becomes transport at the end.
        GattDispatcher gattDataHandler = null;
        // States 1, 3, 11 and 12 build a GattDataHandler with a different constructor number. Each
        // sets the shared callback as target and a CommandBuilder(2) as builder, then wraps an
        // EventHook and a ResultDispatcher bound to the handler. State 1 puts the hook in the
        // ByteWriter sink and the dispatcher in the DataListener helper, while 3, 11 and 12 swap
        // them.
        if (state == 1) {
            GattDataHandler gattDataHandler2 = new GattDataHandler(5);
            gattDataHandler = gattDataHandler2;
            EventHook hook = new EventHook(gattDataHandler2, 17);
            ResultDispatcher resultDispatcher = new ResultDispatcher(gattDataHandler, 18);
            gattDataHandler2.target = (DeviceCallback)overrideAuthority;
            gattDataHandler2.builder = new CommandBuilder(2);
            gattDataHandler2.sink = new ByteWriter(hook);
            gattDataHandler2.helper = new DataListener(resultDispatcher);
        } else if (state == 3) {
            GattDataHandler gattDataHandler2 = new GattDataHandler(4);
            gattDataHandler = gattDataHandler2;
            ResultDispatcher resultDispatcher2 = new ResultDispatcher(gattDataHandler, 13);
            EventHook hook2 = new EventHook(gattDataHandler2, 12);
            gattDataHandler2.target = (DeviceCallback)overrideAuthority;
            gattDataHandler2.builder = new CommandBuilder(2);
            gattDataHandler2.sink = new ByteWriter(resultDispatcher2);
            gattDataHandler2.helper = new DataListener(hook2);
        } else if (state == 9) {
            GattDataHandler gattDataHandler3 = new GattDataHandler(0);
            gattDataHandler = gattDataHandler3;
            BleLogger bleLogger = new BleLogger(gattDataHandler3, 22);
            DeviceCallback deviceCallback = new DeviceCallback(gattDataHandler3, 25);
            gattDataHandler3.target = (DeviceCallback)overrideAuthority;
            gattDataHandler3.builder = new CommandBuilder(2);
            gattDataHandler3.sink = new ByteWriter(bleLogger);
            gattDataHandler3.helper = new DataListener(deviceCallback);
        } else if (state == 10) {
            WristbandGattHandler wristbandGattHandler = new WristbandGattHandler();
            gattDataHandler = wristbandGattHandler;
            BleLogger bleLogger2 = new BleLogger(wristbandGattHandler, 19);
            DeviceCallback deviceCallback2 = new DeviceCallback(wristbandGattHandler, 22);
            wristbandGattHandler.target = (DeviceCallback)overrideAuthority;
            wristbandGattHandler.commandBuilder = new PacketBuilder(7);
            wristbandGattHandler.userProfile = new CommandBuilder(2);
            wristbandGattHandler.byteWriter = new ByteWriter(bleLogger2);
            wristbandGattHandler.dataListener = new DataListener(deviceCallback2);
        } else if (state == 11) {
            GattDataHandler gattDataHandler4 = new GattDataHandler(3);
            gattDataHandler = gattDataHandler4;
            ResultDispatcher resultDispatcher3 = new ResultDispatcher(gattDataHandler, 12);
            EventHook hook3 = new EventHook(gattDataHandler4, 11);
            gattDataHandler4.target = (DeviceCallback)overrideAuthority;
            gattDataHandler4.builder = new CommandBuilder(2);
            gattDataHandler4.sink = new ByteWriter(resultDispatcher3);
            gattDataHandler4.helper = new DataListener(hook3);
        } else if (state == 12) {
            GattDataHandler gattDataHandler5 = new GattDataHandler(2);
            gattDataHandler = gattDataHandler5;
            ResultDispatcher resultDispatcher4 = new ResultDispatcher(gattDataHandler, 6);
            EventHook hook4 = new EventHook(gattDataHandler5, 6);
            gattDataHandler5.target = (DeviceCallback)overrideAuthority;
            gattDataHandler5.builder = new CommandBuilder(2);
            gattDataHandler5.sink = new ByteWriter(resultDispatcher4);
            gattDataHandler5.helper = new DataListener(hook4);
        } else if (state == 13) {
            GattDataHandler gattDataHandler6 = new GattDataHandler(1);
            gattDataHandler = gattDataHandler6;
            DeviceCallback deviceCallback3 = new DeviceCallback(gattDataHandler6, 29);
            BleLogger bleLogger3 = new BleLogger(gattDataHandler6, 26);
            gattDataHandler6.target = (DeviceCallback)overrideAuthority;
            gattDataHandler6.builder = new CommandBuilder(2);
            gattDataHandler6.sink = new ByteWriter(deviceCallback3);
            gattDataHandler6.helper = new DataListener(bleLogger3);
        } else if (state == 7) {
            BasicGattHandler basicHandler = new BasicGattHandler(0);
            gattDataHandler = basicHandler;
            basicHandler.target = (DeviceCallback)overrideAuthority;
        } else if (state == 6) {
            BasicGattHandler basicHandler2 = new BasicGattHandler(3);
            gattDataHandler = basicHandler2;
            basicHandler2.target = (DeviceCallback)overrideAuthority;
        } else if (state == 2) {
            GattDataHandler gattDataHandler7 = new GattDataHandler((DeviceCallback)overrideAuthority);
            gattDataHandler = gattDataHandler7;
        } else if (state == 5) {
            GattDataHandler gattDataHandler8 = new GattDataHandler((DeviceCallback)overrideAuthority);
            gattDataHandler = gattDataHandler8;
        } else if (state == 14) {
            StreamingHandler streamingHandler = new StreamingHandler();
            gattDataHandler = streamingHandler;
            streamingHandler.frames = new ArrayList();
            streamingHandler.inputBuffer = new FrameBuffer();
            streamingHandler.outputBuffer = new FrameBuffer();
            streamingHandler.position = 0;
            ResultDispatcher resultDispatcher5 = new ResultDispatcher(gattDataHandler, 11);
            streamingHandler.target = (DeviceCallback)overrideAuthority;
            streamingHandler.config = new ConfigBlock(19);
            ResultDispatcher resultDispatcher6 = new ResultDispatcher(9);
            resultDispatcher6.next = resultDispatcher5;
            streamingHandler.dispatcher = resultDispatcher6;
            streamingHandler.setUp();
        } else if (state == 15) {
            CharacteristicHandler characteristicHandler = new CharacteristicHandler();
            gattDataHandler = characteristicHandler;
            characteristicHandler.enabled = false;
            EventHook hook5 = new EventHook(characteristicHandler, 24);
            characteristicHandler.target = (DeviceCallback)overrideAuthority;
            characteristicHandler.protocol = new DeviceProtocol(23);
            ReadingListener guardedCallback = new ReadingListener(7);
            guardedCallback.active = false;
            guardedCallback.owner = hook5;
            characteristicHandler.listener = guardedCallback;
        } else if (state == 16) {
            BleProtocolHandler handler = new BleProtocolHandler((DeviceCallback)overrideAuthority);
            gattDataHandler = handler;
        } else if (state == 17) {
            BleProtocolHandler handler = new BleProtocolHandler((DeviceCallback)overrideAuthority);
            gattDataHandler = handler;
        } else if (state == 18) {
            BasicGattHandler basicHandler4 = new BasicGattHandler(2);
            gattDataHandler = basicHandler4;
            basicHandler4.target = (DeviceCallback)overrideAuthority;
        } else if (state == 19) {
            BleProtocolHandler bleProtocolHandler2 = new BleProtocolHandler(1);
            gattDataHandler = bleProtocolHandler2;
            bleProtocolHandler2.target2 = new DeviceCommands(16);
            bleProtocolHandler2.target = (DeviceCallback)overrideAuthority;
        } else if (state == 20) {
            BleProtocolHandler bleProtocolHandler = new BleProtocolHandler(2);
            gattDataHandler = bleProtocolHandler;
            bleProtocolHandler.target2 = new PacketBuilder(25);
            bleProtocolHandler.target = (DeviceCallback)overrideAuthority;
        } else {
            // Any state without a branch, such as 0, 4, 8 or 22, returns here. transport then
            // keeps the previous handler while state and stateCode already hold the new value; for
            // example, setState(4) after setState(1) leaves the state 1 handler in place.
            if (state != 21) {
                return;
            }
            BasicGattHandler basicHandler5 = new BasicGattHandler(1);
            gattDataHandler = basicHandler5;
            basicHandler5.target = (DeviceCallback)overrideAuthority;
        }
        this.transport = gattDataHandler;
    }

    @Override
    public final String toString() {
        // Only kind 1 gets named fields; kind 0 falls back to Object.toString.
        switch (this.kind) {
            case 1:
                ToStringHelper builder = ToStrings.helperFor(this);
                // state is reported as defaultPort in decimal. Each other field is cast to the
                // type it holds in kind 1, which matches that constructor's arguments.
                builder.addString("defaultPort", String.valueOf(this.state));
                builder.addObject((ProxyLookup) this.config, "proxyDetector");
                builder.addObject((SyncContext) this.transport, "syncContext");
                builder.addObject((ConfigParser) this.enabled, "serviceConfigParser");
                builder.addObject((ScheduledExecutorService) this.scheduler, "scheduledExecutorService");
                builder.addObject((ChannelLog) this.channelLogger, "channelLogger");
                builder.addObject((Executor) this.listener, "executor");
                builder.addObject((String) this.overrideAuthority, "overrideAuthority");
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Builds a kind 1 session. Only defaultPort and proxyDetector go through checkNotNull, and the
     * remaining arguments are stored unchecked. Assigning defaultPort to the int state unboxes it,
     * so a null port throws NullPointerException at that point if not before.
     */
    public BluetoothSession(Integer defaultPort, DefaultProxyLookup proxyDetector, SyncContext syncContext, ConfigParser serviceConfigParser, TimerService scheduledExecutor, ChannelLogImpl channelLog, CallExecutor executor) {
        this.kind = 1;
        Checks.checkNotNull(defaultPort, "defaultPort not set");
        this.state = defaultPort;
        Checks.checkNotNull(proxyDetector, "proxyDetector not set");
        this.config = proxyDetector;
        this.transport = syncContext;
        this.enabled = serviceConfigParser;
        this.scheduler = scheduledExecutor;
        this.channelLogger = channelLog;
        this.listener = executor;
        // overrideAuthority is always null in kind 1.
        this.overrideAuthority = null;
    }
}
