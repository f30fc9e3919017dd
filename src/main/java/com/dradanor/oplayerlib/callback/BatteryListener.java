/*
 * Callback that receives a BatteryStatus through its single batteryState method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.BatteryStatus;

public interface BatteryListener {
    void batteryState(BatteryStatus batteryStatus);
}
