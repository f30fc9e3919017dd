/*
 * Connects Flutter to the singleton ZdPPluginManager. When an activity attaches, it opens the
 * "zd_method_channel" method channel and the "zd_event_channel" event channel and hands both, with
 * the application, to the manager. Each incoming method name is routed to a manager call after its
 * loosely typed arguments are turned into beans or primitives. The engine binding stored by
 * onAttachedToEngine must exist before onAttachedToActivity runs, because it is read with !!. Some
 * branches answer the Flutter result themselves; others pass result to the manager, which then
 * answers it.
 */
package com.example.zd_plugin

import android.os.Build
import android.util.Log
import com.example.zd_plugin.bean.BaseUserInfo
import com.google.gson.Gson
import com.dradanor.oplayerlib.bean.CurrencyInfoBean
import com.dradanor.oplayerlib.bean.WeatherPushModel
import com.dradanor.oplayerlib.enumerate.DataType
import com.dradanor.oplayerlib.enumerate.WeatherState
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.text.SimpleDateFormat
import java.util.Date

class ZdPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
  private var eventChannel: EventChannel? = null
  private var channel: MethodChannel? = null
  /**
   * Set on engine attach and cleared on engine detach. If an activity attaches while this is null,
   * onAttachedToActivity throws.
   */
  private var pluginBinding: FlutterPlugin.FlutterPluginBinding? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    pluginBinding = flutterPluginBinding
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    pluginBinding = null
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    val binaryMessenger = pluginBinding!!.binaryMessenger
    channel = MethodChannel(binaryMessenger, "zd_method_channel")
    channel!!.setMethodCallHandler(this)

    // 创建EventChannel，用于从Android向Flutter发送事件
    eventChannel = EventChannel(pluginBinding!!.binaryMessenger, "zd_event_channel")

    // The manager is initialised only when the activity has an application. No stream handler is
    // set on the event channel here; it is only passed to the manager.
    val app = binding.activity.application
    if (app != null) {
      ZdPPluginManager.instance.initSDK(app,channel,eventChannel)
    }
  }

  /**
   * A configuration change goes through a full detach and reattach, so the manager is released and
   * initialised again and a new MethodChannel object replaces the old one.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity()
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }

  override fun onDetachedFromActivity() {
    tearDown()
  }
  /**
   * The manager is released before the handler is cleared. The eventChannel field is left as it is
   * and is replaced on the next attach.
   */
  private fun tearDown() {
    ZdPPluginManager.instance.release()
    if (null != channel) {
      channel!!.setMethodCallHandler(null)
      channel=null
    }
  }

  /**
   * Formatting to a second-precision pattern and parsing the text back drops the milliseconds. For
   * example, 1700000000123 becomes 1700000000000. Both steps use the default time zone, so the
   * zone does not shift the instant.
   */
  fun timestampToDate(timestamp: Long): Date {
    val date = Date(timestamp)
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return formatter.parse(formatter.format(date))
  }

  /**
   * Holds the simple class name, "ZdPlugin".
   */
  private val TAG:String = javaClass.simpleName
  override fun onMethodCall(call: MethodCall, result: Result) {
    Log.i(TAG, "onMethodCall: ${call.method}, ${call.arguments}")

    val arguments = call.arguments
    when (call.method) {
      "getDeviceInfo" -> {
        // These branches pass result on, so the manager is the one that answers it.
        ZdPPluginManager.instance.getDeviceInfo(result)
      }
      "getFirmwareVersion" -> {
        ZdPPluginManager.instance.getFirmwareVersion(result)
      }
      "getWatchBattery" -> {
        ZdPPluginManager.instance.getWatchBattery(result)
      }
      "sendCoinPrice" -> {
        Log.i(TAG, "sendCoinPrice - arguments = " + arguments)
        // Items that are not maps are skipped, and missing keys become empty strings. If nothing
        // usable remains, the manager is not called and the answer is false.
        if (arguments is List<*>) {
          val list = mutableListOf<CurrencyInfoBean>()
          for(item in arguments){

            if(item is Map<*, *>){
              val currentInfo = CurrencyInfoBean().apply {
                // The Flutter keys symbol, lastPrice and priceChangePercent map to the bean's
                // name, price and increase.
                name = item.get("symbol")?.toString() ?: ""
                price = item.get("lastPrice")?.toString() ?: ""
                increase = item.get("priceChangePercent")?.toString() ?: ""
              }
              list.add(currentInfo)
            }
          }
          if(list.count()>0){
            ZdPPluginManager.instance.sendCoinPrice(list)
            // True only means the list was handed to the manager, not that the device accepted it.
            result.success(true)
            return
          }
        }
        result.success(false)
      }
      "getPlatformVersion" -> {
        result.success("Android ${Build.VERSION.RELEASE}")
      }
      "getAPGSStatus" -> {
        ZdPPluginManager.instance.getAPGSStatus(result)
      }
      "watchAgpsPush" -> {
        Log.i(TAG, "watchAgpsPush - arguments = " + arguments)
        var gpsFile: String = ""
        var gloFile: String = ""
        var bdsFile: String = ""
        var galFile: String = ""
        // If the arguments are not a map, all four names stay empty and the manager is still
        // called.
        if(arguments is Map<*, *>){
          gpsFile = arguments?.get("gpsFile")?.toString() ?: ""
          gloFile = arguments?.get("gloFile")?.toString() ?: ""
          bdsFile = arguments?.get("bdsFile")?.toString() ?: ""
          galFile = arguments?.get("galFile")?.toString() ?: ""
        }

        ZdPPluginManager.instance.watchAgpsPush(result, gpsFile, gloFile, bdsFile, galFile)
      }
      "syncWeather" -> {
        Log.i(TAG, "ZdPlugin syncWeather - arguments = " + arguments)
        if (arguments is List<*>) {
          val list = mutableListOf<WeatherPushModel>()
          for(item in arguments){
            if(item is Map<*, *>){
              val currentInfo = WeatherPushModel().apply {
                cityName = item.get("cityName")?.toString() ?: ""
                // The temperatures and pressure must arrive as Double. A whole number such as 25
                // sent as Int fails this cast with a ClassCastException. time is read as any
                // Number, so an Int or a Long both work.
                currentTemperature = (item.get("currentTemperature") ?: 0.0) as Double
                maxTemperature = (item.get("maxTemperature") ?: 0.0) as Double
                minTemperature = (item.get("minTemperature") ?: 0.0) as Double
                val stateInt = (item.get("state") ?: 0) as Int // 将Object类型转换为Int类型
                // Only the values 0 to 3 set a state. Any other number leaves state at the value
                // the model already holds.
                when (stateInt) {
                  0 -> state = WeatherState.SUNNY
                  1 -> state = WeatherState.CLOUDY
                  2 -> state = WeatherState.RAIN
                  3 -> state = WeatherState.SNOW
                }
                pressure = (item.get("pressure") ?: 0.0) as Double
                time = ((item.get("time") ?: 0) as Number).toLong()

              }
              list.add(currentInfo)
            }
          }
          // The result is answered here only through the manager, when at least one map item was
          // converted.
          if(list.count()>0){
            Log.i(TAG, "ZdPlugin syncWeather -  is not null")
            ZdPPluginManager.instance.syncWeather(result, list)
          }
        }
      }

      "syncTime" -> {
        // Answers true as soon as the manager call returns.
        ZdPPluginManager.instance.syncTime()
        result.success(true)
      }
      "sendDialToggle" -> {

        var id = 0
        if(arguments is Map<*, *>){
          // Inside a map, a missing id becomes -1. Arguments that are not a map keep 0. The value
          // is then widened to Long for the manager.
          id = (arguments?.get("id") ?: -1) as Int
        }
        ZdPPluginManager.instance.sendDialToggle(result, id.toLong())
      }


      "syncUserInfo" -> {
        var gson = Gson()
        Log.i(TAG, "syncUserInfo - arguments = " + arguments)
        // Serialising the arguments to JSON and parsing them back into BaseUserInfo needs the map
        // keys to match the bean's field names. Null arguments become the JSON text "null", which
        // Gson parses back to null, so the answer is false.
        val uiMap = gson.toJson(arguments)
        try {
          val userInfo = gson.fromJson(uiMap, BaseUserInfo::class.java)
          if(userInfo!=null) {
            ZdPPluginManager.instance.syncUserInfo(result, userInfo)
          }else{
            result.success(false);
          }
        }catch (e: Exception){
          e.printStackTrace()
          result.success(false);
        }

      }

      "syncDailyGoal" -> {
        // These defaults apply when the arguments are not a map or a key is missing.
        // utcOffsetMinute is never read from the arguments and is always 480.
        var targetStep = 8000
        var stepDistance = 5
        var targetCal = 1500
        var utcOffsetMinute = 480
        if(arguments is Map<*, *>){
          targetStep = (arguments?.get("stepTarget") ?: 8000) as Int
          stepDistance = (arguments?.get("distanceTarget") ?: 5) as Int
          targetCal = (arguments?.get("calorieTarget") ?: 1500) as Int
        }
        ZdPPluginManager.instance.syncDailyGoal(result, targetStep,stepDistance,targetCal,utcOffsetMinute )
      }

      "syncHistory" -> {

        var type =0;
        var date: Date = Date()
        // Assigned only inside the map branch, and used only there.
        var timestamp: Long
        if(arguments is Map<*, *>){
          type = (arguments?.get("type") ?: 0) as Int
          // The "date" entry must already be a Date; any other type fails the cast. When the key
          // is missing, the current time is used.
          date = (arguments?.get("date") ?: Date()) as Date
          // The codec may deliver small values as Int, so read any number as Long
          timestamp = ((arguments?.get("timestamp") ?: 0L) as Number).toLong()

          Log.i("syncHistory", "转换前的时间 - type =" +type+" , date=" + date+",timestamp=" + timestamp)
          // A positive timestamp overrides date and is cut to whole seconds; for example,
          // 1700000000999 becomes 1700000000000. When the value is 0 or missing, date keeps
          // whichever of the above applied.
          if(timestamp>0) {
            date = timestampToDate(timestamp)
          }
          Log.i("syncHistory", "syncHistory - type =" +type+" , date=" + date+",timestamp=" + timestamp)
        }

        ZdPPluginManager.instance.syncHistory(result, type, date)

      }
      "syncRealtimeHeart" -> {
        ZdPPluginManager.instance.syncRealtimeData(result, DataType.HEART)
      }
      "syncRealtimeStep" -> {
        ZdPPluginManager.instance.syncRealtimeData(result, DataType.STEP)
      }
      "readWatchConfiguration" -> {
        ZdPPluginManager.instance.readWatchConfiguration(result)
      }

      "unbindDevice" -> {
        ZdPPluginManager.instance.unbindDevice(result)
      }

      "bindDevice" -> {
        var userId = ""
        var deviceUuid = ""
        var macAddress = ""
        if(arguments is Map<*, *>){
          // toString on a missing key gives the text "null", which is not empty. So only an
          // explicit empty macAddress, or arguments that are not a map, lead to false.
          userId = arguments?.get("userId").toString()
          deviceUuid = arguments?.get("deviceUuid").toString()
          macAddress = arguments?.get("macAddress").toString()
        }
        if(macAddress.isNullOrEmpty()){
          result.success(false)
        }else{
          // Only the MAC address and device UUID reach the manager; userId is read but not passed.
          ZdPPluginManager.instance.bindDevice(macAddress, deviceUuid )
          result.success(true)
        }

      }
      "connectDevice" -> {
        var userId = ""
        var deviceUuid = ""
        var macAddress = ""
        if(arguments is Map<*, *>){
          userId = arguments?.get("userId").toString()
          deviceUuid = arguments?.get("deviceUuid").toString()
          macAddress = arguments?.get("macAddress").toString()
        }
        if(macAddress.isNullOrEmpty()){
          result.success(false)
        }else{
          // Passes the MAC address and userId. True is answered right after the call, whatever the
          // connection state logged below. bluetoothManager must be non-null there, or !! throws.
          ZdPPluginManager.instance.connectDevice(macAddress, userId)
          val bluetoothManager = ZdPPluginManager.instance.bluetoothManager!!
          Log.i("zdManager", "zdManager-------------: " + bluetoothManager.isConnected())
          result.success(true)
        }
      }
      "disconnectDevice" -> {
      ZdPPluginManager.instance.disconnectDevice()
        result.success(true)

      }
      "scanDevice" -> {
        // Passes a scan duration of 15000, which is 15 × 1000.
        ZdPPluginManager.instance.scanDevice(1000L * 15)
        result.success(true)

      }
      "stopScan" -> {
        ZdPPluginManager.instance.stopScan()
        result.success(true)
      }
      "syncWatchFace" -> {
        var url: String =""

        var changeIndex: Int = -1
        if(arguments is Map<*, *>){
          url = arguments?.get("fileUrl")?.toString() ?: ""
          changeIndex = (arguments?.get("changeIndex") ?: -1) as Int
        }
        // A missing changeIndex or arguments that are not a map leave -1, which fails here with
        // error code "-1" before the manager is reached.
        if (changeIndex < 0) {
          result.error("-1", "无效ID", null)
          return
        }
        ZdPPluginManager.instance.syncWatchFace(result, url, changeIndex)
      }

      "openHeartRateAutoDetect" -> {
        Log.i(TAG, "synOpenHeart- arguments = " + arguments)
        var open: Boolean = false

        var endHour: Int = 0

        var endMin: Int = 0

        var startHour: Int = 0

        var interval: Int = 0

        var startMin: Int = 0
        // When the arguments are a map, all six keys are required. A missing one casts null to a
        // non-null type and throws. When they are not a map, the manager gets false and zeros.
        if(arguments is Map<*, *>) {
          open = arguments?.get("open") as Boolean
          endHour = arguments?.get("endHour") as Int
          endMin = arguments?.get("endMin") as Int
          startHour = arguments?.get("startHour") as Int
          interval = arguments?.get("interval") as Int
          startMin = arguments?.get("startMin") as Int
        }
        ZdPPluginManager.instance.openHeartRateAutoDetect(result, open, endHour, endMin, startHour, interval, startMin)

      }

      "upgradeWatchVersion" -> {
        Log.i(TAG, "upgradeWatchVersion - arguments = " + arguments)
        var filePath: String = ""
        if(arguments is Map<*, *>){
          // A missing filePath is passed to the manager as an empty string.
          filePath = arguments?.get("filePath")?.toString() ?: ""

        }
        ZdPPluginManager.instance.upgradeWatchVersion(result, filePath)

      }

      else -> {
        // Any method name not listed above is reported back to Flutter as not implemented.
        result.notImplemented()
      }
    }
  }
}
