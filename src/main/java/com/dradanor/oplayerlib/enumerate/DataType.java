package com.dradanor.oplayerlib.enumerate;

/**
 * Health data categories; declaration order gives STEP ordinal zero.
 */
public enum DataType {
    STEP,//计步
    SLEEP,//睡眠
    HEART,//心率
    TEMPERATURE,//体温
    BLOOD_PRESSURE,//血压
    BLOOD_OXYGEN,//血氧
    PRESSURE//压力
}
