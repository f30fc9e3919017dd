/*
 * Callback that receives a FirmwareInfoModel through its getInfo method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.FirmwareInfoModel;

public interface FirmwareInfoCallback {
    void getInfo(FirmwareInfoModel firmwareInfoModel);
}
