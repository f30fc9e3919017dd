/*
 * Media player states plus track and volume commands, starting with STOP.
 */
package com.dradanor.oplayerlib.enumerate;

public enum  PlayState {
    STOP,
    PLAY,
    PAUSE,
    MUSIC_UP,
    MUSIC_DOWN,
    VOLUME_UP,
    VOLUME_DOWN
}
