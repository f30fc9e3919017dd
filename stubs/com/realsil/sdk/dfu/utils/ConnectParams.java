// Stand-in for the Realtek SDK's ConnectParams (Realtek DFU SDK, not served by any registry). The
// stand-in makes one LE link to the address, so hid and reconnectTimes are accepted and not kept.
package com.realsil.sdk.dfu.utils;

public class ConnectParams {
    private final String address;

    private ConnectParams(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public static class Builder {
        private String address;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder hid(boolean hid) {
            return this;
        }

        public Builder reconnectTimes(int reconnectTimes) {
            return this;
        }

        public ConnectParams build() {
            return new ConnectParams(address);
        }
    }
}
