/*
 * Callback that receives a MusicControlState through its getState method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.enumerate.MusicControlState;

public interface MusicControlListener {
    void getState(MusicControlState musicControlState);
}
