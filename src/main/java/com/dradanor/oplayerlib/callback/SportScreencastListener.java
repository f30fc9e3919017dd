/*
 * Callback that receives a SportState through its getState method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.enumerate.SportState;

public interface SportScreencastListener {
    void getState(SportState state);
}
