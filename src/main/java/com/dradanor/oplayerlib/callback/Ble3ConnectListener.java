/*
 * Callback whose getResult method receives a ReturnCallBTState value.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.ReturnCallBTState;

public interface Ble3ConnectListener {
    void getResult(ReturnCallBTState state);
}
