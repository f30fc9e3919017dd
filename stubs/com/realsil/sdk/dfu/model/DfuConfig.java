// Stand-in for the Realtek SDK's DfuConfig (Realtek DFU SDK, not served by any registry). The
// stand-in's procedure reads only the file path.
package com.realsil.sdk.dfu.model;

public class DfuConfig {
    private int channelType;
    private String address;
    private String filePath;
    private boolean versionCheckEnabled;
    private int otaWorkMode;
    private int protocolType;

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setVersionCheckEnabled(boolean versionCheckEnabled) {
        this.versionCheckEnabled = versionCheckEnabled;
    }

    public void setOtaWorkMode(int otaWorkMode) {
        this.otaWorkMode = otaWorkMode;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }
}
