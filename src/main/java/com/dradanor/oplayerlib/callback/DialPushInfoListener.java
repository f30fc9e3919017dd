/*
 * Callback that receives a ReturnDial through its getDialInfo method.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.ReturnDial;

public interface DialPushInfoListener {
    void getDialInfo(ReturnDial dial);
}
