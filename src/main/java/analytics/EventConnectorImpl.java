package analytics;

import measurement.MeasurementSdk;

/**
 * The event connector that logs through the measurement SDK.
 */
public final class EventConnectorImpl implements EventConnector {
    /**
     * The SDK handed in at construction, used for all logging.
     */
    public final MeasurementSdk measurement;

    public EventConnectorImpl(MeasurementSdk measurement) {
        this.measurement = measurement;
    }
}
