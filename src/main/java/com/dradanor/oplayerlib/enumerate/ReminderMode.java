/*
 * Ways a reminder alerts: vibration or lighting the screen.
 */
package com.dradanor.oplayerlib.enumerate;

public enum ReminderMode {
    VIBRATION,//震动
    BRIGHT_SCREEN//亮屏
}
