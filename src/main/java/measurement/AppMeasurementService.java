package measurement;

/**
 * The measurement service of the app.
 */
public class AppMeasurementService extends LoggingService {
}
