// Stand-in for FastBle (com.clj.fastble): only the members this project calls.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Every scan result, repeats included. */
    public abstract void onLeScan(BleDevice bleDevice);

    /** Only the first result of each device. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
