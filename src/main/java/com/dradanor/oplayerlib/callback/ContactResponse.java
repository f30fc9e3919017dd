/*
 * Callback with two methods: a maximum count, then a send success flag.
 */
package com.dradanor.oplayerlib.callback;

public interface ContactResponse {
    void onResponseNumber(int maxCount);

    void onSendResult(boolean isSuccess);
}
