/*
 * Callback that receives a list of HeartModel records through getData.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.HeartModel;

import java.util.List;

public interface DeviceHistoryHeartCallback {
    void getData(List<HeartModel> historyDataList);

}
