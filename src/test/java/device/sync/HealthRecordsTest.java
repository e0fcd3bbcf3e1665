/*
 * Sends record packets to DataListener one at a time. Nothing is delivered until the 255 end
 * marker, which hands over a single map of record lists, keyed by record type, with
 * ResultRecordData. After that the buffer starts empty again. The last test fills
 * HealthDataParser's public lists directly by calling parseRecords with a type number.
 */
package device.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import listener.DataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Record packets of both health parsers, bytes in and string maps out. Times are read in UTC here,
 * so a device time of 1000 s is 1970-01-01 00:16:40.
 */
public class HealthRecordsTest {
    /**
     * Keeps the JVM-wide default zone so that restore can put it back after each test.
     */
    final TimeZone zone = TimeZone.getDefault();
    final List<Object> delivered = new ArrayList<>();

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(this.zone);
    }

    static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    static Object entry(Map records, String key, int index, String field) {
        // Reads records[key][index][field], which assumes the key is present and the index is in
        // range.
        return ((Map) ((List) records.get(key)).get(index)).get(field);
    }

    @Test
    public void syncRecordsAreCollectedUntilTheEndMarker() {
        DataListener listener = new DataListener((Serializable data, ResultCode code) -> {
            delivered.add(code);
            delivered.add(data);
        });
        // In most types the layout is: type, payload length in bytes, a 4-byte big-endian time
        // (0x03E8 = 1000), then the payload. Here 4 bytes give two step records, (120, 9) and (30,
        // 4).
        listener.onData(bytes(1, 4, 0, 0, 0x03, 0xE8, 120, 9, 30, 4));
        listener.onData(bytes(2, 2, 0, 0, 0x03, 0xE8, 70, 71));
        listener.onData(bytes(5, 1, 0, 0, 0x03, 0xE8, 3));
        listener.onData(bytes(7, 1, 0, 0, 0x03, 0xE8, 80));
        listener.onData(bytes(8, 1, 0, 0, 0x03, 0xE8, 81));
        // This type has no length byte. The time follows the type directly, and the steps of 10000
        // come from 0x27 0x10.
        listener.onData(bytes(6, 0, 0, 0x03, 0xE8, 0, 0, 0x27, 0x10, 0, 0, 0, 200));
        listener.onData(bytes(11, 1, 2, 0, 100, 0, 50, 0, 250, 0, 0x27, 0x10, 0, 0x03, 0xE8, 0, 0, 0x03, 0xE8, 0, 7));
        // The unknown type 99 is dropped without delivering anything.
        listener.onData(bytes(99, 1, 2, 3));
        assertTrue(delivered.isEmpty());
        listener.onData(bytes(255));

        assertEquals(ResultCode.ResultRecordData, delivered.get(0));
        Map records = (Map) delivered.get(1);
        assertEquals(List.of("1000", "1970-01-01 00:16:40", "120", "9"), List.of(entry(records, "steps1MinRecord", 0, "timeStamps"),
                entry(records, "steps1MinRecord", 0, "createTime"), entry(records, "steps1MinRecord", 0, "steps"),
                entry(records, "steps1MinRecord", 0, "calories")));
        // The second one-minute record is stamped 1000 + 60 = 1060.
        assertEquals("1060", entry(records, "steps1MinRecord", 1, "timeStamps"));
        // The ten-minute heart rate records are 600 s apart, so the second is stamped 1600.
        assertEquals(List.of("70", "1600"), List.of(entry(records, "hr10MinRecord", 0, "heartRateNum"), entry(records, "hr10MinRecord", 1, "timeStamps")));
        assertEquals("3", entry(records, "sleepRecord", 0, "moveCounts"));
        assertEquals("80", entry(records, "hr5SRecord", 0, "heartRateNum"));
        assertEquals("81", entry(records, "hr2SRecord", 0, "heartRateNum"));
        assertEquals(List.of("10000", "200"), List.of(entry(records, "everyDayRecord", 0, "steps"), entry(records, "everyDayRecord", 0, "calories")));
        assertEquals(List.of("2", "100", "2.5", "10.0", "1.0", "1970-01-01 00:16:40 7"), List.of(entry(records, "boxingRecord", 0, "fistType"),
                entry(records, "boxingRecord", 0, "fistOutTime"), entry(records, "boxingRecord", 0, "fistPower"),
                entry(records, "boxingRecord", 0, "fistSpeed"), entry(records, "boxingRecord", 0, "fistDistance"),
                entry(records, "boxingRecord", 0, "fistDate")));

        delivered.clear();
        // A second end marker delivers an empty map, which shows the first one cleared the buffer.
        listener.onData(bytes(255));
        assertTrue(((Map) delivered.get(1)).isEmpty());
    }

    @Test
    public void truncatedGroupsKeepWhatWasRead() {
        DataListener listener = new DataListener((Serializable data, ResultCode code) -> delivered.add(data));
        // The length says 6, but only one 2-byte record follows, so only that record is kept. The
        // next packet stops inside its time field and leaves no hr10MinRecord key at all.
        listener.onData(bytes(1, 6, 0, 0, 0x03, 0xE8, 120, 9));
        listener.onData(bytes(2, 3, 0, 0));
        listener.onData(bytes(255));
        Map records = (Map) delivered.get(0);
        assertEquals(1, ((List) records.get("steps1MinRecord")).size());
        assertNull(records.get("hr10MinRecord"));
    }

    @Test
    public void bandRecordBuffersBecomeMaps() {
        healthdata.HealthDataParser parser = new healthdata.HealthDataParser();
        // parseRecords adds to these public lists, which are set here before any call.
        parser.stepRecords = new ArrayList();
        parser.moveRecords = new ArrayList();
        parser.heartRateRecords = new ArrayList();
        parser.cyclingRecords = new ArrayList();
        parser.rrIntervalRecords = new ArrayList();
        // The second argument picks the list: 4 steps, 5 moves, 8 heart rate, 9 cycling, 12 RR
        // intervals. The type 7 call adds nothing to the lists that are checked.
        parser.parseRecords(bytes(0, 0, 0x03, 0xE8, 0, 5, 0, 2), 4);
        parser.parseRecords(bytes(0, 0, 0x03, 0xE8, 7, 8), 5);
        parser.parseRecords(bytes(0, 0, 0x03, 0xE8, 66, 67), 8);
        // The end time 0x07D0 is 2000 s, which is 00:33:20. The raw speeds 253 and 200 come out as
        // 25.3 and 20.0.
        parser.parseRecords(bytes(0, 0, 0x03, 0xE8, 0, 0, 0x07, 0xD0, 90, 80, 0, 253, 0, 200, 0, 0, 0, 10, 0, 0, 0, 20), 9);
        parser.parseRecords(bytes(0, 0, 0x03, 0xE8, 0x03, 0x20, 0x03, 0x84), 12);
        parser.parseRecords(bytes(1, 2, 3), 7);
        assertEquals(2, parser.stepRecords.size());
        assertEquals(2, parser.heartRateRecords.size());
        // Band heart rate records are 2 s apart: 1000 + 2.
        assertEquals("1002", ((Map) parser.heartRateRecords.get(1)).get("timeStamps"));
        Map ride = (Map) parser.cyclingRecords.get(0);
        assertEquals(List.of("1970-01-01 00:16:40", "1970-01-01 00:33:20", "90", "25.3", "20.0", "10"),
                List.of(ride.get("startTime"), ride.get("endTime"), ride.get("maxCadence"), ride.get("maxSpeed"),
                        ride.get("avgSpeed"), ride.get("wheelsNumber")));
        // The RR values are big-endian: 0x0320 = 800 and 0x0384 = 900.
        assertEquals(List.of("800", "900"), ((Map) parser.rrIntervalRecords.get(0)).get("RRInterval"));
        assertEquals(2, parser.moveRecords.size());
    }
}
