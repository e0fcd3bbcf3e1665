package app.device2;

/**
 * Which of the eleven info items have been read (or given up on).
 */
public final class InfoFlags {
    /**
     * All start false, the Java default for booleans, until their item is read.
     */
    public boolean power;
    public boolean firmwareVersion;
    public boolean hardwareVersion;
    public boolean softwareVersion;
    public boolean systemData;
    public boolean modelString;
    public boolean serialNumber;
    public boolean manufacturerName;
    public boolean infoZeroDone;
    public boolean infoOneDone;
    public boolean infoTwoDone;
}
