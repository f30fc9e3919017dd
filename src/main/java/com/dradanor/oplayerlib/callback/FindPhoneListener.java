/*
 * Callback with one no-argument onResponse method, so it carries no data.
 */
package com.dradanor.oplayerlib.callback;

public interface FindPhoneListener {
    void onResponse();
}
