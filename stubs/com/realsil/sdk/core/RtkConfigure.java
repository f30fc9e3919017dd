// Stand-in for the Realtek SDK's RtkConfigure (Realtek DFU SDK, not served by any registry). The
// settings are accepted and not kept: the stand-in does not log.
package com.realsil.sdk.core;

public class RtkConfigure {

    public static class Builder {
        public Builder debugEnabled(boolean debugEnabled) {
            return this;
        }

        public Builder printLog(boolean printLog) {
            return this;
        }

        public Builder logTag(String logTag) {
            return this;
        }

        public RtkConfigure build() {
            return new RtkConfigure();
        }
    }
}
