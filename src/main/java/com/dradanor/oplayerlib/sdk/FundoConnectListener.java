/*
 * Callback for Bluetooth scanning and connecting: it reports a scanned device, the connected
 * device and an integer state code.
 */
package com.dradanor.oplayerlib.sdk;

import android.bluetooth.BluetoothDevice;

import com.dradanor.oplayerlib.bean.BluetoothLeDevice;

public interface FundoConnectListener {

    void onConnectDevice(BluetoothDevice device);

    void onScanDevice(BluetoothLeDevice devices);

    void onConnectState(int retCode);
}
