// Stand-in for a Firebase Storage task (outside code): its auth (q) and App Check (r) token
// providers, and l, whose b.a is the app the request goes to.
package com.google.firebase.storage;

import core.CoreApp;

public final class B_2 {
    public Object q;
    public Object r;
    public Storage l;

    /** The storage reference the task works on. */
    public static final class Storage {
        public Bucket b;
    }

    /** The storage bucket and its app. */
    public static final class Bucket {
        public CoreApp a;
    }
}
