/*
 * Declares two plugin hooks: onCreate receives context, host and options, and onRegister receives
 * a registry.
 */
package app.callback;

import host.Host;

import options.Options;

import registry.Registry;

import android.content.Context;

public interface PluginCallbacks {
    void onCreate(Context context, Host host, Options options);

    void onRegister(Registry registry);
}
