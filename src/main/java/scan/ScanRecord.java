package scan;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.List;
import java.util.Map;

/**
 * What an LE advertisement holds: service UUIDs, manufacturer and service data, flags, TX power
 * and local name.
 */
public final class ScanRecord {
    /** The Bluetooth base UUID that short UUIDs extend. */
    public static final ParcelUuid baseUuid = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    public final List serviceUuids;
    public final SparseArray manufacturerSpecificData;
    public final Map serviceData;
    public final int advertiseFlags;
    public final int txPowerLevel;
    public final String deviceName;

    public ScanRecord(List serviceUuids, SparseArray manufacturerSpecificData, Map serviceData, int advertiseFlags, int txPowerLevel, String deviceName) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.serviceData = serviceData;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
        this.deviceName = deviceName;
    }

    /** Reads the UUIDs of uuidLength bytes each from the field into the list. */
    public static void parseUuids(byte[] bytes, int offset, int dataLength, int uuidLength, List uuids) {
        // dataLength must be a multiple of uuidLength; six bytes of 16-bit UUIDs give three UUIDs.
        while (dataLength > 0) {
            byte[] uuidBytes = new byte[uuidLength];
            // Throws IndexOutOfBoundsException if the field runs past the end of bytes.
            System.arraycopy(bytes, offset, uuidBytes, 0, uuidLength);
            uuids.add(parseUuidFrom(uuidBytes));
            dataLength -= uuidLength;
            offset += uuidLength;
        }
    }

    /** A 16-, 32- or 128-bit UUID in little-endian order; the short ones extend the base UUID. */
    public static ParcelUuid parseUuidFrom(byte[] bytes) {
        int length = bytes.length;
        // Any other length is rejected before anything is read.
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        if (length == 16) {
            // Little-endian, so the first eight bytes are the low half of the UUID.
            java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            long least = buffer.getLong(0);
            long most = buffer.getLong(8);
            return new ParcelUuid(new java.util.UUID(most, least));
        }
        // Masking with 255 stops sign extension of negative bytes; bytes 0x0D then 0x18 give
        // 0x180D.
        long shortValue = (bytes[0] & 255) + ((bytes[1] & 255L) << 8);
        if (length == 4) {
            shortValue += ((bytes[2] & 255L) << 16) + ((bytes[3] & 255L) << 24);
        }
        java.util.UUID base = baseUuid.getUuid();
        // The short value goes into the top 32 bits of the base: 0x180D gives
        // 0000180D-0000-1000-8000-00805F9B34FB.
        return new ParcelUuid(new java.util.UUID(base.getMostSignificantBits() + (shortValue << 32), base.getLeastSignificantBits()));
    }
}
