// Stand-in for the Realtek SDK's DfuProgressInfo (Realtek DFU SDK, not served by any registry).
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private final int progress;

    public DfuProgressInfo(int progress) {
        this.progress = progress;
    }

    /** Percent of the image handed on, 0 to 100. */
    public int getProgress() {
        return progress;
    }
}
