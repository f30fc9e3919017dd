package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins with the engine; Flutter's tooling writes this class in an app.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.example.zd_plugin.ZdPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin zd_plugin, com.example.zd_plugin.ZdPlugin", e);
        }
    }
}
