/*
 * Callback that receives a list of SportModel records through getData.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.SportModel;

import java.util.List;

public interface DeviceHistorySportCallback {
    void getData(List<SportModel> historyData);

}
