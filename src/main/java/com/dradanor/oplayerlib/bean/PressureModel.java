package com.dradanor.oplayerlib.bean;

/**
 * 历史压力数据。Only DeviceHistoryPressureCallback names this type and nothing fills it, so it
 * has no fields.
 */
public class PressureModel {
}
