// Stand-in for the Realtek SDK's OtaDeviceInfo (Realtek DFU SDK, not served by any registry): what
// the adapter learned of the linked device.
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    private final int protocolType;

    public OtaDeviceInfo(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getProtocolType() {
        return protocolType;
    }
}
