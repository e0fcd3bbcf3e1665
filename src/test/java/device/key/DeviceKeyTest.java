/*
 * A DeviceKey equals another only when address, profile and config all match. A separately created
 * profile, or a new config with the same name, makes the keys differ, and equal keys also give
 * equal hash codes.
 */
package device.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import config.DeviceConfig;

import org.junit.Test;

public class DeviceKeyTest {
    @Test
    public void keysAreEqualWhenAddressProfileAndConfigAre() {
        DeviceProfile profile = new DeviceProfile() { };
        DeviceConfig config = new DeviceConfig("cfg");
        DeviceKey key = new DeviceKey("AA:BB", profile, config);
        DeviceKey same = new DeviceKey("AA:BB", profile, config);
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, new DeviceKey("AA:BC", profile, config));
        assertNotEquals(key, new DeviceKey("AA:BB", new DeviceProfile() { }, config));
        assertNotEquals(key, new DeviceKey("AA:BB", profile, new DeviceConfig("cfg")));
        // A bare address string never equals a key.
        assertNotEquals(key, "AA:BB");
    }
}
