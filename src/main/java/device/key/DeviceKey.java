/*
 * Holds the three values that identify a device connection (address, profile and config) and gives
 * it value equality. Two keys are equal only when they are the same class and all three fields are
 * equal.
 */
package device.key;

import config.DeviceConfig;

public final class DeviceKey implements BleConnection
{
    public final String address;
    public final DeviceProfile profile;
    public final DeviceConfig config;

    public DeviceKey(String address, DeviceProfile profile, DeviceConfig config) {
        this.address = address;
        this.profile = profile;
        this.config = config;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)return true;
        if (o != null && this.getClass() == o.getClass()) {
            var that = (DeviceKey) o;
            if(!this.address.equals(that.address))return false;
            if(!this.profile.equals(that.profile))return false;
            return this.config.equals(that.config);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = address.hashCode();
        // Folds the fields in with the multiplier 31, so the field order changes the hash.
        result = result * 31 + profile.hashCode();
        result = result * 31 + config.value.hashCode();
        return result;
    }

}
