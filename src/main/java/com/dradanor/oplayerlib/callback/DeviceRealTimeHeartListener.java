/*
 * Callback delivering one int value at a time through onValue.
 */
package com.dradanor.oplayerlib.callback;

public interface DeviceRealTimeHeartListener {
    void onValue(int value);
}
