package com.powa.powa;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.ble.BleReceiver;
import app.platform.BoxingSensorManager;
import app.platform.MainChannelHandler;
import app.platform.MediaScanListener;

import com.hbisoft.hbrecorder.HBRecorder;
import com.hbisoft.hbrecorder.HBRecorderListener;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

/**
 * The app's activity: it opens the three channels to Dart (sensors, screen recording, sharing),
 * holds the sensor registry and the recorder, and follows the Bluetooth adapter.
 */
public class MainActivity extends FlutterActivity implements MediaScannerConnection.OnScanCompletedListener, HBRecorderListener {
    public static final String SENSOR_CHANNEL = "com.powa.powa/fitBleKit";
    public static final String RECORDING_CHANNEL = "com.powa.powa/screenRecording";
    public static final String SHARING_CHANNEL = "com.powa.powa/customSharing";
    /** The request code of the screen-capture consent, also used for the permission request. */
    public static final int requestCode = 8080;

    public final String logTag = "MainActivity";
    public MethodChannel fitBleKitChannel;
    public BoxingSensorManager boxingSensor;
    public HBRecorder hbRecorder;
    /**
     * True once recording was stopped; read when the recorder completes to decide whether to
     * finalize at once.
     */
    public boolean recordingStopped;
    /** The file of the current recording; empty until the recorder has written one. */
    public String recordedFilePath = "";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // Kept in a field because the sensor manager and the Bluetooth status report send on it;
        // the other two channels are reached only through their handlers.
        this.fitBleKitChannel = new MethodChannel(messenger, SENSOR_CHANNEL);
        // The second argument picks which channel the handler serves: 0 sensors, 1 recording, 2
        // sharing.
        this.fitBleKitChannel.setMethodCallHandler(new MainChannelHandler(this, 0));
        new MethodChannel(messenger, RECORDING_CHANNEL).setMethodCallHandler(new MainChannelHandler(this, 1));
        new MethodChannel(messenger, SHARING_CHANNEL).setMethodCallHandler(new MainChannelHandler(this, 2));
        // Created after the channel field is set, since the manager is handed that channel.
        this.boxingSensor = new BoxingSensorManager(this, this.fitBleKitChannel);
        this.hbRecorder = new HBRecorder(this, this);
        // From here on, the receiver hears each Bluetooth adapter state change.
        registerReceiver(new BleReceiver(this, 6), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /** Asks for the Bluetooth and location permissions not granted yet, then reports the adapter. */
    public void checkPermissionsAndInit() {
        ArrayList<String> missing = new ArrayList<>();
        // From API 31 the Bluetooth scan and connect permissions are runtime permissions; before
        // that only fine location is asked for.
        String[] wanted = Build.VERSION.SDK_INT >= 31
                ? new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : wanted) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Only the missing permissions are asked for; when all are granted, no request is
            // made.
            requestPermissions(missing.toArray(new String[0]), requestCode);
        }
        // The status is sent at once, without waiting for the permission answer.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Dart gets false when the device has no adapter or the adapter is disabled.
        this.fitBleKitChannel.invokeMethod("onBluetoothStatusUpdate", adapter != null && adapter.isEnabled(), null);
    }

    /** The capture consent came back: a granted one starts the recorder. */
    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        // Other request codes and a refused consent leave the recording state unchanged.
        if (code == requestCode && resultCode == Activity.RESULT_OK) {
            this.recordingStopped = false;
            // Cleared before the start, so the path holds only this recording's file.
            this.recordedFilePath = "";
            this.hbRecorder.startScreenRecording(data, resultCode);
        }
    }

    /** The recorder finished its file; once recording was stopped, the file is finalized. */
    @Override
    public void HBRecorderOnComplete() {
        // Stored even while recording runs, so a later stop can still finalize this file.
        this.recordedFilePath = this.hbRecorder.getFilePath();
        if (this.recordingStopped) {
            finalizeRecording();
        }
    }

    /** Hands the recorded file to the media scanner and resets the recording state. */
    public void finalizeRecording() {
        Log.v("ScreenRecording", "finalizeRecording " + this.recordedFilePath);
        // The callback is a new MediaScanListener, not this activity, so this scan does not open
        // the share sheet below.
        MediaScannerConnection.scanFile(this, new String[] {this.recordedFilePath}, new String[] {"video/*"}, new MediaScanListener());
        // Cleared after the scan is requested; the path array has already been passed to scanFile.
        this.recordedFilePath = "";
        this.recordingStopped = false;
    }

    /** A file to share has been scanned: the share sheet opens for it. */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without a storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share video").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
