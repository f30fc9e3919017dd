// Stand-in for FastBle (com.clj.fastble): only the members this project calls.
package com.clj.fastble.exception;

/**
 * Why a FastBle operation failed. The kinds are told apart by code: a time-out, a GATT status
 * other than 0 (also used for a link lost while connecting), or anything else.
 */
public class BleException {
    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
