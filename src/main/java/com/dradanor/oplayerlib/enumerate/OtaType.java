package com.dradanor.oplayerlib.enumerate;

/**
 * Transfer purposes; only OTA is an upgrade, the others push content.
 */
public enum OtaType {
    DIAL_PUSH,//表盘推送
    SPORT_PUSH,//运动推送
    AGPS_PUSH,//AGPS推送
    TRAJECTORY_PUSH,//运动轨迹推送
    OTA//OTA升级
}
