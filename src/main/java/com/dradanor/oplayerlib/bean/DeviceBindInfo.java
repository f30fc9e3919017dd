/*
 * Holds a device's MAC address and a uuid string as a binding record, both kept and returned as
 * given.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className : DeviceBindInfo
 */
public class DeviceBindInfo {
    private String uuid;
    private String mac;

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Prints mac before uuid, the reverse of the field order.
        return "DeviceBindInfo{" +
                "mac='" + mac + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
