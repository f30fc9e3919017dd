// Stand-in for FastBle (com.clj.fastble): only the members this project calls.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen in a scan (with its rssi and advertising bytes) or wrapped for a connect
 * (rssi 0, no scan record).
 */
public class BleDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return device.getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }
}
