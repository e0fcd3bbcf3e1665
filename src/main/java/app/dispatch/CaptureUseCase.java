package app.dispatch;

/**
 * The still-capture use case.
 */
public final class CaptureUseCase {
    public static final SessionDefaults defaultConfig = new SessionDefaults();

    private CaptureUseCase() {
    }
}
