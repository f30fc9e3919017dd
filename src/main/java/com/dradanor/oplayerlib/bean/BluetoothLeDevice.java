/*
 * Pairs a scanned BluetoothDevice with its RSSI and a boolean flag; the two-argument constructor
 * leaves the flag false, and only the three-argument one sets it.
 */
package com.dradanor.oplayerlib.bean;

import android.bluetooth.BluetoothDevice;

/**
 * Ble扫描到的设备信息
 */
public class BluetoothLeDevice {
    private BluetoothDevice bluetoothDevice;
    private int rssi;
    private boolean isPair;

    public BluetoothLeDevice(BluetoothDevice bluetoothDevice, int rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * The scan callbacks pass whether 0x0156 was advertised; no setter exists, so the constructor
     * value stays.
     */
    public boolean isPair() {
        return isPair;
    }

    public void setDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BluetoothLeDevice(BluetoothDevice bluetoothDevice, int rssi, boolean isPair) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
        this.isPair = isPair;
    }
}
