/*
 * Wires a HealthDataParser to its result listener and feeds it raw frames. The constructor gives
 * the parser a fresh empty list for each record kind and a ResultDispatcher whose listener is this
 * object. onData then passes each frame, unchanged, to parseRecords.
 */
package listener;

import device.sync.HealthDataParser;
import device.sync.ResultListener;

import dispatch.ResultDispatcher;

import java.util.ArrayList;

/**
 * Takes the frames of a device's data channel: they are record packets, which its parser decodes
 * and, at the end marker, delivers to resultListener.
 */
public final class DataListener {
    public final ResultListener resultListener;
    public final HealthDataParser parser = new HealthDataParser();

    public DataListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        HealthDataParser parser = this.parser;
        // The lists are set here, before any onData call can reach parseRecords, and each
        // DataListener gets its own set.
        parser.steps15MinRecords = new ArrayList();
        parser.steps1MinRecords = new ArrayList();
        parser.hr10MinRecords = new ArrayList();
        parser.speedRecords = new ArrayList();
        parser.trainRecords = new ArrayList();
        parser.sleepRecords = new ArrayList();
        parser.everyDayRecords = new ArrayList();
        parser.hr5SRecords = new ArrayList();
        parser.hr2SRecords = new ArrayList();
        parser.kettleBellRecords = new ArrayList();
        parser.boxingRecords = new ArrayList();
        parser.extraRecords = new ArrayList();
        parser.otherRecords = new ArrayList();
        // Setting listener links the dispatcher back to this object, through which resultListener
        // can be reached.
        parser.dataSource = new ResultDispatcher(9);
        parser.dataSource.listener = this;
    }

    public void onData(byte[] data) {
        this.parser.parseRecords(data);
    }
}
