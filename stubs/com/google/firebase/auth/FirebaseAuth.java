// Stand-in for Firebase Authentication (outside code: sign-in services are not rebuilt): the
// instance per app, its ID-token listeners, token listeners and current user. A token
// refresh asks a backend that is not here, so its task fails.
package com.google.firebase.auth;

import authapi.AuthUser;

import com.google.android.gms.tasks.Task;

import core.CoreApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FirebaseAuth {
    private static final HashMap<CoreApp, FirebaseAuth> INSTANCES = new HashMap<>();

    public final CoreApp app;
    public final List idTokenListeners = new ArrayList();
    public final List tokenListeners = new ArrayList();
    public AuthUser currentUser;

    private FirebaseAuth(CoreApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance(CoreApp app) {
        return INSTANCES.computeIfAbsent(app, FirebaseAuth::new);
    }

    /** Gets the user's token, refreshed when forced. */
    public Task getAccessToken(AuthUser user, boolean forceRefresh) {
        return new Task(null, new IllegalStateException("No authentication backend here"));
    }
}
