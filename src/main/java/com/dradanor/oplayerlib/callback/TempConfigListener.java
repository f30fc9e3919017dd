/*
 * Callback that receives a TimeInterval through its getConfig method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.TimeInterval;

public interface TempConfigListener {
    void getConfig(TimeInterval interval);
}
