// Stand-in for AppCompat's Toolbar (outside code): J0 holds its menu providers.
package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar {
    public final Providers J0 = new Providers();

    /** The menu providers, in c. */
    public static final class Providers {
        public final CopyOnWriteArrayList c = new CopyOnWriteArrayList();
    }
}
