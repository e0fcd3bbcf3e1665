package impl;

/**
 * A use case on a camera: its configs and whether it is attached and active.
 */
public class UseCaseAttachInfo {
    public final SessionConfig sessionConfig;
    public final UseCaseConfig useCaseConfig;
    public final StreamSpec streamSpec;
    public final java.util.List captureTypes;
    /**
     * Both flags start false and are set apart; nothing keeps active tied to attached.
     * captureTypes is the list passed in, not a copy.
     */
    public boolean attached;
    public boolean active;

    public UseCaseAttachInfo(SessionConfig sessionConfig, UseCaseConfig useCaseConfig, StreamSpec streamSpec, java.util.List captureTypes) {
        this.sessionConfig = sessionConfig;
        this.useCaseConfig = useCaseConfig;
        this.streamSpec = streamSpec;
        this.captureTypes = captureTypes;
    }
}
