// Stand-in for Flutter's FlutterActivity: it makes the engine, has the app's
// io.flutter.plugins.GeneratedPluginRegistrant register the app's plugins (found by that name, as
// Flutter finds it) and attaches them to this activity. The engine is kept over a configuration
// change: the plugins are detached for it and reattached to the new activity.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private static FlutterEngine engineKeptForConfigChange;
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (engineKeptForConfigChange != null) {
            flutterEngine = engineKeptForConfigChange;
            engineKeptForConfigChange = null;
            flutterEngine.reattachToActivityForConfigChanges(this);
        } else {
            flutterEngine = new FlutterEngine(this);
            try {
                Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                        .getMethod("registerWith", FlutterEngine.class)
                        .invoke(null, flutterEngine);
            } catch (Exception e) {
                Log.w("FlutterActivity", "No plugins registered: " + e);
            }
            flutterEngine.attachToActivity(this);
        }
        setContentView(new FlutterView(this));
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (isChangingConfigurations()) {
            flutterEngine.detachFromActivityForConfigChanges();
            engineKeptForConfigChange = flutterEngine;
        } else {
            flutterEngine.detachFromActivity();
            flutterEngine.destroy();
        }
        super.onDestroy();
    }
}
