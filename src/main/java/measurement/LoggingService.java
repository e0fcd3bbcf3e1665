package measurement;

/**
 * A measurement service: zzj() is its log.
 */
public class LoggingService {
    /**
     * There is one log per service, and zzj() always returns this same instance.
     */
    public final MeasurementLog log = new MeasurementLog();

    public MeasurementLog zzj() {
        return this.log;
    }
}
