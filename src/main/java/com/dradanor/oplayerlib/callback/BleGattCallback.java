/*
 * Abstract callback for a connection lifecycle: start, failure with a message, success with a
 * device and int, and disconnection with status.
 */
package com.dradanor.oplayerlib.callback;

import android.bluetooth.BluetoothDevice;

public abstract class BleGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(String msg);

    public abstract void onConnectSuccess(BluetoothDevice device, int gatt);

    public abstract void onDisConnected(boolean isActiveDisConnected, int status);
}
