// Stand-in for AppCompat's Toolbar (outside code): its menu host holds its menu providers.
package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar {
    public final Providers menuHostHelper = new Providers();

    /** The menu providers. */
    public static final class Providers {
        public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();
    }
}
