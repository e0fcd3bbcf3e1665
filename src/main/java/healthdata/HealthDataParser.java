/*
 * Decodes device byte blocks into maps and appends them to one list picked by wtype: 4 for steps
 * with calories, 5 for move counts, 8 for heart rate, 9 for cycling summaries and 12 for RR
 * intervals; other types add nothing. Times are big-endian 32-bit second counts minus
 * TimeUtils.getTimeOffset(), formatted as yyyy-MM-dd HH:mm:ss. The lists are never created here,
 * so the caller must assign them before parseRecords or the first add throws NullPointerException.
 */
package healthdata;

import date.DateUtils;

import camera.flutter.MapHelper;

import dispatch.ResultDispatcher;

import time.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HealthDataParser {

    /**
     * Results are only appended, never cleared, so records pile up across calls until the caller
     * resets the lists.
     */
    public ArrayList bloodOxygenRecords;
    public ArrayList cyclingRecords;
    public ArrayList heartRateRecords;
    public ResultDispatcher helper;
    public ArrayList moveRecords;
    public int parseIndex;
    public ArrayList rrIntervalRecords;
    public ArrayList sleepRecords;
    public ArrayList stepRecords;

    /**
     * Copies the list into a new ArrayList, casting each element to Map; a non-Map element throws
     * ClassCastException, and an empty list gives an empty result.
     */
    public static ArrayList toArrayList(List list) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add((Map) list.get(i));
        }
        return arrayList;
    }

    public final void parseRecords(byte[] data, int wtype) {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (wtype == 4) {
            int offset = 0;
            // A pass needs at least four bytes left for its header; blocks shorter than four bytes
            // yield no records.
            while (offset < data.length - 1 && offset + 3 < data.length) {
                // Big-endian start time in seconds, corrected by the time offset
                long timestamp = ((data[offset] & 255) << 24) + ((data[offset + 1] & 255) << 16) + ((data[offset + 2] & 255) << 8)
                        + (data[offset + 3] & 255) - TimeUtils.getTimeOffset();
                offset += 4;
                // The sample count comes from the whole block length, so one header covers the
                // rest: a 10-byte block gives (10 - 4) / 2 = 3 samples at t, t + 60 and t + 120,
                // offset ends at 10 and the outer loop stops; an odd trailing byte is skipped.
                int sample = 0;
                // Pairs of steps and calories, one per minute
                while (sample < (data.length - 4) / 2) {
                    int steps = data[offset] & 255;
                    int calories = data[offset + 1] & 255;
                    offset += 2;
                    // The second count is scaled to milliseconds for DateUtils.format, while
                    // timeStamps keeps the seconds.
                    String createTime = DateUtils.format(timestamp * 1000L, simpleDateFormat);
                    HashMap map = new HashMap();
                    map.put("timeStamps", String.valueOf(timestamp));
                    MapHelper.putStringAndInt(map, "createTime", createTime, steps, "steps");
                    map.put("calories", String.valueOf(calories));
                    this.stepRecords.add(map);
                    timestamp += 60L;
                    sample++;
                }
            }
        } else if (wtype == 5) {
            int offset = 0;
            while (offset < data.length - 1 && offset + 3 < data.length) {
                long timestamp = ((data[offset] & 255) << 24) + ((data[offset + 1] & 255) << 16) + ((data[offset + 2] & 255) << 8)
                        + (data[offset + 3] & 255) - TimeUtils.getTimeOffset();
                offset += 4;
                // Each byte after the header is one sample, so a 7-byte block gives 3 counts at t,
                // t + 300 and t + 600 and leaves offset at the end.
                int sample = 0;
                // One move count per five minutes
                while (sample < data.length - 4) {
                    int move = data[offset] & 255;
                    offset++;
                    String createTime = DateUtils.format(timestamp * 1000L, simpleDateFormat);
                    HashMap map = new HashMap();
                    map.put("timeStamps", String.valueOf(timestamp));
                    MapHelper.putStringAndInt(map, "createTime", createTime, move, "moveCounts");
                    this.moveRecords.add(map);
                    timestamp += 300L;
                    sample++;
                }
            }
        } else if (wtype == 8) {
            int offset = 0;
            while (offset < data.length - 1 && offset + 3 < data.length) {
                long timestamp = ((data[offset] & 255) << 24) + ((data[offset + 1] & 255) << 16) + ((data[offset + 2] & 255) << 8)
                        + (data[offset + 3] & 255) - TimeUtils.getTimeOffset();
                offset += 4;
                // Same one-byte layout as move counts with a 2-second step: 8 bytes give 4
                // readings at t, t + 2, t + 4 and t + 6.
                int sample = 0;
                // One heart rate value every two seconds
                while (sample < data.length - 4) {
                    int heartRate = data[offset] & 255;
                    offset++;
                    String createTime = DateUtils.format(timestamp * 1000L, simpleDateFormat);
                    HashMap map = new HashMap();
                    map.put("timeStamps", String.valueOf(timestamp));
                    MapHelper.putStringAndInt(map, "createTime", createTime, heartRate, "heartRateNum");
                    this.heartRateRecords.add(map);
                    timestamp += 2L;
                    sample++;
                }
            }
        } else if (wtype == 9) {
            // A cycling record spans bytes 0..21
            if (data.length >= 22) {
                String startTime = DateUtils.format((((data[0] & 255) << 24) + ((data[1] & 255) << 16) + ((data[2] & 255) << 8)
                        + (data[3] & 255) - TimeUtils.getTimeOffset()) * 1000L, simpleDateFormat);
                String endTime = DateUtils.format((((data[4] & 255) << 24) + ((data[5] & 255) << 16) + ((data[6] & 255) << 8)
                        + (data[7] & 255) - TimeUtils.getTimeOffset()) * 1000L, simpleDateFormat);
                // Bytes 8 and 9 are single-byte cadences; bytes past 21 are ignored, and shorter
                // blocks add no record.
                int maxCadence = data[8] & 255;
                int avgCadence = data[9] & 255;
                // Speeds are big-endian 16-bit tenths: bytes 0x01 0x2C give 300, stored as 30.0.
                double maxSpeed = (((data[10] & 255) << 8) + (data[11] & 255)) / 10.0;
                double avgSpeed = (((data[12] & 255) << 8) + (data[13] & 255)) / 10.0;
                long wheelsNumber = ((data[14] & 255) << 24) + ((data[15] & 255) << 16) + ((data[16] & 255) << 8) + (data[17] & 255);
                long pedalsNumber = ((data[18] & 255) << 24) + ((data[19] & 255) << 16) + ((data[20] & 255) << 8) + (data[21] & 255);
                HashMap map = new HashMap();
                map.put("startTime", startTime);
                map.put("endTime", endTime);
                MapHelper.putInts(maxCadence, map, "maxCadence", avgCadence, "avgCadence");
                map.put("maxSpeed", String.valueOf(maxSpeed));
                map.put("avgSpeed", String.valueOf(avgSpeed));
                map.put("wheelsNumber", String.valueOf(wheelsNumber));
                map.put("pedalsNumber", String.valueOf(pedalsNumber));
                this.cyclingRecords.add(map);
            }
        } else if (wtype == 12) {
            int offset = 0;
            while (offset < data.length - 1 && offset + 3 < data.length) {
                long timestamp = ((data[offset] & 255) << 24) + ((data[offset + 1] & 255) << 16) + ((data[offset + 2] & 255) << 8)
                        + (data[offset + 3] & 255) - TimeUtils.getTimeOffset();
                offset += 4;
                // Unlike the other types, one timestamp heads a single map that holds every
                // interval in the block.
                String intervalTime = DateUtils.format(timestamp * 1000L, simpleDateFormat);
                HashMap map = new HashMap();
                map.put("timeStamps", String.valueOf(timestamp));
                map.put("intervalTime", intervalTime);
                ArrayList arrayList = new ArrayList();
                // Each RR interval is a big-endian 16-bit value
                for (int sample = 0; sample < data.length - 4; sample++) {
                    // Only even sample indices read, and only while two bytes remain, so a 9-byte
                    // block reads pairs at 4 and 6 and drops byte 8, and bytes 0x03 0x20 give 800.
                    if (sample % 2 == 0 && offset + 1 < data.length) {
                        int high = data[offset] & 255;
                        int low = data[offset + 1] & 255;
                        offset += 2;
                        arrayList.add(String.valueOf((high << 8) + low));
                    }
                }
                map.put("RRInterval", arrayList);
                this.rrIntervalRecords.add(map);
            }
        }
    }
}
