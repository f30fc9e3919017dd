// Stand-in for Flutter's FlutterEngine: no Dart VM runs; it holds the messenger and the plugins,
// and attaches the plugins to the engine and to the activity as Flutter does.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private ActivityPluginBinding activityBinding;

    public FlutterEngine(Context context) {
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /**
     * Flutter's registry ignores a plugin whose class is already registered; this one adds it
     * again and repeats its attach calls.
     */
    public PluginRegistry getPlugins() {
        return plugin -> {
            plugins.add(plugin);
            plugin.onAttachedToEngine(pluginBinding);
            if (activityBinding != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        };
    }

    public void attachToActivity(Activity activity) {
        activityBinding = () -> activity;
        forEachActivityAware(plugin -> plugin.onAttachedToActivity(activityBinding));
    }

    public void detachFromActivityForConfigChanges() {
        activityBinding = null;
        forEachActivityAware(ActivityAware::onDetachedFromActivityForConfigChanges);
    }

    public void reattachToActivityForConfigChanges(Activity activity) {
        activityBinding = () -> activity;
        forEachActivityAware(plugin -> plugin.onReattachedToActivityForConfigChanges(activityBinding));
    }

    public void detachFromActivity() {
        activityBinding = null;
        forEachActivityAware(ActivityAware::onDetachedFromActivity);
    }

    private void forEachActivityAware(Consumer<ActivityAware> call) {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                call.accept((ActivityAware) plugin);
            }
        }
    }

    /**
     * Flutter's destroy first detaches plugins from any attached activity; this one only detaches
     * them from the engine, so detachFromActivity must come first.
     */
    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(pluginBinding);
        }
        plugins.clear();
    }
}
