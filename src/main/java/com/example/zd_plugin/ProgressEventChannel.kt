/*
 * Pushes OTA progress from native code to Flutter over an EventChannel. The stream handler stores
 * the sink when Flutter listens and clears it on cancel. Until a listener is attached,
 * sendProgress and endStream do nothing.
 */
package com.example.zd_plugin

import android.util.Log
import io.flutter.plugin.common.EventChannel

class ProgressEventChannel(channel: EventChannel) {
    private var eventSink: EventChannel.EventSink? = null

    init {
        channel.setStreamHandler(object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                    Log.d("ZdPPluginManager", "upgradeWatchVersion onListen")
                    eventSink = events
                }
                override fun onCancel(arguments: Any?) {
                    Log.d("ZdPPluginManager", "upgradeWatchVersion onCancel")
                    eventSink = null
            }
        })
    }

    fun sendProgress(progress: Double){
        Log.d("ZdPPluginManager", "upgradeWatchVersion sendProgress$progress")
        val map = HashMap<String, Any>()
        // For example, a progress of 0.5 is sent as a map with method "progress" and arguments
        // 0.5.
        map["method"] = "progress"
        map["arguments"] = progress
        eventSink?.success(map)
    }

    fun endStream(){
        Log.d("ZdPPluginManager", "upgradeWatchVersion endStream")
        // Closes the stream for the current listener; the sink is kept until onCancel clears it.
        eventSink?.endOfStream()
    }
}
