/*
 * Groups an Android context, a Flutter binary messenger and a Flutter renderer in public final
 * fields set once by the constructor, so the references never change.
 */
package app.plugin;

import io.flutter.plugin.common.BinaryMessenger;

import android.content.Context;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public final class PluginBinding
{
    public final Context context;
    public final BinaryMessenger messenger;
    public final FlutterRenderer flutterRenderer;
    
    public PluginBinding(final Context context, final BinaryMessenger messenger, final FlutterRenderer flutterRenderer) {
        super();
        this.context = context;
        this.messenger = messenger;
        this.flutterRenderer = flutterRenderer;
    }
}
