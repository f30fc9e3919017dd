/*
 * Camera steps: opened, photo taken, and exited.
 */
package com.dradanor.oplayerlib.enumerate;

public enum  CameraState {
    OPEN,
    TAKE_PHOTO,
    EXIT,
}
