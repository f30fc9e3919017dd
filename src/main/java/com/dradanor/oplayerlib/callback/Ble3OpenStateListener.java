/*
 * Callback that reports one boolean open flag through isOpen.
 */
package com.dradanor.oplayerlib.callback;

public interface Ble3OpenStateListener {
    void isOpen(boolean open);
}
