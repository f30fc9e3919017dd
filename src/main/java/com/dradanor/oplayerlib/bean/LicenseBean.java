/*
 * Carries four license fields with plain accessors and a toString; no method interprets or checks
 * them.
 */
package com.dradanor.oplayerlib.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field then stops older serialized instances from
 * being read back.
 */
public class LicenseBean implements Serializable {

    private int format;
    private boolean sdkStatus;
    private long time;
    /**
     * expiry is an int while time is a long; no method here compares them.
     */
    private int expiry;

    public int getExpiry() {
        return expiry;
    }

    public int getFormat() {
        return format;
    }

    public long getTime() {
        return time;
    }

    public boolean isSdkStatus() {
        return sdkStatus;
    }

    public void setExpiry(int expiry) {
        this.expiry = expiry;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setSdkStatus(boolean sdkStatus) {
        this.sdkStatus = sdkStatus;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "LicenseBean{" +
                "format=" + format +
                ", sdkStatus=" + sdkStatus +
                ", time=" + time +
                ", expiry=" + expiry +
                '}';
    }
}
