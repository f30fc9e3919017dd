/*
 * Holds a firmware version string with a platform code and a serial number, each set and read back
 * unchanged.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: FirmwareInfoModel
 * @packageName: com.dradanor.oplayerlib.bean
 */
public class FirmwareInfoModel {

    //固件版本
    private String version;
    //平台标识
    private int platform;
    //序列号
    private int serialNumber;

    /**
     * Returns the raw int code; its values are not interpreted here.
     */
    public int getPlatform() {
        return platform;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getVersion() {
        return version;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // version is printed without quotes, unlike the String fields in the other beans.
        return "FirmwareInfoModel{" +
                "version=" + version +
                ", platform=" + platform +
                ", serialNumber=" + serialNumber +
                '}';
    }
}
