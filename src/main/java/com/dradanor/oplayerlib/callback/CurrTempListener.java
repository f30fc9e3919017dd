/*
 * Callback that receives one double value through its getValue method.
 */
package com.dradanor.oplayerlib.callback;

public interface CurrTempListener {
    void getValue(double value);
}
