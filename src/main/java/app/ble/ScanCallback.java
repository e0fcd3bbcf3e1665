/*
 * Receives legacy BLE scan results and serves one of two owners, chosen by kind. For kind 0 it
 * watches for the device a BleManager wants, by exact address or by a name ending in that address,
 * then stops scanning and connects if no GATT connection is held yet. Any other kind feeds a
 * BleScanner. Devices at or above its RSSI floor are kept in its found list, one entry per
 * address, and the raw advertisement is walked as length-type-data fields into a ScanRecord. In
 * arm band mode, the first found device whose name matches a boxing or heart rate name and whose
 * address is not yet in a sensor map gets a new sensor, which is connected and stored in that map.
 */
package app.ble;

import app.platform.BoxingSensorManager;
import app.platform.ArmBandCallback;
import app.core.compat.CompatWrapper;
import app.device2.BaseInfoReader;

import bluetooth.BluetoothSession;

import app.settings.Settings;

import scan.ScanController;

import checks.NullChecks;

import collections.CollectionUtils;

import device.DeviceEntry;

import heartrate.HeartRateSensor;

import camera.flutter.MapHelper;

import listener.HeartRateListener;

import model.ReadingValue;

import reading.SensorReading;

import scan.BleScanner;
import scan.ScanRecord;


import text.StringMatcher;

import utils.DateUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.ParcelUuid;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * One callback class dispatches on kind so it can serve several targets; target must have the type
 * its kind expects, or the cast in onLeScan throws ClassCastException.
 */
public final class ScanCallback implements BluetoothAdapter.LeScanCallback {
    /**
     * Selects the branch in onLeScan: 0 means target is a BleManager, and any other value means a
     * BleScanner.
     */
    public final int kind;
    public final Object target;

    public ScanCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called for each advertisement the adapter reports; rssi is the signal strength and scanBytes
     * is the raw advertisement, which may be null.
     */
    @Override
    public final void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanBytes) {
        switch (this.kind) {
            case 0:
                BleManager bleManager = (BleManager) this.target;
                bleManager.getClass();
                String name = bluetoothDevice.getName();
                boolean nameMatches = false;
                // A name match needs a non-empty wanted address, because every string ends with
                // the empty string and an empty address would otherwise match every named device.
                if (name != null) {
                    String wantedAddress = bleManager.deviceAddress;
                    if (wantedAddress.length() > 0 && name.endsWith(wantedAddress)) {
                        nameMatches = true;
                    }
                }
                // An exact address match and a name-suffix match count the same; e.g. a wanted
                // "AB12" matches a device named "Band-AB12" whatever its real address is.
                if (bleManager.deviceAddress.equals(bluetoothDevice.getAddress()) || nameMatches) {
                    // Acts only while gatt is still null, so later advertisements from the device
                    // are ignored once gatt is set.
                    if (bleManager.gatt == null) {
                        bleManager.logger.log("RealDevice is : " + bluetoothDevice.getName());
                        bleManager.logger.logEvent("RealDevice is : " + bluetoothDevice.getName());
                        // Scanning stops before the connect, and deviceAddress is overwritten with
                        // the real address, so a device first found by name is afterwards matched
                        // by address.
                        bleManager.stopScan();
                        bleManager.device = bluetoothDevice;
                        bleManager.deviceAddress = bleManager.device.getAddress();
                        bleManager.getClass();
                        bleManager.connectDevice(bleManager.device);
                        return;
                    }
                    return;
                }
                return;
            default:
                BleScanner bleScanner = (BleScanner) this.target;
                bleScanner.getClass();
                // Nameless devices and devices weaker than minRssi are dropped before any parsing;
                // e.g. with minRssi -80, a report at -85 returns here and one at -70 goes on.
                if (bluetoothDevice.getName() == null || bleScanner.minRssi > rssi) {
                    return;
                }
                DeviceEntry deviceEntry = new DeviceEntry(bluetoothDevice);
                // first manufacturer specific (type 0xFF) field of the advertisement
                byte[] manufacturerData = null;
                // Each field is a length byte followed by a type byte and length-1 data bytes. A
                // field is used only when its last byte lies inside the array. On a zero or
                // overrunning length, the walk moves one byte on and tries again; e.g. bytes
                // 2,1,6,3,-1,x,y skip the type-1 field at 0, land on offset 3, and copy x,y.
                if (scanBytes != null) {
                    int length = scanBytes.length;
                    int offset = 0;
                    while (offset < scanBytes.length) {
                        int typeOffset = offset + 1;
                        int fieldLength = scanBytes[offset] & 255;
                        if (fieldLength > 0 && offset + fieldLength < length) {
                            // -1 is the signed form of 0xFF; only the first such field is taken,
                            // without its type byte.
                            if (scanBytes[typeOffset] == -1) {
                                manufacturerData = new byte[fieldLength - 1];
                                System.arraycopy(scanBytes, offset + 2, manufacturerData, 0, fieldLength - 1);
                                break;
                            }
                            offset = typeOffset + fieldLength;
                        } else {
                            offset = typeOffset;
                        }
                    }
                }
                // Eight bytes are the minimum: two for the device type and six for the address
                // read below.
                if (manufacturerData != null && manufacturerData.length >= 8) {
                    // Big-endian 16-bit value from the first two bytes; e.g. bytes 0x01, 0x07 give
                    // 263, which is 256 + 7.
                    int deviceType = ((manufacturerData[0] & 255) << 8) + (manufacturerData[1] & 255);
                    if (deviceType == 256 + 4 || deviceType == 256 + 7 || deviceType == 256 + 132 || deviceType == 256 + 135) {
                        String macAddress = "";
                        // Bytes 2 to 7 become six lowercase hex groups joined by colons, with no
                        // colon after the last one. Single-digit values go through
                        // DateUtils.appendPadded with "0".
                        for (int position = 2; position < 8; position++) {
                            String hexString = Integer.toHexString(manufacturerData[position] & 255);
                            if (hexString.length() == 1) {
                                macAddress = DateUtils.appendPadded(macAddress, "0", hexString);
                            } else {
                                macAddress = MapHelper.concat(macAddress, hexString);
                            }
                            if (position != 7) {
                                macAddress = MapHelper.concat(macAddress, ":");
                            }
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("macAddress", macAddress);
                        // The payload length picks the layout. With 21 or more bytes, six byte
                        // pairs are read from offset 8 and the power byte is at 20. With 15 to 20
                        // bytes, three pairs are read and the power byte is at 14. Shorter
                        // payloads keep only the address.
                        if (manufacturerData.length >= 21) {
                            ArrayList values = new ArrayList();
                            for (int index = 0; index < 6; index++) {
                                byte high = manufacturerData[(index * 2) + 8];
                                byte low = manufacturerData[(index * 2) + 9];
                                ReadingValue readingValue = new ReadingValue();
                                readingValue.type = 3;
                                values.add(readingValue);
                            }
                            // The byte is read unsigned, 0 to 255, and stored as a decimal string;
                            // e.g. -56 becomes "200".
                            int power = manufacturerData[20] & 255;
                            hashMap.put("value", values);
                            hashMap.put("power", String.valueOf(power));
                        } else if (manufacturerData.length >= 15) {
                            ArrayList values = new ArrayList();
                            for (int index = 0; index < 3; index++) {
                                byte high = manufacturerData[(index * 2) + 8];
                                byte low = manufacturerData[(index * 2) + 9];
                                ReadingValue readingValue = new ReadingValue();
                                readingValue.type = 3;
                                values.add(readingValue);
                            }
                            int power = manufacturerData[14] & 255;
                            hashMap.put("value", values);
                            hashMap.put("power", String.valueOf(power));
                        }
                    }
                }
                ScanRecord scanRecord;
                // A null advertisement gives a null record; otherwise each field is sorted by its
                // AD type into UUIDs, manufacturer data, service data, flags, name and TX power.
                if (scanBytes == null) {
                    scanRecord = null;
                } else {
                    ArrayList serviceUuids = new ArrayList();
                    SparseArray manufacturerSpecificData = new SparseArray();
                    Hashtable serviceData = new Hashtable();
                    try {
                        int position = 0;
                        int advertiseFlags = -1;
                        String localName = null;
                        int txPowerLevel = Integer.MIN_VALUE;
                        while (position < scanBytes.length) {
                            int typePosition = position + 1;
                            int fieldLength = scanBytes[position] & 255;
                            // A zero length byte ends the walk, so trailing zero padding stops
                            // parsing without an error.
                            if (fieldLength == 0) {
                                break;
                            }
                            int dataLength = fieldLength - 1;
                            int dataPosition = position + 2;
                            int fieldType = scanBytes[typePosition] & 255;
                            // Types 22, 32 and 33 (service data with a 16-, 32- or 128-bit UUID)
                            // fall through to the block below; every other type is handled here
                            // and continues with the next field.
                            if (fieldType != 22) {
                                if (fieldType == 255) {
                                    // The first two data bytes are the manufacturer id,
                                    // little-endian; e.g. 0x34 then 0x12 give 0x1234. The
                                    // remaining fieldLength - 3 bytes are stored under that id,
                                    // and a repeated id overwrites the earlier one.
                                    int manufacturerId = ((scanBytes[position + 3] & 255) << 8) + (scanBytes[dataPosition] & 255);
                                    byte[] manufacturerBytes = new byte[fieldLength - 3];
                                    System.arraycopy(scanBytes, position + 4, manufacturerBytes, 0, fieldLength - 3);
                                    manufacturerSpecificData.put(manufacturerId, manufacturerBytes);
                                    // dataPosition + dataLength equals position + 1 + fieldLength,
                                    // which is the next field's length byte.
                                    position = dataPosition + dataLength;
                                    continue;
                                } else if (fieldType != 32 && fieldType != 33) {
                                    // Type 1 keeps the flags byte. Types 2 to 7 are service UUID
                                    // lists read in 2-, 4- or 16-byte steps. Types 8 and 9 are the
                                    // shortened or complete local name, and 10 is the TX power
                                    // level.
                                    if (fieldType == 1) {
                                        advertiseFlags = scanBytes[dataPosition] & 255;
                                    } else if (fieldType == 2 || fieldType == 3) {
                                        ScanRecord.parseUuids(scanBytes, dataPosition, dataLength, 2, serviceUuids);
                                    } else if (fieldType == 4 || fieldType == 5) {
                                        ScanRecord.parseUuids(scanBytes, dataPosition, dataLength, 4, serviceUuids);
                                    } else if (fieldType == 6 || fieldType == 7) {
                                        ScanRecord.parseUuids(scanBytes, dataPosition, dataLength, 16, serviceUuids);
                                    } else if (fieldType == 8 || fieldType == 9) {
                                        byte[] nameBytes = new byte[dataLength];
                                        System.arraycopy(scanBytes, dataPosition, nameBytes, 0, dataLength);
                                        // Decoded with the platform default charset; when both
                                        // name types appear, the later field wins.
                                        localName = new String(nameBytes);
                                    } else if (fieldType == 10) {
                                        // Kept signed, so a byte of 0xF4 gives -12.
                                        txPowerLevel = scanBytes[dataPosition];
                                    }
                                    position = dataPosition + dataLength;
                                    continue;
                                }
                            }
                            // service data: UUID followed by its payload
                            int uuidLength = fieldType == 32 ? 4 : fieldType == 33 ? 16 : 2;
                            // The UUID takes 2 bytes for type 22, 4 for 32 and 16 for 33, and the
                            // rest is payload; e.g. a type-22 field of length 5 has dataLength 4,
                            // a 2-byte UUID and 2 payload bytes.
                            byte[] uuidBytes = new byte[uuidLength];
                            System.arraycopy(scanBytes, dataPosition, uuidBytes, 0, uuidLength);
                            ParcelUuid serviceDataUuid = ScanRecord.parseUuidFrom(uuidBytes);
                            int serviceDataLength = dataLength - uuidLength;
                            byte[] serviceDataBytes = new byte[serviceDataLength];
                            System.arraycopy(scanBytes, dataPosition + uuidLength, serviceDataBytes, 0, serviceDataLength);
                            serviceData.put(serviceDataUuid, serviceDataBytes);
                            position = dataPosition + dataLength;
                        }
                        // An empty UUID list is handed to ScanRecord as null.
                        ArrayList uuids = serviceUuids.isEmpty() ? null : serviceUuids;
                        scanRecord = new ScanRecord(uuids, manufacturerSpecificData, serviceData, advertiseFlags, txPowerLevel, localName);
                    } catch (Exception e) {
                        StringBuilder message = new StringBuilder("unable to parse scan record: ");
                        message.append(Arrays.toString(scanBytes));
                        Log.e("ScanRecord", message.toString());
                        scanRecord = new ScanRecord(null, null, null, -1, Integer.MIN_VALUE, null);
                    }
                }
                // the result of the known-UUID lookup is not used
                if (scanRecord != null) {
                    List uuidList = scanRecord.serviceUuids;
                    if (uuidList != null) {
                        for (ParcelUuid parcelUuid : (List<ParcelUuid>) uuidList) {
                            if (parcelUuid != null && parcelUuid.getUuid() != null) {
                                UUID uuid = parcelUuid.getUuid();
                                UUID[] knownUuids = BleScanner.knownUuids;
                                int knownCount = knownUuids.length;
                                for (int index = 0; index < knownCount && !uuid.equals(knownUuids[index]); index++) {
                                }
                            }
                        }
                    }
                }
                // Linear search by address. A device seen again replaces its entry in place, so
                // each address appears once, keeps its first position, and holds the newest
                // report.
                ArrayList scanResults = bleScanner.foundDevices;
                String address = bluetoothDevice.getAddress();
                int existingIndex = 0;
                while (true) {
                    if (existingIndex >= scanResults.size()) {
                        existingIndex = -1;
                        break;
                    } else if (address.equals(((DeviceEntry) scanResults.get(existingIndex)).device.getAddress())) {
                        break;
                    } else {
                        existingIndex++;
                    }
                }
                if (existingIndex == -1) {
                    scanResults.add(deviceEntry);
                } else {
                    scanResults.set(existingIndex, deviceEntry);
                }
                // In arm band mode each report may start a connection to at most one sensor,
                // chosen from the whole found list rather than only the device just reported.
                if (bleScanner.armBandMode) {
                    // The listener must wrap a ScanController whose callback is an
                    // ArmBandCallback; its owner holds the wanted sensor names and the maps of
                    // sensors already opened.
                    ArmBandCallback scanContext = (ArmBandCallback) ((ScanController) bleScanner.listener.wrapped).callback;
                    scanContext.getClass();
                    // An entry becomes a boxing candidate when its name contains any configured
                    // boxing name. It is added once, on the first matching name, and an empty name
                    // list matches nothing.
                    ArrayList boxingDevices = new ArrayList();
                    Iterator entries = scanResults.iterator();
                    while (entries.hasNext()) {
                        Object next = entries.next();
                        DeviceEntry entry = (DeviceEntry) next;
                        BoxingSensorManager manager = scanContext.owner;
                        ArrayList boxingNames = manager.boxingSensors;
                        if (!(boxingNames instanceof Collection) || !boxingNames.isEmpty()) {
                            Iterator names = boxingNames.iterator();
                            while (true) {
                                if (!names.hasNext()) {
                                    break;
                                } else if (StringMatcher.contains(entry.name, (String) names.next())) {
                                    boxingDevices.add(next);
                                    break;
                                }
                            }
                        }
                    }
                    // Heart rate names are matched with StringMatcher.startsWith instead of
                    // contains, and one entry can appear in both candidate lists.
                    ArrayList heartRateDevices = new ArrayList();
                    Iterator heartRateEntries = scanResults.iterator();
                    while (heartRateEntries.hasNext()) {
                        Object next = heartRateEntries.next();
                        DeviceEntry entry = (DeviceEntry) next;
                        BoxingSensorManager manager = scanContext.owner;
                        ArrayList heartRateNames = manager.heartRateSensors;
                        if (!(heartRateNames instanceof Collection) || !heartRateNames.isEmpty()) {
                            Iterator names = heartRateNames.iterator();
                            while (true) {
                                if (!names.hasNext()) {
                                    break;
                                } else if (StringMatcher.startsWith(entry.name, (String) names.next())) {
                                    heartRateDevices.add(next);
                                    break;
                                }
                            }
                        }
                    }
                    // Boxing matches are tried before heart rate matches. The first entry whose
                    // address is in neither sensor map is chosen, so addresses already stored are
                    // passed over.
                    Iterator candidates = CollectionUtils.plus(boxingDevices, heartRateDevices).iterator();
                    Object candidate;
                    while (true) {
                        if (candidates.hasNext()) {
                            Object next = candidates.next();
                            DeviceEntry entry = (DeviceEntry) next;
                            BoxingSensorManager manager = scanContext.owner;
                            if (!manager.boxingSensorMap.containsKey(entry.address) && !manager.heartRateSensorMap.containsKey(entry.address)) {
                                candidate = next;
                                break;
                            }
                        } else {
                            candidate = null;
                            break;
                        }
                    }
                    DeviceEntry selectedEntry = (DeviceEntry) candidate;
                    // With no unopened candidate, the report ends here and the scanner session is
                    // left as it is.
                    if (selectedEntry == null) {
                        return;
                    }
                    scanContext.owner.bluetoothRegistry.scanner.clearSession();
                    // An entry found in both lists is opened as a boxing sensor, because only
                    // boxingDevices is checked.
                    boolean hasBoxingDevice = boxingDevices.contains(selectedEntry);
                    BluetoothDevice selectedDevice = selectedEntry.device;
                    Context context = scanContext.owner.context;
                    BaseInfoReader sensor;
                    HashMap sensorMap;
                    // The sensor type follows the list the chosen entry matched: a boxing sensor,
                    // else a heart rate band.
                    if (hasBoxingDevice) {
                        // The boxing sensor gets its own session and callback wiring, and connect
                        // is called only after operator and callback are set.
                        Settings boxingSensor = new Settings();
                        sensor = boxingSensor;
                        CompatWrapper boxingListener = new CompatWrapper(sensor, 8);
                        (sensor.operator = new BluetoothSession(context, boxingListener)).setState(13);
                        sensor.callback = boxingSensor.store = scanContext.owner.scanCallback;
                        sensor.connect(selectedDevice);
                        sensorMap = scanContext.owner.boxingSensorMap;
                    } else {
                        if (heartRateDevices.isEmpty()) {
                            return;
                        }
                        // A new heart rate sensor starts from a zero reading at timestamp 0, an
                        // empty reading list, not started, and zero count and total.
                        HeartRateSensor heartRateSensor = new HeartRateSensor();
                        sensor = heartRateSensor;
                        SensorReading sensorReading = new SensorReading();
                        sensorReading.timestamp = 0L;
                        sensorReading.value = 0.0;
                        heartRateSensor.lastReading = sensorReading;
                        heartRateSensor.readings = new ArrayList<>();
                        heartRateSensor.started = false;
                        heartRateSensor.count = 0;
                        heartRateSensor.total = 0;
                        HeartRateListener heartRateListener = new HeartRateListener(sensor);
                        (sensor.operator = new BluetoothSession(context, heartRateListener)).setState(10);
                        sensor.callback = heartRateSensor.heartRateCallback = scanContext.owner.heartRateCallback;
                        sensor.connect(selectedDevice);
                        sensorMap = scanContext.owner.heartRateSensorMap;
                    }
                    // The key is the address the sensor reports for its device. checkNotNullValue
                    // rejects a null address before it is stored, and a sensor with an address
                    // already present replaces the old one in this HashMap.
                    String sensorAddress = sensor.getDevice().getAddress();
                    NullChecks.checkNotNullValue(sensorAddress, "sensor.bluetoothDevice.address");
                    sensorMap.put(sensorAddress, sensor);
                    return;
                }
                return;
        }
    }
}
