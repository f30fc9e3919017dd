/*
 * Callback reporting progress as a double and status as an int.
 */
package com.dradanor.oplayerlib.callback;

public interface IPushListener {
    void onProgress(double progress);
    void onStatus(int status);
}
