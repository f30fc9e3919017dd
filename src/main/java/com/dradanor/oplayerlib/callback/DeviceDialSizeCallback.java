/*
 * Callback that receives a DialSize value through its onSize method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.enumerate.DialSize;

public interface DeviceDialSizeCallback {
    void onSize(DialSize size);
}
