/*
 * Holds one call from Flutter to native code as a type name and a payload of any kind. The
 * companion constants are the call type names, and each string equals its identifier. toString
 * prints the runtime class name and both fields for logging.
 */
package com.example.zd_plugin

/**
 * flutter主动调用native的消息事件通道
 * FlutterCall用于封装Flutter调用事件
 * @property callType String 调用事件类型
 * @property callData Any 调用事件数据
 * @constructor
 */
open class EventFlutterCall(/**
                            * 调用事件类型
                            */
    var callType: String,
    /**
     * 调用事件数据
     */
    var callData: Any
) {
    /**
     * Native handlers can compare callType with these constants to choose an action; the strings
     * must match the names that the Flutter side sends.
     */
    companion object {
        const val getPlatformVersion = "getPlatformVersion"

        const val getFirmwareVersion = "getFirmwareVersion"

        const val getDeviceInfo = "getDeviceInfo"

        const val syncUserInfo = "syncUserInfo"

        const val getAPGSStatus = "getAPGSStatus"

        const val readWatchConfiguration = "readWatchConfiguration"

        /**
         * 表盘设置
         */
        const val syncWatchFace = "syncWatchFace"

        /**表盘启停*/
        const val sendDialToggle = "sendDialToggle"

        /**推送天气*/
        const val syncWeather = "syncWeather"
        /**
         * Coin price calls use this name; the price updates come back through a separate message
         * type.
         */
        const val sendCoinPrice = "sendCoinPrice"

        /**搜索操作*/
        const val scanDevice = "scanDevice"

        /**
         * Ends a scan started by scanDevice.
         */
        const val stopScan = "stopScan"
        /**ota*/
        const val upgradeWatchVersion = "upgradeWatchVersion"

        /**
         * The AGPS push call; getAPGSStatus above has its own spelling and must be matched exactly
         * as written.
         */
        const val watchAgpsPush = "watchAgpsPush"

        const val bindDevice = "bindDevice"

        const val unbindDevice = "unbindDevice"

        const val connectDevice = "connectDevice"

        const val disconnectDevice = "disconnectDevice"

        const val syncRealtimeHeart = "syncRealtimeHeart"

        const val openHeartRateAutoDetect = "openHeartRateAutoDetect"

        const val syncHistory = "syncHistory"

        const val syncRealtimeStep = "syncRealtimeStep"

        const val syncDailyGoal = "syncDailyGoal"

        const val syncTime = "syncTime"

        const val getWatchBattery = "getWatchBattery"

    }

    override fun toString(): String {
        // javaClass.simpleName gives the subclass's name when this open class is extended.
        return "${this.javaClass.simpleName}(callType=$callType, callData=$callData)"
    }
}
