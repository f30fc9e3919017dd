package com.dradanor.oplayerlib.enumerate;

/**
 * Battery charge state; declaration order sets each constant's ordinal value.
 */
public enum BatteryState {
    NOT_CHARGED,//无充电
    CHARGED,//已充满
    CHARGING//充电中
}
