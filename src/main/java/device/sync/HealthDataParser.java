/*
 * Decodes device record packets into lists of string maps and hands them on in one batch.
 * parseRecords reads the first byte as a record type and walks the rest of the buffer with a
 * position cursor that sits on the last byte consumed. It appends one map per decoded sample to
 * the matching public list. Those lists accumulate across calls until a packet of type 255
 * arrives. Then sendRecords copies every non-empty list into one map, delivers it through
 * dataSource with ResultRecordData, and clearRecords empties the lists. The list fields and
 * dataSource must be assigned before the first call, since nothing here creates them.
 */
package device.sync;


import date.DateUtils;

import dispatch.ResultDispatcher;

import time.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HealthDataParser {

    /**
     * Route to the result callback; sendRecords reads dataSource.listener.resultListener, so every
     * link in that chain must be set before a type 255 packet arrives.
     */
    public ResultDispatcher dataSource;


    // 15分钟计步
    public ArrayList steps15MinRecords;
    // 1分钟计步
    public ArrayList steps1MinRecords;
    // 心率(10分钟1次)
    public ArrayList hr10MinRecords;
    // 速度
    public ArrayList speedRecords;
    // 训练
    public ArrayList trainRecords;
    //睡眠
    public ArrayList sleepRecords;
    //每天,步数，卡路里
    public ArrayList everyDayRecords;
    //心率，5s
    public ArrayList hr5SRecords;
    //心率，2s
    public ArrayList hr2SRecords;
    //壶铃
    public ArrayList kettleBellRecords;
    //拳击
    public ArrayList boxingRecords;

    public ArrayList extraRecords;
    public ArrayList otherRecords;


    /**
     * Decodes one packet and appends its samples; it returns nothing, and besides list growth its
     * only effect is the batch delivery on type 255. The loops stop before reading past the end,
     * so a truncated tail is dropped rather than turned into a partial map. Types not handled
     * below fall through and the packet is ignored.
     */
    public final void parseRecords(final byte[] data) {
        Map map = null;
        // An empty buffer does nothing: no record is added and nothing is sent.
        if (data.length > 0) {
            // Built once per call and shared by every timestamp in this packet; seconds are
            // multiplied by 1000 before formatting because formatMillis takes milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Masking with 0xff turns the signed byte into 0..255, which is why the end marker can
            // be compared as 255 rather than -1.
            int sessionType = data[0] & 0xff;
            if (sessionType == 1) {

                // Type 1: repeated blocks of a one-byte count and a four-byte big-endian start
                // time in seconds, followed by count/2 pairs of step and calorie bytes, one pair
                // per minute.
                int cycles = 0;
                long createTime = 0;
                long realCreateTime = 0;
                int steps = 0;
                int calories = 0;
                int position = 0;
                int index;
                // The cursor starts on the type byte, so the loop runs while at least one byte
                // lies beyond it; a six-byte buffer enters at position 0.
                while (position < data.length - 1) {
                    // On a six-byte buffer, hasBytes(data, 0, 5) gives 6 - 1 - 0 = 5 >= 5, so
                    // indices 1 to 5 are readable for the header.
                    if (!hasBytes(data, position, 5)) {
                        break;
                    }
                    cycles = data[++position] & 0xff;
                    // Big-endian seconds: bytes 0x00 0x01 0x51 0x80 give 86400.
                    createTime = (((data[++position] & 0xff) << 24) + ((data[++position] & 0xff) << 16) + ((data[++position] & 0xff) << 8) + ((data[++position] & 0xff)));
                    // The offset from TimeUtils.getOffset() is applied once to the block start, so
                    // every sample derived from it carries the same correction.
                    realCreateTime = createTime - TimeUtils.getOffset();

                    index = 0;
                    // Two bytes per sample, so the count is halved with integer division: a count
                    // of 4 or 5 both yield two samples.
                    while (index < cycles / 2) {
                        // A short tail ends this block only; the outer loop then re-checks for a
                        // five-byte header and stops as well, since fewer than two bytes remain.
                        if (!hasBytes(data, position, 2)) {
                            break;
                        }
                        //1分钟内的一次计步
                        steps = data[++position] & 0xff;
                        calories = data[++position] & 0xff;

                        String format2 = DateUtils.formatMillis(realCreateTime * 1000, format);

                        map = new HashMap();
                        map.put("timeStamps", String.valueOf(realCreateTime));
                        map.put("createTime", format2);
                        map.put("steps", String.valueOf(steps));
                        map.put("calories", String.valueOf(calories));

                        steps1MinRecords.add(map);

                        // Each pair is one minute after the previous one: a block starting at 1000
                        // gives samples at 1000, 1060 and 1120.
                        realCreateTime += 60;
                        index++;
                    }
                }
            }else if (sessionType == 2) {

                // Type 2: same header as type 1, but each following byte is one heart-rate sample,
                // and the count is used as is.
                int cycles = 0;
                long createTime = 0;
                long realCreateTime = 0;
                int heartNum = 0;
                int position = 0;
                int index;

                while (position < data.length - 1) {
                    if (!hasBytes(data, position, 5)) {
                        break;
                    }
                    cycles = data[++position] & 0xff;
                    createTime = (((data[++position] & 0xff) << 24) + ((data[++position] & 0xff) << 16) + ((data[++position] & 0xff) << 8) + ((data[++position] & 0xff)));
                    realCreateTime = createTime - TimeUtils.getOffset();

                    index = 0;
                    while (index < cycles) {
                        if (!hasBytes(data, position, 1)) {
                            break;
                        }
                        // 10分钟内的一次心率测量
                        heartNum = data[++position] & 0xff;

                        String format2 = DateUtils.formatMillis(realCreateTime * 1000, format);

                        map = new HashMap();
                        map.put("timeStamps", String.valueOf(realCreateTime));
                        map.put("createTime", format2);
                        map.put("heartRateNum", String.valueOf(heartNum));
                        hr10MinRecords.add(map);

                        // Samples are ten minutes apart: start 0 gives 0, 600 and 1200.
                        realCreateTime += 10 * 60;
                        index++;
                    }
                }
            }else if (sessionType == 3) {

                // Type 3: fixed 22-byte records with no count byte, read by offset from the cursor
                // instead of advancing it byte by byte.
                long createTime = 0;
                long upDataTime = 0;
                int highestPace = 0;
                int avgPace = 0;
                int highestSpeed = 0;
                int avgSpeed = 0;
                long wheelNum = 0;
                long cadenceNum = 0;
                int position = 0;

                while (position < data.length - 1) {
                    // 获取速度数据
                    if (hasBytes(data, position, 22)) {
                        // Offsets 1 to 4 hold the start time in seconds; the offset is subtracted
                        // within the same expression.
                        createTime = ((data[position + 1] & 0xff) << 24) + ((data[position + 2] & 0xff) << 16) + ((data[position + 3] & 0xff) << 8) + (data[position + 4] & 0xff) - TimeUtils.getOffset();
                        String format2 = DateUtils.formatMillis(createTime * 1000, format);
                        upDataTime = ((data[position + 5] & 0xff) << 24) + ((data[position + 6] & 0xff) << 16) + ((data[position + 7] & 0xff) << 8) + (data[position + 8] & 0xff) - TimeUtils.getOffset();
                        String lastFormat2 = DateUtils.formatMillis(upDataTime * 1000, format);

                        highestPace = (data[position + 9] & 0xff);
                        avgPace = (data[position + 10] & 0xff);
                        // Two-byte big-endian speeds are stored in tenths: 0x01 0x2C is 300 and is
                        // written as "30.0" below.
                        highestSpeed = ((data[position + 11] & 0xff) << 8) + ((data[position + 12] & 0xff));
                        avgSpeed = ((data[position + 13] & 0xff) << 8) + ((data[position + 14] & 0xff));
                        wheelNum = ((data[position + 15] & 0xff) << 24) + ((data[position + 16] & 0xff) << 16) + ((data[position + 17] & 0xff) << 8) + (data[position + 18] & 0xff);
                        cadenceNum = ((data[position + 19] & 0xff) << 24) + ((data[position + 20] & 0xff) << 16) + ((data[position + 21] & 0xff) << 8) + (data[position + 22] & 0xff);
                        // Moving the cursor to the record's last byte keeps the position + 1
                        // addressing valid for the next record.
                        position = position + 22;

                        map = new HashMap();
                        map.put("startTime", format2);
                        map.put("startTimestamps", String.valueOf(createTime));
                        map.put("endTime", lastFormat2);
                        map.put("endTimestamps", String.valueOf(upDataTime));
                        map.put("hightestPace", String.valueOf(highestPace));
                        map.put("avgPace", String.valueOf(avgPace));
                        // Dividing as a double keeps the single decimal place that integer
                        // division would drop.
                        map.put("highestSpeed", String.valueOf((double) highestSpeed / 10));
                        map.put("avgSpeed", String.valueOf((double) avgSpeed / 10));
                        map.put("wheelNum", String.valueOf(wheelNum));
                        map.put("cadenceNum", String.valueOf(cadenceNum));
                        speedRecords.add(map);

                    } else {
                        break;
                    }
                }
            }else if (sessionType == 4) {

                // Type 4: fixed eight-byte records holding a start time and an end time.
                long createTime = 0;
                long upDataTime = 0;
                int position = 0;

                while (position < data.length - 1) {
                    // Equivalent to hasBytes(data, position, 8): eight bytes must follow the
                    // cursor for offsets 1 to 8.
                    if (data.length - position >= 9) {
                        createTime = ((data[position + 1] & 0xff) << 24) + ((data[position + 2] & 0xff) << 16) + ((data[position + 3] & 0xff) << 8) + (data[position + 4] & 0xff) - TimeUtils.getOffset();
                        String format2 = DateUtils.formatMillis(createTime * 1000, format);
                        upDataTime = ((data[position + 5] & 0xff) << 24) + ((data[position + 6] & 0xff) << 16) + ((data[position + 7] & 0xff) << 8) + (data[position + 8] & 0xff) - TimeUtils.getOffset();
                        String lastFormat2 = DateUtils.formatMillis(upDataTime * 1000, format);
                        position = position + 8;

                        map = new HashMap();
                        map.put("startTime", format2);
                        map.put("startTimestamps", String.valueOf(createTime));
                        map.put("endTime", lastFormat2);
                        map.put("endTimestamps", String.valueOf(upDataTime));

                        trainRecords.add(map);
                    } else {
                        break;
                    }
                }
            }else if (sessionType == 5) {

                // Type 5: count-and-start-time blocks like type 2, with one movement count per
                // five minutes.
                int cycles = 0;
                long createTime = 0;
                long realCreateTime = 0;
                int moveCounts = 0;
                int position = 0;
                int index;

                while (position < data.length - 1) {
                    if (!hasBytes(data, position, 5)) {
                        break;
                    }
                    cycles = data[++position] & 0xff;
                    createTime = (((data[++position] & 0xff) << 24) + ((data[++position] & 0xff) << 16) + ((data[++position] & 0xff) << 8) + ((data[++position] & 0xff)));
                    realCreateTime = createTime - TimeUtils.getOffset();

                    index = 0;
                    while (index < cycles) {
                        if (!hasBytes(data, position, 1)) {
                            break;
                        }
                        //5分钟翻身次数
                        moveCounts = data[++position] & 0xff;

                        String format2 = DateUtils.formatMillis(realCreateTime * 1000, format);

                        map = new HashMap();
                        map.put("timeStamps", String.valueOf(realCreateTime));
                        map.put("createTime", format2);
                        map.put("moveCounts", String.valueOf(moveCounts));
                        sleepRecords.add(map);

                        // Five minutes is 300 seconds, so start 0 yields 0, 300 and 600.
                        realCreateTime += 5 * 60;
                        index++;
                    }
                }
            }else if (sessionType == 6) {


                // Type 6: fixed 12-byte daily records of a time, four-byte steps and four-byte
                // calories.
                long createTime = 0;
                long steps = 0;
                long calories = 0;
                int position = 0;

                while (position < data.length - 1) {
                    // 获取每日数据
                    if (hasBytes(data, position, 12)) {
                        createTime = ((data[position + 1] & 0xff) << 24) + ((data[position + 2] & 0xff) << 16) + ((data[position + 3] & 0xff) << 8) + (data[position + 4] & 0xff) - TimeUtils.getOffset();
                        String format2 = DateUtils.formatMillis(createTime * 1000, format);
                        // Steps and calories are four-byte big-endian counts with no scaling.
                        steps = ((data[position + 5] & 0xff) << 24) + ((data[position + 6] & 0xff) << 16) + ((data[position + 7] & 0xff) << 8) + (data[position + 8] & 0xff);
                        calories = ((data[position + 9] & 0xff) << 24) + ((data[position + 10] & 0xff) << 16) + ((data[position + 11] & 0xff) << 8) + (data[position + 12] & 0xff);
                        position = position + 12;

                        map = new HashMap();
                        map.put("timeStamps", String.valueOf(createTime));
                        map.put("createTime", format2);
                        map.put("steps", String.valueOf(steps));
                        map.put("calories", String.valueOf(calories));

                        everyDayRecords.add(map);

                    } else {
                        break;
                    }
                }
            }else if (sessionType == 7) {

                // Type 7: one heart-rate byte per sample spaced 5 seconds apart; type 8 below
                // repeats this layout with 2-second spacing.
                int cycles = 0;
                long createTime = 0;
                long realCreateTime = 0;
                int heartNum = 0;
                int position = 0;
                int index;

                while (position < data.length - 1) {
                    if (!hasBytes(data, position, 5)) {
                        break;
                    }
                    cycles = data[++position] & 0xff;
                    createTime = (((data[++position] & 0xff) << 24) + ((data[++position] & 0xff) << 16) + ((data[++position] & 0xff) << 8) + ((data[++position] & 0xff)));
                    realCreateTime = createTime - TimeUtils.getOffset();

                    index = 0;
                    while (index < cycles) {
                        if (!hasBytes(data, position, 1)) {
                            break;
                        }
                        // 5s（秒）内的一次心率测量
                        heartNum = data[++position] & 0xff;

                        String format2 = DateUtils.formatMillis(realCreateTime * 1000, format);

                        map = new HashMap();
                        map.put("timeStamps", String.valueOf(realCreateTime));
                        map.put("createTime", format2);
                        map.put("heartRateNum", String.valueOf(heartNum));
                        hr5SRecords.add(map);

                        realCreateTime += 5;
                        index++;
                    }
                }
            }else if (sessionType == 8) {

                int cycles = 0;
                long createTime = 0;
                long realCreateTime = 0;
                int heartNum = 0;
                int position = 0;
                int index;

                while (position < data.length - 1) {
                    if (!hasBytes(data, position, 5)) {
                        break;
                    }
                    cycles = data[++position] & 0xff;
                    createTime = (((data[++position] & 0xff) << 24) + ((data[++position] & 0xff) << 16) + ((data[++position] & 0xff) << 8) + ((data[++position] & 0xff)));
                    realCreateTime = createTime - TimeUtils.getOffset();

                    index = 0;
                    while (index < cycles) {
                        if (!hasBytes(data, position, 1)) {
                            break;
                        }
                        // 2s（秒）内的一次心率测量
                        heartNum = data[++position] & 0xff;

                        String format2 = DateUtils.formatMillis(realCreateTime * 1000, format);

                        map = new HashMap();
                        map.put("timeStamps", String.valueOf(realCreateTime));
                        map.put("createTime", format2);
                        map.put("heartRateNum", String.valueOf(heartNum));
                        hr2SRecords.add(map);

                        realCreateTime += 2;
                        index++;
                    }
                }
            }else if (sessionType == 9) {

                // Type 9: a header of count, start time and one extra byte holding the length of
                // the final interval, then count/2 two-byte step totals, one per 15 minutes.
                int cycles = 0;
                long createTime = 0;
                long realCreateTime = 0;
                int steps = 0;
                int spendTime = 0;
                int lastSpendTime = 0;
                int position = 0;
                int index;
                while (position < data.length - 1) {
                    // Six header bytes: the count, four time bytes and the final-interval length.
                    if (!hasBytes(data, position, 6)) {
                        break;
                    }
                    cycles = data[++position] & 0xff;
                    createTime = (((data[++position] & 0xff) << 24) + ((data[++position] & 0xff) << 16) + ((data[++position] & 0xff) << 8) + ((data[++position] & 0xff)));
                    realCreateTime = createTime - TimeUtils.getOffset();
                    // 最后一组的用时，位于步数数据之前
                    lastSpendTime = data[++position] & 0xff;

                    index = 0;
                    while (index < cycles / 2) {
                        if (!hasBytes(data, position, 2)) {
                            break;
                        }
                        //15分钟内步数
                        steps = ((data[++position] & 0xff) << 8) + (data[++position] & 0xff);

                        // Only the final sample takes the device-reported length. With a count of
                        // 6, index 2 gets it and indices 0 and 1 get 15; with a count of 0 or 1
                        // the loop never runs.
                        if (index == cycles / 2 - 1) {
                            spendTime = lastSpendTime;
                        } else {
                            spendTime = 15;
                        }

                        String format2 = DateUtils.formatMillis(realCreateTime * 1000, format);

                        map = new HashMap();
                        map.put("timeStamps", String.valueOf(realCreateTime));
                        map.put("createTime", format2);
                        map.put("steps", String.valueOf(steps));
                        map.put("spendTime", String.valueOf(spendTime));
                        steps15MinRecords.add(map);

                        // Each sample starts 900 seconds after the previous one.
                        realCreateTime += 15 * 60;
                        index++;
                    }
                }
            }else if (sessionType == 10) {

                // Type 10: an 11-byte header of weight grade, user number, item count, start time
                // and end time, followed by that many three-byte items, each a type byte and a
                // two-byte duration.
                long createTime = 0;
                long upDataTime = 0;
                int position = 0;

                while (position < data.length - 1) {
                    if (!hasBytes(data, position, 11)) {
                        break;
                    }
                    // 获取壶铃
                    String weightGrade = String.valueOf(data[position + 1] & 0xff);  //重量档位
                    String userNumber = String.valueOf(data[position + 2] & 0xff);  //用户编号
                    String sportNumber = String.valueOf(data[position + 3] & 0xff);  //运动的项目个数
                    createTime = ((data[position + 4] & 0xff) << 24) + ((data[position + 5] & 0xff) << 16) + ((data[position + 6] & 0xff) << 8) + (data[position + 7] & 0xff) - TimeUtils.getOffset();
                    String format2 = DateUtils.formatMillis(createTime * 1000, format);
                    upDataTime = ((data[position + 8] & 0xff) << 24) + ((data[position + 9] & 0xff) << 16) + ((data[position + 10] & 0xff) << 8) + (data[position + 11] & 0xff) - TimeUtils.getOffset();
                    String lastFormat2 = DateUtils.formatMillis(upDataTime * 1000, format);

                    // Skipping to the header's last byte lets the item loop use the same position
                    // + 1 offsets.
                    position = position + 11;
                    ArrayList sportList = new ArrayList();
                    // The count is parsed back from its string on each pass; it comes from one
                    // masked byte, so it is 0 to 255.
                    for (int i = 0; i < Integer.parseInt(sportNumber); i++) {
                        // A truncated item list stops early, leaving sportList shorter than the
                        // stored sportNumber.
                        if (!hasBytes(data, position, 3)) {
                            break;
                        }
                        String sportType = String.valueOf(data[position + 1] & 0xff);  //运动项目类型
                        String sportTime = String.valueOf(((data[position + 2] & 0xff) << 8) + (data[position + 3] & 0xff));  //运动时间
                        position = position + 3;

                        HashMap otherMap = new HashMap();
                        otherMap.put("sportType", sportType);
                        otherMap.put("sportTime", sportTime);
                        sportList.add(otherMap);
                    }

                    map = new HashMap();
                    map.put("startTime", format2);
                    map.put("startTimestamps", String.valueOf(createTime));
                    map.put("endTime", lastFormat2);
                    map.put("endTimestamps", String.valueOf(upDataTime));
                    map.put("userNumber", userNumber);
                    map.put("weightGrade", weightGrade);
                    map.put("sportNumber", sportNumber);
                    // This value is a list of maps rather than a string, so consumers must handle
                    // a mixed-type map.
                    map.put("sportList", sportList);
                    kettleBellRecords.add(map);
                }
            }else if (sessionType == 11) {
                //拳击

                int cycles = 0;
                // Type 11: each block is a count byte followed by that many 19-byte punch samples,
                // read with a pre-incremented cursor.
                long createTime = 0;
                int position = 0;
                int index;

                while (position < data.length - 1) {
                    // The loop condition guarantees one byte after the cursor, so the count byte
                    // needs no separate length check.
                    cycles = data[++position] & 0xff;

                    index = 0;
                    while (index < cycles) {
                        // The 19 bytes are type 1, out time 2, in time 2, power 2, speed 3,
                        // distance 3, time 4 and a trailing two-byte value.
                        if (!hasBytes(data, position, 19)) {
                            break;
                        }
                        HashMap otherMap = new HashMap();
                        otherMap.put("fistType", String.valueOf(data[++position] & 0xff));
                        otherMap.put("fistOutTime", String.valueOf(((data[++position] & 0xff) << 8) + (data[++position] & 0xff)));
                        otherMap.put("fistInTime", String.valueOf(((data[++position] & 0xff) << 8) + (data[++position] & 0xff)));
                        // Power is in hundredths: 0x04 0xD2 is 1234, stored as "12.34".
                        otherMap.put("fistPower", String.valueOf((((data[++position] & 0xff) << 8) + (data[++position] & 0xff)) / 100.0));
                        // Three-byte speed and distance are in thousandths: 0x00 0x03 0xE8 is
                        // 1000, stored as "1.0".
                        otherMap.put("fistSpeed", String.valueOf((((data[++position] & 0xff) << 16) + ((data[++position] & 0xff) << 8) + (data[++position] & 0xff)) / 1000.0));
                        otherMap.put("fistDistance", String.valueOf((((data[++position] & 0xff) << 16) + ((data[++position] & 0xff) << 8) + (data[++position] & 0xff)) / 1000.0));

                        createTime = ((data[++position] & 0xff) << 24) + ((data[++position] & 0xff) << 16) + ((data[++position] & 0xff) << 8) + (data[++position] & 0xff) - TimeUtils.getOffset();
                        String format2 = DateUtils.formatMillis(createTime * 1000, format);
                        // The last two bytes are appended as a decimal number after the formatted
                        // date and a space; they are not merged into the time value.
                        otherMap.put("fistDate", format2 + " " + (((data[++position] & 0xff) << 8) + (data[++position] & 0xff)));

                        boxingRecords.add(otherMap);
                        ++index;
                    }
                }
            }else if (sessionType == 255) {
                // 结束标志，发送全部记录
                sendRecords();
            }
        }
    }


    /**
     * Builds the batch map keyed by record kind from non-empty lists only, so consumers must treat
     * a missing key as no records. When every list is empty, an empty map is still delivered.
     * Delivery happens before clearing, so if deliver throws, the records remain for the next end
     * marker.
     */
    public final void sendRecords() {
        var hashMap = new HashMap();

        if (steps15MinRecords.size() > 0) {
            var steps15MinList = toMapList(steps15MinRecords);
            hashMap.put("steps15MinRecord", steps15MinList);
        }

        if (steps1MinRecords.size() > 0) {
            var steps1MinList = toMapList(steps1MinRecords);
            hashMap.put("steps1MinRecord", steps1MinList);
        }

        if (sleepRecords.size() > 0) {
            var sleepList = toMapList(sleepRecords);
            hashMap.put("sleepRecord", sleepList);
        }

        if (hr10MinRecords.size() > 0) {
            var hr10MinList = toMapList(hr10MinRecords);
            hashMap.put("hr10MinRecord", hr10MinList);
        }

        if (hr5SRecords.size() > 0) {
            var hr5SList = toMapList(hr5SRecords);
            hashMap.put("hr5SRecord", hr5SList);
        }

        if (hr2SRecords.size() > 0) {
            var hr2SList = toMapList(hr2SRecords);
            hashMap.put("hr2SRecord", hr2SList);
        }

        if (speedRecords.size() > 0) {
            var speedList = toMapList(speedRecords);
            hashMap.put("speedRecord", speedList);
        }

        if (trainRecords.size() > 0) {
            var trainList = toMapList(trainRecords);
            hashMap.put("trainRecord", trainList);
        }

        if (everyDayRecords.size() > 0) {
            var everyDayList = toMapList(everyDayRecords);
            hashMap.put("everyDayRecord", everyDayList);
        }

        if (kettleBellRecords.size() > 0) {
            var kettleBellList = toMapList(kettleBellRecords);
            hashMap.put("kettleBellRecord", kettleBellList);
        }

        if (boxingRecords.size() > 0) {
            var boxingList = toMapList(boxingRecords);
            hashMap.put("boxingRecord", boxingList);
        }

        // HashMap is Serializable, which satisfies deliver's parameter type.
        dataSource.listener.resultListener.deliver(hashMap, ResultCode.ResultRecordData);

        // The delivered lists are new lists made by toMapList, so clearing the source lists here
        // does not empty what the listener received.
        clearRecords();
    }

    /**
     * Copies the elements into a new list, casting each to Map, so an element that is not a Map
     * throws ClassCastException. The maps themselves are shared, not duplicated.
     */
    public static ArrayList toMapList(List list) {
        ArrayList result = new ArrayList();
        for (var i = 0; i < list.size(); i++) {
            result.add((Map) list.get(i));
        }
        return result;
    }

    /**
     * True when at least count bytes follow position, matching reads at position + 1 through
     * position + count. With length 10, position 4 and count 5: 10 - 1 - 4 = 5, so true.
     */
    private static boolean hasBytes(byte[] data, int position, int count) {
        return data.length - 1 - position >= count;
    }

    /**
     * Empties the accumulated lists so the next batch starts from nothing; sendRecords calls it
     * after each delivery.
     */
    public final void clearRecords() {
        steps15MinRecords.clear();
        steps1MinRecords.clear();
        sleepRecords.clear();
        hr10MinRecords.clear();
        hr5SRecords.clear();
        hr2SRecords.clear();
        speedRecords.clear();
        trainRecords.clear();
        everyDayRecords.clear();
        kettleBellRecords.clear();
        boxingRecords.clear();
        extraRecords.clear();

    }
}
