/*
 * Callback that receives a single SleepModel, not a list, through getData.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.SleepModel;

public interface DeviceHistorySleepCallback {
    void getData(SleepModel historyData);

}
