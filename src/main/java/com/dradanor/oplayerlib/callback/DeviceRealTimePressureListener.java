/*
 * Callback that passes a single int reading to its onValue method.
 */
package com.dradanor.oplayerlib.callback;

public interface DeviceRealTimePressureListener {
    void onValue(int value);
}
