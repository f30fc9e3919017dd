/*
 * Carries an int state code, a name string and a raw address byte array as private fields behind
 * plain accessors. Its toString prints the array element by element.
 */
package com.dradanor.oplayerlib.bean;

import java.util.Arrays;

public class ReturnCallBTState {
    private int callBTState;
    private String callBTName;
    /**
     * mac地址
     */
    private byte[] addressBytes;

    public int getCallBTState() {
        return callBTState;
    }

    public void setCallBTState(int callBTState) {
        this.callBTState = callBTState;
    }

    public String getCallBTName() {
        return callBTName;
    }

    public void setCallBTName(String callBTName) {
        this.callBTName = callBTName;
    }

    public byte[] getAddressBytes() {
        return addressBytes;
    }

    /**
     * Stores the caller's array reference without copying it. Later changes to that array
     * therefore show up through getAddressBytes and toString.
     */
    public void setAddressBytes(byte[] addressBytes) {
        this.addressBytes = addressBytes;
    }

    @Override
    public String toString() {
        return "ReturnCallBTState{" +
                "callBTState=" + callBTState +
                ", callBTName='" + callBTName + '\'' +
                ", addressBytes=" + Arrays.toString(addressBytes) +
                '}';
    }
}
