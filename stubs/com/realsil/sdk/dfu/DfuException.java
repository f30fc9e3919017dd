// Stand-in for the Realtek SDK's DfuException (Realtek DFU SDK, not served by any registry).
package com.realsil.sdk.dfu;

public class DfuException extends Exception {
    public DfuException(String message) {
        super(message);
    }
}
