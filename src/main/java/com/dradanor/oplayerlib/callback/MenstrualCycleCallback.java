/*
 * Callback that receives a MenstrualCycle through its getConfig method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.MenstrualCycle;

public interface MenstrualCycleCallback {
    void getConfig(MenstrualCycle menstrualCycle);
}
