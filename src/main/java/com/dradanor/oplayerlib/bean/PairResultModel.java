/*
 * Holds the outcome of pairing as a bind-needed flag plus mac and uuid strings, with plain
 * accessors.
 */
package com.dradanor.oplayerlib.bean;

public class PairResultModel {

    /**
     * Both initializers repeat the JVM defaults, so a fresh instance reports false for isNeedBind
     * and null for both mac and uuid.
     */
    private boolean isNeedBind = false;
    private String mac = null;
    private String uuid;

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isNeedBind() {
        return isNeedBind;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNeedBind(boolean needBind) {
        isNeedBind = needBind;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "PairResultModel{" +
                "isNeedBind=" + isNeedBind +
                ", mac='" + mac + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
