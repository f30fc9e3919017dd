package com.dradanor.oplayerlib.enumerate;

/**
 * Sleep stages; ENERGY is listed alongside awake, light and deep.
 */
public enum SleepType {
    AWAKE,//清醒
    LIGHT,//浅睡
    DEEP,//深睡
    ENERGY//能量
}
