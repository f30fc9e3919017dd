// Stand-in for the Realtek SDK's LoadParams (Realtek DFU SDK, not served by any registry): what
// BinFactory loads. Only the file path is used by the stand-in.
package com.realsil.sdk.dfu.image;

import android.content.Context;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public class LoadParams {
    private final String filePath;

    private LoadParams(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public static class Builder {
        private String filePath;

        public Builder with(Context context) {
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setOtaDeviceInfo(OtaDeviceInfo otaDeviceInfo) {
            return this;
        }

        public LoadParams build() {
            return new LoadParams(filePath);
        }
    }
}
