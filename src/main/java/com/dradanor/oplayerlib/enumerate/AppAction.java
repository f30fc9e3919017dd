package com.dradanor.oplayerlib.enumerate;

/**
 * Actions the app asks the watch to perform, including camera control.
 */
public enum AppAction {
    FIND_WATCH,//下发消息：寻找设备 App通知手表 手表响铃
    REBOOT_WATCH,//重启
    RESET_WATCH,//恢复出厂设置
    CAMARA_WAKE_UP,
    CAMERA_TAKE_PHOTO,
    CAMERA_EXIT,

    MSG_ANSWER_CALL,
    MSG_REJECT_CALL

}
