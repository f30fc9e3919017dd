/*
 * Callback that receives a list of PressureModel records through getData.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.PressureModel;

import java.util.List;

public interface DeviceHistoryPressureCallback {
    void getData(List<PressureModel> data);
}
