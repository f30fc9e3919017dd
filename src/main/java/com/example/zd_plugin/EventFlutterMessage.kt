package com.example.zd_plugin

/**
 * native push 消息通道 用于主动push到flutter
 * FlutterEvent用于封装于native的事件 继而生成flutter识别事件统一对象
 * @property cmdType String 消息事件类型
 * @property cmdData Any 消息事件数据
 * @constructor
 */
open class EventFlutterMessage(/**
                               * 消息事件类型
                               */
    var cmdType: String,
    /**
     * 消息事件数据
     */
    var cmdData: Any
) {
    /**
     * Event types pushed to Flutter. Each value equals its constant name, so Dart listeners must
     * match these strings exactly.
     */
    companion object {
        /**
         * 蓝牙版本
         */
        const val onBleVersionResponse = "onBleVersionResponse"
        /**
         * 传输中监听（通知表盘传输过程）
         */
        const val onWatchFaceInProgress = "onWatchFaceInProgress"
        /**
         * 设备连接成功
         */
        const val onDeviceConnected = "onDeviceConnected"
        /**
         * 设备断开连接
         * onDeviceDisconnected 断开蓝牙
         */
        const val onDeviceDisconnected = "onDeviceDisconnected"
        /**
         * 运动结束信息
         */
        const val onSportEndResponse = "onSportEndResponse"
        /**
         * watch ota 实时进度监听
         */
        const val onUpgradeWatchVersion = "onUpgradeWatchVersion"
        const val onWatchAgpsProgress = "onWatchAgpsProgress"
        /**
         * 心率信息
         */
        const val onRealTimeHRResponse = "onRealTimeHRResponse"
        /**
         * 监听币价格
         */
        const val onCoinPriceResponse = "onCoinPriceResponse"
    }

    /**
     * Uses the runtime class name, so subclasses print their own name.
     */
    override fun toString(): String {
        return "${this.javaClass.simpleName}(cmdType=$cmdType, cmdData=$cmdData)"
    }

}
