package com.dradanor.oplayerlib.bean;

import com.clj.fastble.data.BleDevice;

/**
 * 扫描到的设备：FastBle 的 BleDevice 和是否需要配对
 */
public class ZDBleDevice {
    private BleDevice device;
    /**
     * True when the advert carried CHARACTERISTIC_0156.
     */
    private boolean needPair;

    public BleDevice getDevice() {
        return device;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    public boolean isNeedPair() {
        return needPair;
    }

    public void setNeedPair(boolean needPair) {
        this.needPair = needPair;
    }

    /**
     * Reads the device's name and MAC, so the device must be set first.
     */
    @Override
    public String toString() {
        return "ZDBleDevice{" +
                "name=" + device.getName() +
                ", mac=" + device.getMac() +
                ", needPair=" + needPair +
                '}';
    }
}
