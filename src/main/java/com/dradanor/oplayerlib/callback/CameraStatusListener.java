/*
 * Callback that receives a CameraState value through its onState method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.enumerate.CameraState;

public interface CameraStatusListener {
    void onState(CameraState camera);
}
