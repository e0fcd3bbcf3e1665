/*
 * Answers Flutter method-channel calls on the main activity, and the mode given at construction
 * chooses which group of methods this handler serves. Mode 0 drives Bluetooth boxing and
 * heart-rate sensors, mode 1 drives screen recording, and any other mode serves file sharing. Each
 * call runs against the activity's own state and services through with(activity), then replies
 * once on the result. An unknown method name returns notImplemented early, so no success reply
 * follows it.
 */
package app.platform

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.media.projection.MediaProjectionManager
import android.util.Log

import com.hbisoft.hbrecorder.ScreenRecordService
import com.powa.powa.MainActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.io.File

class MainChannelHandler(val activity: MainActivity, val mode: Int): MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: Result) {
        with(activity) {
            // Mode 0 replies with null, while the other modes reply with the string "success".
            when (mode) {
                0 -> {
                    when(call.method) {
                        "scanAndConnect" -> {
                            val boxingSensor = this.boxingSensor
                            // A missing "boxing" or "heartRate" key yields an empty list rather
                            // than an error. The cast throws if the arguments are not a map.
                            val filters = call.arguments as HashMap<String, List<String>>
                            Log.d("Android:BoxingSensor", "scanAndConnect filters: $filters")
                            boxingSensor.apply {
                                boxingSensors = arrayListOf<String>().apply {
                                    addAll(filters.getOrDefault("boxing", emptyList()))
                                }
                                heartRateSensors = arrayListOf<String>().apply {
                                    addAll(filters.getOrDefault("heartRate", emptyList()))
                                }
                                // start scanning; the adapter state receiver is registered on first use
                                bluetoothRegistry.callback = boxingCallback
                                val scanner = bluetoothRegistry.scanner
                                // A null scanner context marks first use, so the adapter state
                                // receiver is registered only once however often this call
                                // repeats.
                                if (scanner.context == null) {
                                    scanner.context = context.applicationContext
                                    val filter = IntentFilter()
                                    filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
                                    scanner.context.registerReceiver(scanner.stateReceiver, filter)
                                }
                                val listener = bluetoothRegistry.listener
                                // Without a listener on the registry, no scan starts and
                                // scanRequested is left unchanged.
                                if (listener != null) {
                                    scanner.listener = listener
                                    val scanRequested = scanner.scanRequested
                                    val foundDevices = scanner.foundDevices
                                    // If a scan was already requested, it restarts here: the start
                                    // time resets, earlier results are cleared, and an LE scan
                                    // starts only on an enabled adapter. Otherwise the failure is
                                    // reported to the listener.
                                    if (scanRequested) {
                                        scanner.scanStartTime = System.currentTimeMillis()
                                        foundDevices.clear()
                                        val adapter = scanner.bluetoothAdapter
                                        if (adapter != null && adapter.isEnabled) {
                                            adapter.startLeScan(scanner.leScanCallback)
                                        } else {
                                            listener.onBleScanFailed()
                                        }
                                    } else {
                                        // On the first request, this branch only clears results
                                        // and sets the flag; it starts no scan itself.
                                        foundDevices.clear()
                                        scanner.scanRequested = true
                                    }
                                }
                            }
                        }

                        "forgetBoxingSensors" -> {
                            val boxingSensor = this.boxingSensor
                            boxingSensor.disconnectBoxingSensors()
                        }

                        "forgetHeartRateSensors" -> {
                            val boxingSensor = this.boxingSensor
                            boxingSensor.disconnectHeartRateSensors()
                        }

                        "fetchBatteryData" -> {
                            val boxingSensor = this.boxingSensor
                            val sensor = call.arguments as String
                            Log.d("Android:BoxingSensor", "fetchBatteryData sensor: $sensor")

                            // Boxing sensors are looked up before heart-rate sensors. An unknown
                            // name gives null, so nothing is sent, yet the call still replies with
                            // success.
                            val sensorWrapper = when {
                                boxingSensor.boxingSensorMap.containsKey(sensor) -> boxingSensor.boxingSensorMap[sensor]
                                boxingSensor.heartRateSensorMap.containsKey(sensor) -> boxingSensor.heartRateSensorMap[sensor]
                                else -> null
                            }

                            // This is the UUID of the standard Bluetooth Battery Level
                            // characteristic.
                            sensorWrapper?.operator?.sendMessage("00002a19-0000-1000-8000-00805f9b34fb")
                        }

                        "setMaxHeartRate" -> {
                            val boxingSensor = this.boxingSensor
                            val maxHeartRate = call.arguments as Int
                            Log.d("Android:BoxingSensor", "setMaxHeartRate maxHeartRate: $maxHeartRate")
                            // The event goes to every connected heart-rate sensor. If the map is
                            // empty, nothing is sent. The cast above throws if the argument is not
                            // an Int.
                            boxingSensor.heartRateSensorMap.forEach { (_, value) ->
                                value.operator.sendEvent(2, maxHeartRate)
                            }
                        }

                        "setHeartRateLedToggle" -> {
                            val boxingSensor = this.boxingSensor
                            val enable = call.arguments as Boolean
                            Log.d("Android:BoxingSensor", "setHeartRateLedToggle enable: $enable")
                            boxingSensor.heartRateSensorMap.forEach { (_, value) ->
                                value.operator.sendEvent(18, enable)
                            }
                        }

                        "checkPermissionsAndInit" -> {
                            // Runs on the activity itself, with no arguments.
                            checkPermissionsAndInit()
                        }

                        else -> return result.notImplemented()
                    }
                    result.success(null)
                }

                1 -> {
                    when(call.method) {
                        "startRecord" -> {
                            Log.v("ScreenRecording", "startRecording")
                            val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                            // The success reply goes out as soon as the permission screen is
                            // launched, before the user answers it.
                            val permissionIntent = mediaProjectionManager.createScreenCaptureIntent()
                            // Recording cannot begin until the user grants capture; the answer
                            // returns through the activity's result callback under its request
                            // code.
                            startActivityForResult(permissionIntent, MainActivity.requestCode)
                        }

                        "stopRecord" -> {
                            Log.v("ScreenRecording", "stopRecording")

                            val hbRecorder = this.hbRecorder
                            val recorderContext = hbRecorder.context as Context
                            recorderContext.stopService(Intent(recorderContext, ScreenRecordService::class.java))
                            // The flag is set before the path check, so it is already true when
                            // finalizeRecording runs.
                            recordingStopped = true
                            // Finalizing happens here only when a recorded file path is already
                            // set; with an empty path, this call finalizes nothing.
                            if (recordedFilePath.length > 0) {
                                Log.v("ScreenRecording", "stopRecording file already created, finalize recording")
                                finalizeRecording()
                            }
                        }

                        "deleteRecord" -> {
                            val path = call.arguments as String
                            Log.v("ScreenRecording", "deleteRecording")
                            // A failed delete is only logged, and the channel still replies with
                            // "success".
                            val status = File(path).delete()
                            Log.v("ScreenRecording", if (status) "deleteRecording succeeded" else "deleteRecording failed")
                        }

                        else -> return result.notImplemented()
                    }
                    result.success("success")
                }

                else -> {
                    when(call.method) {
                        "openShareSheet" -> {
                            val path = call.arguments as String
                            Log.v("CustomSharing", "File path: $path")

                            val path_ = arrayOf(path)

                            // The activity itself is passed as the scan-completion callback.
                            // Because the scan runs asynchronously, the success reply below is
                            // sent before it finishes.
                            MediaScannerConnection.scanFile(this, path_, arrayOf("video/*"), this)
                        }

                        else -> return result.notImplemented()
                    }
                    result.success("success")
                }
            }
        }
    }
}
