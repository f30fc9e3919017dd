/*
 * Callback that receives a list of TempModel records through getData.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.TempModel;

import java.util.List;

public interface TempHistoryDataListener {
    void getData(List<TempModel> data);
}
