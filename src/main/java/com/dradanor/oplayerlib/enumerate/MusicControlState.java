/*
 * Music control actions: play, pause, track skip and volume change.
 */
package com.dradanor.oplayerlib.enumerate;

public enum MusicControlState {
    PLAY,
    PAUSE,
    PREVIOUS,
    NEXT,
    VOLUME_UP,
    VOLUME_DOWN
}
