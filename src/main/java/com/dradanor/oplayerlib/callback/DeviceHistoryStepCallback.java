/*
 * Callback that receives a list of StepHistoryModel records through getData.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.StepHistoryModel;

import java.util.List;

public interface DeviceHistoryStepCallback {
    void getData(List<StepHistoryModel> historyDataList);
}
