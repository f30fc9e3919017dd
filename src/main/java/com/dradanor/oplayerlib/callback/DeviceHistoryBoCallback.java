/*
 * Callback that receives a list of BOHistoryModel records through getData.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.BOHistoryModel;

import java.util.List;

public interface DeviceHistoryBoCallback {
    void getData(List<BOHistoryModel> data);
}
