/*
 * Callback receiving a type byte, a key byte and an untyped Object to cast.
 */
package com.dradanor.oplayerlib.callback;

public interface IReceiveListener {
    void onReceiveData(byte type, byte key, Object obj);
}
