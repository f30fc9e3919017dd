/*
 * Weather conditions: sunny, cloudy, rain and snow.
 */
package com.dradanor.oplayerlib.enumerate;

public enum  WeatherState {
    SUNNY,
    CLOUDY,
    RAIN,
    SNOW
}
