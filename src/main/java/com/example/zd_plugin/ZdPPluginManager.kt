/*
 * Connects a Flutter plugin to a wristband SDK: Flutter-facing methods turn their arguments into
 * FundoManager or FundoBluetoothManager commands and answer through the MethodChannel.Result
 * passed in. initSDK must run before almost everything else, because it stores the MethodChannel
 * and EventChannel, fetches the SDK singletons and subscribes the RxJava streams whose device
 * pushes are logged or forwarded to Flutter through onMessageEvent. History queries turn SDK
 * models into HashMaps and lists the Flutter codec can carry, and transToString turns second-based
 * timestamps into local-time strings. File pushes for firmware, watch faces and AGPS report
 * progress while they run and finish with success or an error code. release disposes the
 * subscriptions kept in the Disposable fields.
 */
package com.example.zd_plugin

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import com.example.zd_plugin.bean.BaseUserInfo
import com.example.zd_plugin.bean.ZdSynDataType
import com.google.gson.Gson
import com.dradanor.oplayerlib.bean.BOHistoryModel
import com.dradanor.oplayerlib.bean.BloodPressureModel
import com.dradanor.oplayerlib.bean.CurrencyInfoBean
import com.dradanor.oplayerlib.bean.FirmwareInfoModel
import com.dradanor.oplayerlib.bean.HeartRateSettingModel
import com.dradanor.oplayerlib.bean.HeartRateValueModel
import com.dradanor.oplayerlib.bean.HeartValueModel
import com.dradanor.oplayerlib.bean.RawDataModel
import com.dradanor.oplayerlib.bean.SleepValueModel
import com.dradanor.oplayerlib.bean.SportDetailsModel
import com.dradanor.oplayerlib.bean.StepModel
import com.dradanor.oplayerlib.bean.StressModel
import com.dradanor.oplayerlib.bean.UserProfileModel
import com.dradanor.oplayerlib.bean.WeatherPushModel
import com.dradanor.oplayerlib.bean.WristbandConfig
import com.dradanor.oplayerlib.bean.ZDBleDevice
import com.dradanor.oplayerlib.callback.BleGattCallback
import com.dradanor.oplayerlib.callback.IPushListener
import com.dradanor.oplayerlib.command.SyncRealTimeDataParser
import com.dradanor.oplayerlib.enumerate.DataType
import com.dradanor.oplayerlib.enumerate.GpsType
import com.dradanor.oplayerlib.enumerate.SleepType
import com.dradanor.oplayerlib.enumerate.UserGender
import com.dradanor.oplayerlib.enumerate.WatchMessages
import com.dradanor.oplayerlib.sdk.FundoBluetoothManager
import com.dradanor.oplayerlib.sdk.FundoManager
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * All methods share this mutable state: the SDK references, the two Flutter channels and the
 * stream subscriptions. The companion's lazy instance hands every caller the same object, so that
 * state is seen by all of them.
 */
class ZdPPluginManager {

    /**
     * Stays null until initSDK runs. scanDevice and stopScan use ?. and do nothing before then,
     * but connectDevice uses !! and throws a NullPointerException.
     */
    var bluetoothManager: FundoBluetoothManager? = null
    /**
     * Same lifecycle as bluetoothManager. Most methods reach it through !!, so calling them before
     * a complete initSDK throws a NullPointerException.
     */
    private var fundoManager: FundoManager? = null


    /**
     * Read by upgradeWatchVersion and syncWatchFace. Reading it before initEventSDK or initSDK has
     * assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var progressEventChannel: ProgressEventChannel

    private var batterySubscribe: Disposable? = null
    private var coinPriceSubscribe: Disposable? = null
    private var firmwareVersionSubscribe: Disposable? = null
    private var realTimeSubscribe: Disposable? = null
    private var scanDeviceSubscribe: Disposable? = null
    private var sportEndSubscribe: Disposable? = null
    private var watchFaceSubscribe: Disposable? = null
    private var watchMessageSubscribe: Disposable? = null
    private var wristbandSubscribe: Disposable? = null



    /**
     * onMessageEvent sends events through this channel with ?.. If it is null, events are only
     * logged.
     */
    private var channel: MethodChannel? = null;

    private val TAG = this::class.java.simpleName
    private var eventChannel: EventChannel? = null;


    /**
     * Sets up only the progress channel, not the SDK. This makes OTA and watch-face progress
     * reporting usable without a full initSDK. A null channel is logged and leaves the earlier
     * state as it was.
     */
    fun initEventSDK(channel: EventChannel?) {
        if (channel == null) {
            Log.e("ZdPPluginManager", "EventChannel cannot be null")
            return
        }
        this.eventChannel = channel;
        progressEventChannel = ProgressEventChannel(channel)
    }

    fun initSDK(
        application: Application,
        channel: MethodChannel?,
        echannel: EventChannel?
    ) {
        // The MethodChannel is stored before the null check below. If echannel is null, events can
        // still be sent, but the SDK is never set up and no streams are subscribed.
        this.channel = channel;

        if (echannel == null) {
            Log.e("ZdPPluginManager", "EventChannel cannot be null")
            return
        }
        this.eventChannel = echannel;
        progressEventChannel = ProgressEventChannel(echannel)
        //初始化SDK
        bluetoothManager = FundoBluetoothManager.getInstance()
        fundoManager = FundoManager.getInstance()
        fundoManager?.init(
            application, "",""
        )

        // Each subscription below does its upstream work on Schedulers.io(). The streams that end
        // in onMessageEvent observe on AndroidSchedulers.mainThread(), because Flutter requires
        // MethodChannel.invokeMethod to be called on the platform thread. The wristband-config and
        // firmware streams stay on io because they only log. Scan results are only logged and are
        // not sent to Flutter.
        fundoManager?.isOpenLog(true)
        //连接蓝牙扫描蓝牙观察者
        scanDeviceSubscribe = bluetoothManager!!.observerScanDevice().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { scanDevice: ZDBleDevice? ->
                insertLog("callback -> observerScanDevice --> $scanDevice")

            }
        // 手环上送的参数回调
        wristbandSubscribe =
            fundoManager!!.syncWristbandConfig().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe { wristbandConfig: WristbandConfig ->
                    insertLog("callback -> syncWristbandConfig: $wristbandConfig")
                }
        // 设备固件上送给手机
        firmwareVersionSubscribe =
            fundoManager!!.syncFirmwareVersion().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe { firmware: FirmwareInfoModel ->
                insertLog("callback -> syncFirmwareVersion: $firmware")
            }
        // 观察手表上送的消息，目前只记录日志
        watchMessageSubscribe =
            fundoManager!!.observerWatchMessage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { message: WatchMessages ->
                insertLog("callback -> observerWatchMessage --> $message")
                when (message) {
                    WatchMessages.MSG_INVALID -> {}
                    WatchMessages.MSG_MEDIA_PLAY -> {}
                    WatchMessages.MSG_MEDIA_PAUSE -> {}
                    WatchMessages.MSG_MEDIA_PREVIOUS -> {}
                    WatchMessages.MSG_MEDIA_NEXT -> {}
                    WatchMessages.MSG_MEDIA_VOLUME_UP -> {}
                    WatchMessages.MSG_MEDIA_VOLUME_DOWN -> {}
                    WatchMessages.MSG_FIND_PHONE -> {}
                    WatchMessages.MSG_CAMARA_WAKE_UP -> {}
                    WatchMessages.MSG_CAMERA_TAKE_PHOTO -> {}
                    WatchMessages.MSG_CAMERA_EXIT -> {}
                    WatchMessages.MSG_ANSWER_CALL -> {}
                    WatchMessages.MSG_REJECT_CALL -> {}
                    WatchMessages.MSG_CURRENCY_INTO -> {}
                    WatchMessages.MSG_CURRENCY_EXIT -> {}
                    else -> {}
                }
            }
        // 接收实时数据，subCmd == 0xAB 为实时心率
        realTimeSubscribe =
            fundoManager!!.receiveRealTimeData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { rawDataModel: RawDataModel ->
                    insertLog("callback -> receiveRealTimeData --> $rawDataModel")

                    // Only packets with this subCmd are decoded here. Packets with 0xAC are parsed
                    // as steps by the separate, one-shot subscription that syncRealtimeData
                    // creates on the same stream.
                    if (rawDataModel.subCmd == 0xAB.toByte()) {
                        parserRealTimeHeart(rawDataModel.value);
                    }
                }
        // 当有运动结束手表发送
        sportEndSubscribe =
            fundoManager!!.monitoringCampaignEnds().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { sportEnded: Boolean ->
                insertLog("callback -> monitoringCampaignEnds --> $sportEnded")
                // The Boolean from the watch is sent as cmdData. onMessageEvent places it under
                // "value" for the onSportEndResponse call.
                onMessageEvent(EventFlutterMessage("onSportEndResponse", sportEnded))
            }
        // Every Int emitted by this stream becomes an onCoinPriceResponse event with the number
        // under "value". Each emission produces its own call to Flutter.
        coinPriceSubscribe =
            fundoManager!!.enableVirtualeply().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe { coinValue: Int ->
                    insertLog("callback -> enableVirtualeply --> $coinValue")
                    onMessageEvent(EventFlutterMessage("onCoinPriceResponse", coinValue))
                }
    }

    /**
     * Parses a real-time heart-rate packet and forwards it to Flutter as onRealTimeHRResponse. It
     * is used by the initSDK stream.
     */
    private  fun parserRealTimeHeart(value: ByteArray) {
        // The parsed object becomes cmdData unchanged. onMessageEvent casts it to
        // HeartRateValueModel for onRealTimeHRResponse, so this parser must keep returning that
        // type or the cast throws.
        val heart = SyncRealTimeDataParser.parserRealTimeHeart(value)
        insertLog("REAL_TIME_DATA $heart" );
        onMessageEvent(EventFlutterMessage("onRealTimeHRResponse", heart));
    }

    /**
     * Each disposed field is set back to null. This makes a second release a no-op.
     */
    fun release() {

        if (scanDeviceSubscribe != null) {
            scanDeviceSubscribe!!.dispose()
            scanDeviceSubscribe = null
        }
        if (watchMessageSubscribe != null) {
            watchMessageSubscribe!!.dispose()
            watchMessageSubscribe = null
        }
        if (realTimeSubscribe != null) {
            realTimeSubscribe!!.dispose()
            realTimeSubscribe = null
        }
        if (batterySubscribe != null) {
            batterySubscribe!!.dispose()
            batterySubscribe = null
        }
        if (sportEndSubscribe != null) {
            sportEndSubscribe!!.dispose()
            sportEndSubscribe = null
        }
        if (coinPriceSubscribe != null) {
            coinPriceSubscribe!!.dispose()
            coinPriceSubscribe = null
        }
        if (watchFaceSubscribe != null) {
            watchFaceSubscribe!!.dispose()
            watchFaceSubscribe = null
        }
    }

    /**
     * The time value is passed to the SDK unchanged. Devices that are found only reach the log
     * through scanDeviceSubscribe, so Flutter gets no scan results from this call.
     */
    fun scanDevice(time: Long) {
        bluetoothManager?.scanDevice(time)
    }

    fun stopScan() {
        bluetoothManager?.stopScan()
    }

    /**
     * Connects at most once. If a link already exists, the method returns after logging and no
     * callback fires. The outcome reaches Flutter only as onDeviceConnected or
     * onDeviceDisconnected events, never through a Result.
     */
    fun connectDevice(
        address: String, uuidStr: String?
    ) {
        insertLog("zdManager connectDevice 链接状态:" + bluetoothManager!!.isConnected())
        if (bluetoothManager!!.isConnected()) return;

        var serviceUuid = ""
        // uuidStr must not be null, because !! throws on null. An empty string keeps serviceUuid
        // empty. Otherwise colons and dashes are stripped, so "12:34-AB" becomes "1234AB".
        if (uuidStr!!.isNotEmpty()) {
            serviceUuid = uuidStr.replace(":", "").replace("-", "")
        }

        // The connect call always carries this fixed profile: female, age 20, 180, 160 and a goal
        // of 10000. The user's own values are sent only later, by syncUserInfo.
        val conParam = UserProfileModel(
            UserGender.FEMALE, 20, 180, 160, 10000
        )

        System.out.println("Current Thread Info: " + Thread.currentThread());
        System.out.println("conParam: " + address +" false "+ uuidStr+ " "+conParam+" 5" );

        // The address, a false flag, the cleaned UUID, the profile and the count 5 go to the SDK
        // exactly as written here. The anonymous BleGattCallback below turns each link change into
        // a Flutter event.
        bluetoothManager!!.connect(
            address,
            false,
            serviceUuid,
            conParam,
            5,
            object :

                BleGattCallback() {
                override fun onStartConnect() {
                    insertLog("zdManager onStartConnect")
                }

                override fun onConnectFail(exception: String) {
                    insertLog("zdManager onConnectFail： exception: $exception")
                    // A failure is reported to Flutter only when no link is up at that moment. The
                    // event then carries state 500. A failure while still connected is only
                    // logged.
                    if (!bluetoothManager!!.isConnected()) {
                        onMessageEvent(EventFlutterMessage("onDeviceDisconnected", 500))

                    }

                }

                override fun onConnectSuccess(bleDevice: BluetoothDevice, state: Int) {
                    insertLog("zdManager onConnectSuccess：${bleDevice.name}status:${state}")
                    // The state value from the SDK is passed on under "state". The Handler uses
                    // the main Looper, so the delayed syncWristbandConfig call runs on the main
                    // thread 1000 ms later, whatever thread this callback arrived on.
                    onMessageEvent(EventFlutterMessage("onDeviceConnected", state))
                    // 连接成功 1000ms 后同步手环配置
                 Handler(Looper.getMainLooper()).postDelayed({
                        syncWristbandConfig()
                    },1000)
                }

                // Both user-initiated and unexpected disconnects produce the same
                // onDeviceDisconnected event. isActiveDisConnected is only logged, and only the
                // SDK's state reaches Flutter.
                override fun onDisConnected(isActiveDisConnected: Boolean, state: Int) {
                    insertLog("zdManager onDisConnected：isActiveDisConnected = $isActiveDisConnected")
                    onMessageEvent(EventFlutterMessage("onDeviceDisconnected", state))

                }
            })
    }




    /**
     * Also scheduled by onConnectSuccess, 1000 ms after every successful connection.
     */
    fun syncWristbandConfig() {
        insertLog("syncWristbandConfig")
        fundoManager!!.syncWristbandConfig()


    }

    /**
     * Uses ?., so before initSDK this only logs. The resulting disconnect reaches Flutter through
     * the onDisConnected callback set up in connectDevice.
     */
    fun disconnectDevice() {
        insertLog("disconnectDevice")
        fundoManager?.disConnectDevice()
    }


    /**
     * Answers with the version string inside the config emitted by syncWristbandConfig. Flutter
     * gets no answer until the SDK emits a config.
     */
    fun getFirmwareVersion(result: MethodChannel.Result) {
        insertLog("getFirmwareVersion")
        fundoManager!!.syncWristbandConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { wristbandConfig: WristbandConfig ->
                insertLog("getFirmwareVersion version:" + wristbandConfig.firmwareInfoModel.version)
                result.success(wristbandConfig.firmwareInfoModel.version)
            }
    }
    /**
     * Binding here is the same as connecting. The same early return applies, so binding an already
     * connected device does nothing further.
     */
    fun bindDevice(address: String, uuidStr: String?) {
        insertLog("bindDevice")
        connectDevice(address, uuidStr)
    }

    /**
     * As in most setter-style methods here, true only means the command was handed to the SDK. The
     * method does not wait for the watch to confirm.
     */
    fun unbindDevice(result: MethodChannel.Result) {
        fundoManager!!.sendUserUnBindToDevice()
        result.success(true)
    }

    /**
     * The parameters come in an unusual order: end hour and minute, start hour, interval, then
     * start minute. Callers must keep this order. Each value goes to the setter with the matching
     * name.
     */
    fun openHeartRateAutoDetect(
        result: MethodChannel.Result,
        open: Boolean,
        endHour: Int,
        endMin: Int,
        startHour: Int,
        interval: Int,
        startMin: Int
    ) {
        insertLog("openHeartRateAutoDetect")
        val mHeartRateSettingModel = HeartRateSettingModel()

        mHeartRateSettingModel.setOpen(open)
        mHeartRateSettingModel.setEndHour(endHour)
        mHeartRateSettingModel.setEndMinute(endMin)
        mHeartRateSettingModel.setStartHour(startHour)
        mHeartRateSettingModel.setInterval(interval)
        mHeartRateSettingModel.setStartMinute(startMin)

        insertLog("openHeartRateAutoDetect open : $open ,endHour : $endHour,endMin:$endMin,startHour:$startHour,interval$interval,startMin$startMin")
        fundoManager!!.sendHeartTimingDetection(mHeartRateSettingModel)
        result.success(true)
    }
    /**
     * Sends the phone's current clock, taken when the call runs, together with a true flag. No
     * Result is answered.
     */
    fun syncTime() {
        insertLog("syncTime")
        fundoManager!!.setCurrTime(Date(), true)
    }
    /**
     * Gender 1 becomes FEMALE. Any other value, including 0 or 2, becomes MALE. Age, height,
     * weight and goal are passed through unchanged.
     */
    fun syncUserInfo(result: MethodChannel.Result, userInfo: BaseUserInfo) {
        insertLog("syncUserInfo")
        val userProfile = UserProfileModel(
            if (userInfo.gender == 1) UserGender.FEMALE else UserGender.MALE,
            userInfo.age,
            userInfo.height,
            userInfo.weight,
            userInfo.goal
        )
        fundoManager!!.sendUserProfileModel(userProfile)
        result.success(true)
    }

    /**
     * The weather list is forwarded as received. Any validation is left to the SDK, and true is
     * returned as soon as the list has been handed over.
     */
    fun syncWeather(result: MethodChannel.Result, weatherList: List<WeatherPushModel>) {
        //天气
        insertLog("syncWeather")
        fundoManager!!.sendWeather(weatherList)
        result.success(true)
    }

    /**
     * The four targets are passed positionally in the order steps, distance, calories, sleep.
     * Units are whatever the SDK expects.
     */
    fun syncDailyGoal(
        result: MethodChannel.Result,
        stepTarget: Int,
        distanceTarget: Int,
        calorieTarget: Int,
        sleepTarget: Int
    ) {

        insertLog("syncDailyGoal")
        fundoManager!!.setSportTarget(
            stepTarget,
            distanceTarget,
            calorieTarget,
            sleepTarget
        )
        result.success(true)
    }

    fun readWatchConfiguration(result: MethodChannel.Result) {


        fundoManager!!.syncWristbandConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { wristbandConfig: WristbandConfig ->
                run {
                    insertLog(wristbandConfig.toString())
                    insertLog(wristbandConfig.toString())
                    // Gson serializes the whole WristbandConfig, so Flutter gets one JSON string.
                    // Its field names follow the SDK class, and renaming fields there changes the
                    // JSON.
                    result.success(Gson().toJson(wristbandConfig));

                }
            }

    }

    /**
     * Real-time data must be switched on in the device before the receiver below can get any
     * packets. Heart answers true at once: its values reach Flutter as onRealTimeHRResponse
     * events through the receiver set up by initSDK. Step answers with its first step packet.
     */
    fun syncRealtimeData(result: MethodChannel.Result, dataType: DataType) {
        // turnOnRealTimeData is sent for every type before the result is chosen below.
        insertLog("syncRealtimeData")
        fundoManager!!.turnOnRealTimeData(dataType)
        if (dataType == DataType.HEART) {
            result.success(true)
        } else {


                // This subscription is separate from the one in initSDK. It waits for the first
                // 0xAC packet and then ends through take(1). If no such packet arrives, the
                // Flutter call stays unanswered.
                fundoManager!!.receiveRealTimeData().filter { it.subCmd == 0xAC.toByte() }.take(1).subscribe { rawDataModel: RawDataModel ->
                    val subFlag = rawDataModel.subCmd
                    if (subFlag == 0xAC.toByte()) {
                        val step = SyncRealTimeDataParser.parserRealTimeStep(rawDataModel.value)
                        insertLog("REAL_TIME_DATA $step")
                        // Uses the same keys as a history step entry, except "description", which
                        // only the history list adds.
                        val stepData = HashMap<String, Any?>()
                        stepData["stepsDate"] = step.time
                        stepData["steps"] = step.step
                        stepData["distance"] = step.distance
                        stepData["calorie"] = step.calorie
                        stepData["runSteps"] = step.runStep

                        result.success(stepData)
                    }
                }
        }

    }

    fun getDeviceInfo(result: MethodChannel.Result) {
        insertLog("getDeviceInfo")
        // The SDK keeps the last device after a disconnect, so the link is checked first.
        val device = if (fundoManager!!.isConnect()) fundoManager!!.getConnectDevice() else null
        // Flutter gets null when not connected. Otherwise it gets a map with the device name and
        // MAC address.
        result.success(device?.let { hashMapOf("name" to it.name, "macAddress" to it.address) })
    }

    /**
     * Moves the date back one calendar day in the default time zone, keeping the time of day.
     * Calendar.add carries over month and year boundaries, so the first day of a month gives the
     * last day of the month before.
     */
    fun getBeforeDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DATE, -1)
        return calendar.time
    }

    /**
     * type is an ordinal of ZdSynDataType. A value outside its range throws
     * ArrayIndexOutOfBoundsException in the log line, before any query starts. Each branch answers
     * once its SDK query emits.
     */
    fun syncHistory(result: MethodChannel.Result, type: Int, date: Date) {
        insertLog("syncHistory: " + ZdSynDataType.values().get(type).name)

        when (ZdSynDataType.values().get(type)) {
            ZdSynDataType.step -> {
                // Each StepModel becomes one map. The time is passed raw here, while the sport and
                // sleep branches format their times.
                fundoManager!!.queryHistoryStepData(date)
                    .subscribe { stepModels: List<StepModel> ->
                        insertLog("SYNC_HISTORY_STEP: $stepModels")
                        val stepDatas = ArrayList<HashMap<String, Any>>()

                        for (stepModel in stepModels) {
                            val stepData = HashMap<String, Any>()
                            stepData["stepsDate"] = stepModel.time
                            stepData["steps"] = stepModel.step
                            stepData["distance"] = stepModel.distance
                            stepData["calorie"] = stepModel.calorie
                            stepData["runSteps"] = stepModel.runStep
                            // Every history step entry gets the constant 1 under "description".
                            stepData["description"] = 1
                            stepDatas.add(stepData)
                        }
                        result.success(stepDatas)
                    }

            }
            ZdSynDataType.sport -> {
                insertLog("SYNC_HISTORY_SPORT date：$date")

                // take(1) answers with the first list the query emits and then drops the
                // subscription.
                fundoManager!!.queryHistorySportData(date).take(1)
                    .subscribe { sportDetailsModels: List<SportDetailsModel> ->
                        insertLog("SYNC_HISTORY_SPORT: $sportDetailsModels")

                        val sportDetailsDataList: MutableList<HashMap<String, Any?>> =
                            mutableListOf()
                        // 将每个 SportDetailsModel 转换为 HashMap 并添加到列表中

                        for (sportDetailsModel in sportDetailsModels) {
                            // Each session becomes one flat map of summary values plus nested
                            // lists. Timestamps are taken as seconds: a value above 0 is
                            // multiplied by 1000 and formatted, and 0 or less becomes "". For
                            // example, startTime 60 gives 60000 ms, which is "1970-01-01 00:01:00"
                            // in a UTC time zone. Renaming any key changes what Flutter receives.
                            val sportDetailsData: HashMap<String, Any?> = hashMapOf(
                                "version=" to 0,
                                "endTime=" to sportDetailsModel.endTime,
                                "sportType" to sportDetailsModel.sportType,
                                "date" to if (sportDetailsModel.startTime > 0) transToString(
                                    sportDetailsModel.startTime * 1000
                                )
                                    .also {
                                        insertLog("SYNC_HISTORY_SPORT sport date ：$it")
                                    } else "",
                                "duration" to sportDetailsModel.sportTime,
                                "step" to sportDetailsModel.step,
                                "distance" to sportDetailsModel.distance.also {
                                    insertLog("zdtime SPORT ：${sportDetailsModel.startTime}")
                                    insertLog("zdtime SPORT distance ：${sportDetailsModel.distance}")
                                },
                                "calorie" to sportDetailsModel.calories,
                                "maxHeartRate" to sportDetailsModel.maxHeart,
                                "avgHeartRate" to sportDetailsModel.avgHeart,
                                "minHeartRate" to sportDetailsModel.minHeart,
                                "maxFrequency" to sportDetailsModel.maxFrequency,
                                "avgFrequency" to sportDetailsModel.avgFrequency,
                                "minFrequency" to sportDetailsModel.minFrequency,
                                "maxPace" to sportDetailsModel.maxPace,
                                "avgPace" to sportDetailsModel.avgPace,
                                "minPace" to sportDetailsModel.minPace,
                                "stride" to 0.0,
                                "avgSpeed" to sportDetailsModel.averageSpeed,
                                "gpsNumber" to sportDetailsModel.gpsCount,
                                "climbingElevationMeter" to sportDetailsModel.goUpAltitude,
                                "declineElevationMeter" to sportDetailsModel.dropAltitude,
                                "KmbrandNumber" to sportDetailsModel.oneLap,
                                "stepNumber" to sportDetailsModel.stepCount,
                                "heartRateNumber" to sportDetailsModel.hrCount,
                                "energy" to 0,
                                "trainNumber" to sportDetailsModel.oneLap,
                                "effectiveDuration" to sportDetailsModel.effectiveExerciseTime,
                                "cycleNumber" to sportDetailsModel.oneLap,
                                "avgCycleTime" to sportDetailsModel.averageLapTime,
                                "oneCycleDistance" to sportDetailsModel.distanceOneLap,
                                "sportFeeling" to sportDetailsModel.sportsExperience,
                                "avgStride" to sportDetailsModel.averageStepLength,
                                "avgVerticalSpeed" to sportDetailsModel.averageVerticalSpeed,
                                "bestSpeed" to sportDetailsModel.bestSpeed,
                                "bestPace" to sportDetailsModel.bestPace,
                                "jixianHeartRateTime" to sportDetailsModel.limit,
                                "wuyangHeadtRateTime" to sportDetailsModel.anaerobic,
                                "youyangHeadtRateTime" to sportDetailsModel.aerobic,
                                "ranzhiHeadtRateTime" to sportDetailsModel.fatBurning,
                                "reshengHeadtRateTime" to sportDetailsModel.warmUp,
                                "aerobicValue" to sportDetailsModel.aerobicValue,
                                "anaerobicValue" to sportDetailsModel.anaerobicValue,
                                "headerRateRecoveryRate" to sportDetailsModel.heartRateRecoveryRate,
                                "triathlonSport" to HashMap<String, Any?>().apply {
                                    // Without triathlon data, "triathlonSport" is an empty map,
                                    // not null.
                                    if (sportDetailsModel.triathlonBean != null) {
                                        val triathlonBean = sportDetailsModel.triathlonBean
                                        val map = HashMap<String, Any>()
                                        map["swimmingDuration"] =
                                            triathlonBean.swimmingTime
                                        map["swimmingCalories"] =
                                            triathlonBean.swimmingCalories
                                        map["cyclingDuration"] = triathlonBean.rideTime
                                        map["cyclingCalories"] =
                                            triathlonBean.ridingCalories
                                        map["cyclingDistance"] =
                                            triathlonBean.ridingDistance
                                        map["cyclingSpeed"] = triathlonBean.ridingSpeed
                                        map["runningDuration"] = triathlonBean.runningTime
                                        map["runningStep"] = triathlonBean.runningSteps
                                        map["runningCalories"] =
                                            triathlonBean.runningCalories
                                        map["runningDistance"] =
                                            triathlonBean.runningDistance
                                        map["runningPace"] =
                                            triathlonBean.averageRunningPace
                                        map["transitionDuration1"] =
                                            triathlonBean.conversionTime1
                                        map["transitionDuration2"] =
                                            triathlonBean.conversionTime2
                                        putAll(map)
                                    }
                                },


                                "gpsModelList" to if (sportDetailsModel.gpsBeanList != null && sportDetailsModel.gpsBeanList.isNotEmpty()) {
                                    val list: MutableList<HashMap<String, Any?>> =
                                        ArrayList()
                                    for (gpsModel in sportDetailsModel.gpsBeanList) {
                                        val map = HashMap<String, Any?>()
                                        insertLog("zdtime gps date ：${gpsModel.time}")
                                        map["date"] = if (gpsModel.time > 0) {
                                            transToString(gpsModel.time * 1000)
                                        } else {
                                            ""
                                        }

                                        map["deltaT"] = gpsModel.timeDifference
                                        map["elevation"] = gpsModel.altitude
                                        // Longitude comes first. For example, longitude 116.4 and
                                        // latitude 39.9 give "116.4,39.9".
                                        map["location"] =
                                            gpsModel.longitude.toString() + "," + gpsModel.latitude
                                        list.add(map)
                                    }
                                    list
                                } else {
                                    ArrayList<HashMap<String, Any?>>()
                                },
                                "KmBrandModelLists" to if (sportDetailsModel.milestoneBeanList != null && sportDetailsModel.milestoneBeanList.isNotEmpty()) {
                                    val list: MutableList<HashMap<String, Any?>> =
                                        ArrayList()
                                    for (milestoneBean in sportDetailsModel.milestoneBeanList) {
                                        val map = HashMap<String, Any?>()
                                        insertLog("zdtime 公里牌数组 date ：${milestoneBean.time}")
                                        map["date"] = if (milestoneBean.time > 0) {
                                            transToString(milestoneBean.time * 1000)
                                        } else {
                                            ""
                                        }
                                        // Milestone entries always carry deltaT 0.0. Their
                                        // location uses the same longitude-first order as the GPS
                                        // points.
                                        map["deltaT"] = 0.0
                                        map["step"] = milestoneBean.kmOfSteps
                                        map["location"] =
                                            milestoneBean.lon.toString() + "," + milestoneBean.lat
                                        list.add(map)
                                    }
                                    list
                                } else {
                                    ArrayList<HashMap<String, Any?>>()
                                },

                                "stepsLists" to if (sportDetailsModel.stepBeanList != null && sportDetailsModel.stepBeanList.isNotEmpty()) {
                                    val list: MutableList<HashMap<String, Any?>> =
                                        ArrayList()
                                    for (sportSegmentBean in sportDetailsModel.stepBeanList) {
                                        val map = HashMap<String, Any?>()
                                        insertLog("zdtime 步数数组 date ：${sportSegmentBean.startTime}")
                                        map["date"] = if (sportSegmentBean.startTime > 0) {
                                            transToString(sportSegmentBean.startTime * 1000)
                                        } else {
                                            ""
                                        }
                                        map["deltaT"] = sportSegmentBean.consumeTime
                                        map["step"] = sportSegmentBean.step
                                        map["distance"] = sportSegmentBean.distance
                                        map["currentPace"] = 0.0
                                        list.add(map)
                                    }
                                    list
                                } else {
                                    ArrayList<HashMap<String, Any?>>()
                                },
                                "heartRateLists" to if (sportDetailsModel.heartList != null && sportDetailsModel.heartList.isNotEmpty()) {
                                    val list: MutableList<HashMap<String, Any?>> =
                                        ArrayList()
                                    for (heartBean in sportDetailsModel.heartList) {
                                        val map = HashMap<String, Any?>()
                                        insertLog("zdtime 心率数组 date ：${heartBean.startTime}")

                                        map["date"] = if (heartBean.startTime > 0) {
                                            transToString(heartBean.startTime * 1000)
                                        } else {
                                            ""
                                        }
                                        map["deltaT"] = heartBean.consumeTime
                                        map["heareRate"] = heartBean.hrValue
                                        list.add(map)
                                    }
                                    list
                                } else {
                                    ArrayList<HashMap<String, Any?>>()
                                },
                                "swimmingLists" to if (sportDetailsModel.swimBeanList != null && sportDetailsModel.swimBeanList.isNotEmpty()) {
                                    val list: MutableList<HashMap<String, Any?>> =
                                        ArrayList()
                                    for (swimBean in sportDetailsModel.swimBeanList) {
                                        val map = HashMap<String, Any?>()
                                        // Unlike the other lists, swim entries keep their time raw
                                        // rather than formatted.
                                        map["date"] = swimBean.time
                                        map["backstrokeNumber"] = swimBean.backstrokeCount
                                        map["breaststrokeNumber"] = swimBean.breaststrokeCount
                                        map["butterflystrokeNumber"] = swimBean.butterflyCount
                                        map["freestyleNumber"] = swimBean.freestyleCount
                                        map["medleystroke"] = swimBean.medleyCount
                                        list.add(map)
                                    }
                                    list
                                } else {
                                    ArrayList<HashMap<String, Any?>>()
                                },
                                "elevationLists" to if (sportDetailsModel.altitudeBeanList != null && sportDetailsModel.altitudeBeanList.isNotEmpty()) {
                                    val list: MutableList<HashMap<String, Any?>> =
                                        ArrayList()
                                    for (altitudeBean in sportDetailsModel.altitudeBeanList) {
                                        val map = HashMap<String, Any?>()
                                        insertLog("zdtime 心率数组 date ：${altitudeBean.time}")

                                        map["date"] = if (altitudeBean.time > 0) {
                                            transToString(altitudeBean.time * 1000)
                                        } else {
                                            ""
                                        }
                                        map["elevation"] = altitudeBean.altitudeValue
                                        map["pressure"] = altitudeBean.airPressure
                                        list.add(map)
                                    }
                                    list
                                } else {
                                    ArrayList<HashMap<String, Any?>>()
                                },
                                "cycleLists" to if (sportDetailsModel.oneLapList != null && sportDetailsModel.oneLapList.isNotEmpty()) {
                                    val list: MutableList<HashMap<String, Any?>> =
                                        ArrayList()
                                    for (oneLapBean in sportDetailsModel.oneLapList) {
                                        val map = HashMap<String, Any?>()
                                        // Lap entries have no date. Only the lap time, the lap
                                        // step count and the pace are copied.
                                        map["cycleTime"] = oneLapBean.consumeTime
                                        map["cycleStep"] = oneLapBean.oneLapStep
                                        map["pace"] = oneLapBean.oneLapPack
                                        list.add(map)
                                    }
                                    list
                                } else {
                                    ArrayList<HashMap<String, Any?>>()
                                },

                                )

                            sportDetailsDataList.add(sportDetailsData)


                        }
                        // Flutter gets one list with a map for each session. An empty query result
                        // gives an empty list.
                        result.success(sportDetailsDataList)
                    }
            }
            ZdSynDataType.sleep -> {
               insertLog("SYNC_HISTORY_SLEEP date：$date")

                   // Sleep is queried for the day before the requested date, as computed by
                   // getBeforeDay.
                   val beforeDay = getBeforeDay(date)
                   fundoManager!!.queryHistorySleepData(beforeDay)
                       .subscribe { sleepValueModels: List<SleepValueModel> ->
                           insertLog("SYNC_HISTORY_SLEEP：$sleepValueModels")

                           val sleepDataList = ArrayList<HashMap<String, Any?>>()

                           // Entries of type ENERGY are not sleep periods. They are left out of
                           // the items list and read separately below.
                           for (sleepValueModel in sleepValueModels.filter { it.type != SleepType.ENERGY }) {
                               val sleepData = HashMap<String, Any?>()
                               insertLog("SYNC_HISTORY_SLEEP type ：" + sleepValueModel.type)
                               // The enum ordinal is sent, so reordering SleepType changes the
                               // numbers Flutter receives.
                               sleepData["sleepState"] = sleepValueModel.type.ordinal
                               insertLog("zdtime sleep start ：${sleepValueModel.startTime}")
                               insertLog("zdtime sleep end ：${sleepValueModel.endTime}")

                               // Start and end are seconds converted with the same rule as the
                               // sport times. Zero or negative values give "".
                               if (sleepValueModel.startTime > 0) {
                                   sleepData["startTime"] =
                                       transToString(sleepValueModel.startTime * 1000)
                                   insertLog("SYNC_HISTORY_SLEEP startTime ：" + transToString(sleepValueModel.startTime * 1000))
                                   insertLog("SYNC_HISTORY_SLEEP startTime ：" + sleepValueModel.startTime)
                               } else {
                                   sleepData["startTime"] = ""
                               }

                               if (sleepValueModel.endTime > 0) {
                                   sleepData["endTime"] =
                                       transToString(sleepValueModel.endTime * 1000)
                                   insertLog("SYNC_HISTORY_SLEEP endTime ：" + transToString(sleepValueModel.endTime * 1000))
                                   insertLog("SYNC_HISTORY_SLEEP endTime ：" + sleepValueModel.endTime)
                               } else {
                                   sleepData["endTime"] = ""
                               }

                               sleepDataList.add(sleepData)
                           }

                           // Unlike the other history types, sleep is returned as one JSON string
                           // with "items" and the night's "energy", not as a list of maps.
                           val gson = Gson()
                           val jsonResult: String

                           val resultMap = HashMap<String, Any?>()
                           resultMap["items"] = sleepDataList
                           // Only the first ENERGY entry counts. If there is none, energy is 0.
                           resultMap["energy"] = sleepValueModels.find { it.type == SleepType.ENERGY }?.energyValue ?: 0
                           jsonResult = gson.toJson(resultMap)

                           result.success(jsonResult)
                       }
             }

                ZdSynDataType.heartRate -> {
                    fundoManager!!.queryHistoryHeartData(date).subscribe{
                            heartValueModels: List<HeartValueModel> ->  insertLog("SYNC_HISTORY_HEART：$heartValueModels")

                        val heartDataList = ArrayList<HashMap<String, Any?>>()

                        for (heartValueModel in heartValueModels) {
                            val heartData = HashMap<String, Any?>()
                            // Time and heart value are passed raw. One map is produced for each
                            // model, in query order.
                            heartData["time"] = heartValueModel.time
                            heartData["heartRate"] = heartValueModel.heartValue
                            heartDataList.add(heartData)
                        }
                        result.success(heartDataList)
                    }
                }
                ZdSynDataType.bloodPressure -> {
                    fundoManager!!.queryBPHistoryData(date)
                        .subscribe { bloodPressureModels: List<BloodPressureModel> ->
                            insertLog("SYNC_HISTORY_BP: $bloodPressureModels")
                            // The blood-pressure, blood-oxygen and stress branches each map a
                            // model to a small map with the raw time.
                            result.success(bloodPressureModels.map { hashMapOf("time" to it.time, "systolic" to it.systolic, "diastolic" to it.diastolic) })
                        }
                }
                ZdSynDataType.bloodOxygen -> {fundoManager!!.queryHistoryBoData(date)
                    .subscribe { boHistoryModels: List<BOHistoryModel> ->
                        insertLog("SYNC_HISTORY_BO: $boHistoryModels")
                        result.success(boHistoryModels.map { hashMapOf("time" to it.time, "bloodOxygen" to it.value) })
                    }}

                ZdSynDataType.stress -> {fundoManager!!.queryStressHistoryData(date)
                    .subscribe { stressModels: List<StressModel> ->
                        insertLog("SYNC_HISTORY_STRESS: $stressModels")
                        result.success(stressModels.map { hashMapOf("time" to it.time, "stress" to it.stressValue) })
                    }}

                else -> {}

        }
    }

    /**
     * The id is forwarded unchanged, and true comes back as soon as it has been handed to the SDK.
     */
    fun sendDialToggle(result: MethodChannel.Result, id: Long) {
        insertLog("sendDialToggle id: $id")
        fundoManager!!.sendDialToggle(id);
        result.success(true)
    }

    /**
     * fileUrl goes straight to the SDK. Progress values stream through progressEventChannel, and
     * the single final status answers the Result.
     */
    fun upgradeWatchVersion(result: MethodChannel.Result, fileUrl: String) {
        insertLog("upgradeWatchVersion: $fileUrl")
        fundoManager!!.startOta(fileUrl, object : IPushListener {
            override fun onProgress(progress: Double) {
                insertLog("upgradeWatchVersion onProgress：$progress")
                // Watch-face pushes send their progress through the same progressEventChannel
                // instance.
                progressEventChannel.sendProgress(progress);
            }

            override fun onStatus(status: Int) {
                insertLog("upgradeWatchVersion STATUS：$status")
                // The progress stream is ended for every status, success or not. Status 0 answers
                // true. Any other status becomes an error whose code is the status as text.
                progressEventChannel.endStream()
                if (status == 0) {
                    result.success(true)
                } else {
                    result.error(status.toString(), "ota升级失败", null)
                }
            }
        })

    }

    /**
     * Works like upgradeWatchVersion with a different SDK call. The log line reads wristbandConfig
     * directly, so fundoManager must already be set.
     */
    fun syncWatchFace(result: MethodChannel.Result, fileUrl: String, changeIndex: Int) {
        insertLog("syncWatchFace: " + fundoManager!!.wristbandConfig.firmwareInfoModel)
        insertLog("syncWatchFace fileUrl: $fileUrl")
        fundoManager!!.watchFacePush(fileUrl, object : IPushListener {
            override fun onProgress(progress: Double) {
                insertLog("watchFacePush onProgress：$progress")
                progressEventChannel.sendProgress(progress);
            }

            override fun onStatus(status: Int) {
                insertLog("watchFacePush STATUS：$status");
                progressEventChannel.endStream()
                if (status == 0) {
                    result.success(true)
                } else {
                    result.error(status.toString(), "表盘同步失败", null)
                }
            }
        })
    }

    /**
     * Answers with the Boolean the SDK emits. Work runs on io and the answer is delivered on the
     * main thread.
     */
    fun getAPGSStatus(result: MethodChannel.Result) {
        insertLog("getAPGSStatus")
        fundoManager!!.getAPGSStatus().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aGpsStatus: Boolean ->
                insertLog("agpsStateus 同步状态：$aGpsStatus")
                result.success(aGpsStatus)
            }

    }

    /**
     * All four files are read fully into memory first. A missing or unreadable file throws from
     * Files.readAllBytes before anything is written or pushed. java.nio.file needs Android API 26
     * or newer.
     */
    fun watchAgpsPush(result: MethodChannel.Result,gpsFile:String,gloFile:String,bdsFile:String,galFile:String) {
        insertLog("watchAgpsPush: $gpsFile,$gloFile,$bdsFile,$galFile")


        // The indices 0 to 3 follow the parameter order gps, glo, bds, gal. The SDK receives them
        // as Pair objects from android.util.
        var dataList = listOf<Pair<Int,ByteArray>>(
            Pair(0,Files.readAllBytes(Paths.get(gpsFile))),
            Pair(1,Files.readAllBytes(Paths.get(gloFile))),
            Pair(2,Files.readAllBytes(Paths.get(bdsFile))),
            Pair(3,Files.readAllBytes(Paths.get(galFile))),
        )



        // 去掉 gpsFile 末尾 14 个字符，得到临时目录
        val tmpDir =gpsFile.substring(0,gpsFile.length-14)

        // The processed bytes go into "file.bin" in the gps file's directory. For example,
        // "/data/agps/gps_agps1.bin" loses its last 14 characters, which gives "/data/agps" and
        // "/data/agps/file.bin". A path shorter than 14 characters throws
        // StringIndexOutOfBoundsException.
        val agpsData = fundoManager!!.getAGPSDataProcessingMethods(dataList)
        val agpsPath = "$tmpDir/file.bin"

        // writeBytes replaces any earlier file.bin, so every call pushes freshly built data.
        File(agpsPath).writeBytes(agpsData)



        fundoManager!!.watchAgpsPush(
            GpsType.AG_2,
            agpsPath,
            object : IPushListener {
                override fun onProgress(progress: Double) {
                    insertLog("watchAgpsPush PROGRESS：$progress");
                    // AGPS progress goes to Flutter as onWatchAgpsProgress method calls under
                    // "progress", not through progressEventChannel as OTA and watch-face progress
                    // do.
                    onMessageEvent(EventFlutterMessage("onWatchAgpsProgress", progress))
                }

                override fun onStatus(status: Int) {
                    insertLog("watchAgpsPush STATUS：$status")
                    if (status == 0) {
                        result.success(true)
                    } else {
                        result.error(status.toString(), "agps同步失败", null)
                    }
                }
            },
        )
    }
    /**
     * Forwards the currency list to the watch without any Result. The coin values the watch sends
     * back arrive through coinPriceSubscribe.
     */
    fun sendCoinPrice(mCurrencyInfoBeans: List<CurrencyInfoBean>) {
        insertLog("sendCoinPrice: $mCurrencyInfoBeans")
        fundoManager!!.sendCurrencyInfo(mCurrencyInfoBeans)
    }
    fun getWatchBattery(result: MethodChannel.Result) {
        insertLog("getWatchBattery")
       // Only an exception thrown while the query is set up is caught, and then Flutter gets 0.
       // Otherwise it gets the first percent value, thanks to take(1).
       try {
           fundoManager!!.queryDeviceBattery().take(1).subscribe { watchBatteryModel ->
               insertLog("getWatchBattery: " + watchBatteryModel.percent)
               result.success(watchBatteryModel.percent)
           }
       }catch (e:Exception) {
           result.success(0)
       }
    }




    /**
     * Every log line in this class goes through here at debug level, tagged with the class's
     * simple name.
     */
    private fun insertLog(msg: String) {
        Log.d(TAG, msg)

    }




    /**
     * time is in milliseconds. DateFormat.format accepts a Long as epoch milliseconds. A new
     * formatter is built on each call because SimpleDateFormat is not thread-safe. The output uses
     * the default locale and time zone.
     */
    fun transToString(time: Long): String {
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return f.format(
            time
        )
    }

    /**
     * The text must match yyyy-MM-dd HH:mm:ss exactly. Otherwise parse throws ParseException. The
     * result is read in the default time zone.
     */
    @Throws(ParseException::class)
    fun getDate(dateStr: String): Date {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.parse(dateStr)
    }

    /**
     * Formatting and re-parsing drops the milliseconds. For example, a timestamp of 1500 ms comes
     * back as the Date for 1000 ms.
     */
    @Throws(ParseException::class)
    fun timestampToDate(timestamp: Long): Date {
        val date = Date(timestamp)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss") // 设置日期格式化的格式
// 使用指定格式化的格式进行日期格式化
        val formattedDate = simpleDateFormat.format(date)
// 将格式化后的日期重新转回Date对象
        return simpleDateFormat.parse(formattedDate)
    }


    /**
     * Builds the argument map from cmdType and sends it as a method call named after cmdType. Any
     * cmdType not listed below is sent with an empty map.
     */
    fun onMessageEvent(event: EventFlutterMessage) {
        insertLog("simpleName:" + event.javaClass.simpleName + ",event:" + event);
        val map: MutableMap<String, Any?> =  HashMap()
        // The three progress commands put cmdData under "progress", the connection events under
        // "state", the sport end and coin screen events under "value", and the real-time heart
        // rate its "heartRate" and "time".
        when (event.cmdType) {
            "onWatchFaceInProgress", "onWatchAgpsProgress", "onUpgradeWatchVersion" -> map["progress"] =
                event.cmdData
            "onDeviceConnected", "onDeviceDisconnected" -> map["state"] = event.cmdData
            "onSportEndResponse", "onCoinPriceResponse" -> map["value"] = event.cmdData
            "onRealTimeHRResponse" -> (event.cmdData as HeartRateValueModel).let {
                map["heartRate"] = it.heartRate
                map["time"] = it.time
            }

        }

        // The reply from the Flutter side is only logged. Success, error and notImplemented do not
        // change any state here.
        channel?.invokeMethod(event.cmdType, map, object : MethodChannel.Result {
            override fun success(any: Any?) {
                insertLog("EventFlutterMethod success：" + event.cmdType + " -- " + (any?.javaClass?.simpleName ?: "") + " -- " + (any ?: ""))
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                insertLog("EventFlutterMethod error：$errorCode -- $errorMessage----$errorDetails")
            }

            override fun notImplemented() {
                insertLog("EventFlutterMethod notImplemented")
            }
        })


    }


    /**
     * Lazy initialization in SYNCHRONIZED mode creates the shared manager once, even if several
     * threads ask for it at the same time.
     */
    companion object {
        val instance: ZdPPluginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ZdPPluginManager()
        }
    }

}
