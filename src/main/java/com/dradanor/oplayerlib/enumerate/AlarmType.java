/*
 * Categories an alarm can take, with INVALID as the first constant.
 */
package com.dradanor.oplayerlib.enumerate;

public enum AlarmType {
    INVALID,
    ALARM,
    MEETING,
    SPORT,
    EAT,
    MEDICINE,
    SLEEP,
    OTHER
}
