// Stand-in for a Firebase Storage task (outside code): its auth and App Check token providers, and
// the storage reference whose storage holds the app the request goes to.
package com.google.firebase.storage;

import core.CoreApp;

public final class StorageTask {
    public Object authProvider;
    public Object appCheckProvider;
    public StorageReference storageRef;

    /** The storage reference the task works on. */
    public static final class StorageReference {
        public FirebaseStorage storage;
    }

    /** The storage service and its app. */
    public static final class FirebaseStorage {
        public CoreApp app;
    }
}
