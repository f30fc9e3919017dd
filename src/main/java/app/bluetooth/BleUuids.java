/*
 * Holds fixed UUIDs; the scan callbacks match advertisements against the first two, which place a
 * 16-bit value on the standard Bluetooth base UUID, while the last three share one custom 128-bit
 * base.
 */
package app.bluetooth;

import java.util.UUID;

/**
 * 设备用到的uuid
 */
public final class BleUuids {
    /**
     * 扫描时通过该服务过滤设备
     */
    public static final UUID SERVICE_BAA0 = UUID.fromString("0000BAA0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_0156 = UUID.fromString("00000156-0000-1000-8000-00805f9b34fb");

    public static final UUID SERVICE_4CDA_BAA0 = UUID.fromString("4cdabaa0-2cea-c0c1-b38d-a0481ae60a97");
    public static final UUID CHARACTERISTIC_4CDA_BAA1 = UUID.fromString("4cdabaa1-2cea-c0c1-b38d-a0481ae60a97");
    public static final UUID CHARACTERISTIC_4CDA_BAA2 = UUID.fromString("4cdabaa2-2cea-c0c1-b38d-a0481ae60a97");

}
