/*
 * Carries the seven AppOptions settings plus authDomain as mutable public fields, each null until
 * assigned.
 */
package firebasecore;

/**
 * The app options Dart sends.
 */
public class OptionsMessage {
    public String apiKey;
    public String appId;
    public String databaseUrl;
    public String trackingId;
    public String messagingSenderId;
    public String storageBucket;
    public String projectId;
    public String authDomain;
}
