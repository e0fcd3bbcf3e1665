package model;

/**
 * A device setting group; it holds no values here.
 */
public final class DeviceSettings {
}
