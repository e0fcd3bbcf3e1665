package heartrate;

import app.device2.BaseInfoReader;
import app.platform.ArmBandCallback;

import java.util.ArrayList;

import reading.SensorReading;

/**
 * A heart-rate arm band: its last reading, the readings so far and their running count and total.
 */
public final class HeartRateSensor extends BaseInfoReader {
    public SensorReading lastReading;
    public ArrayList<SensorReading> readings;
    public boolean started;
    /**
     * Running count and total of the readings; their quotient is the mean, for instance 3 readings
     * totalling 210 give 70.
     */
    public int count;
    public int total;
    public ArmBandCallback heartRateCallback;
}
