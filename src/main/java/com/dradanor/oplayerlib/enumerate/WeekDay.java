/*
 * Days of the week, from Monday through Sunday.
 */
package com.dradanor.oplayerlib.enumerate;

public enum WeekDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
