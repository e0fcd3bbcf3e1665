// Stand-in for CameraX's Quirks (outside code: CameraX is served only from Google's repository):
// the device quirks that apply, looked up by class.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class Quirks {
    public final List<Object> quirks;

    public Quirks(List<Object> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    /** The first quirk of that class, or null. */
    public <T> T get(Class<T> quirkClass) {
        for (Object quirk : this.quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }

    public <T> List<T> getAll(Class<T> quirkClass) {
        List<T> all = new ArrayList<>();
        for (Object quirk : this.quirks) {
            if (quirkClass.isInstance(quirk)) {
                all.add(quirkClass.cast(quirk));
            }
        }
        return all;
    }

    public boolean contains(Class<?> quirkClass) {
        return get(quirkClass) != null;
    }
}
