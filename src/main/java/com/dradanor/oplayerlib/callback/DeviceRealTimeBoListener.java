/*
 * Callback that receives one int reading through its onValue method.
 */
package com.dradanor.oplayerlib.callback;

public interface DeviceRealTimeBoListener {
    void onValue(int value);
}
