/*
 * Workout states from start through pause and restart, including unsupported and failed restart.
 */
package com.dradanor.oplayerlib.enumerate;

public enum SportState {
    SPORT_NOT_SUPPORT,//运动模式不支持
    SPORT_START,
    SPORT_END,
    SPORT_PAUSE,
    SPORT_RESTART,
    SPORT_RESTART_FAIL
}
