/*
 * Callback that receives an int array through its onResult method.
 */
package com.dradanor.oplayerlib.callback;

public interface DeviceSupportFunctionCallback {
    void onResult(int[] result);
}
