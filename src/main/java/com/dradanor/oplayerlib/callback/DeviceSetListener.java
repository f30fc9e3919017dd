/*
 * Callback handing over an untyped Object array; implementers must cast each element themselves.
 */
package com.dradanor.oplayerlib.callback;

public interface DeviceSetListener {
    void getInfo(Object[] info);
}
