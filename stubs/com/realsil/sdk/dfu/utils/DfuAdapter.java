// Stand-in for the Realtek SDK's DfuAdapter (Realtek DFU SDK, not served by any registry): the base
// of GattDfuAdapter and the holder of its callback class.
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

public abstract class DfuAdapter {

    /** Callers override what they need and call super, so every method is empty and not abstract. */
    public static abstract class DfuHelperCallback {
        public void onError(int type, int code) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }

        public void onStateChanged(int state) {
        }

        public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
        }
    }
}
