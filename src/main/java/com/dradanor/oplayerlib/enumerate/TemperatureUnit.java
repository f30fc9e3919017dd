package com.dradanor.oplayerlib.enumerate;

/**
 * Temperature display unit: Celsius or Fahrenheit.
 */
public enum TemperatureUnit {
    UNIT_C,//摄氏度
    UNIT_F//华氏度
}
