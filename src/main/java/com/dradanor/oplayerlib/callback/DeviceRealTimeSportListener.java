/*
 * Callback that receives a StepModel through its onData method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.StepModel;

public interface DeviceRealTimeSportListener {
    void onData(StepModel stepModel);
}
