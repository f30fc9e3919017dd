// Stand-in for the Realtek SDK's OtaModeInfo (Realtek DFU SDK, not served by any registry).
package com.realsil.sdk.dfu.model;

public class OtaModeInfo {
    private final int workmode;

    public OtaModeInfo(int workmode) {
        this.workmode = workmode;
    }

    public int getWorkmode() {
        return workmode;
    }
}
