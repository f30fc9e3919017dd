/*
 * Holds a classic Bluetooth connection flag with a device MAC and name, all set and read through
 * plain accessors.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: BtBluetoothModel
 * @packageName: com.dradanor.oplayerlib.bean
 * @description: 经典蓝牙
 */
public class BtBluetoothModel {
    //经典蓝牙连接状态
    private boolean isConnected;

    private String mac;

    private String name;

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    /**
     * false until setConnected(true) is called.
     */
    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The printed label is ClassicBluetoothModel, not the class name, which matters when
        // searching logs.
        return "ClassicBluetoothModel{" +
                "isConnected=" + isConnected +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
