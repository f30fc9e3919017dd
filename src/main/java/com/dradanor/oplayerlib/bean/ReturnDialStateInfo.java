/*
 * Keeps three capability flags and a current dial id behind plain accessors. The flags start false
 * and the id starts at 0.
 */
package com.dradanor.oplayerlib.bean;

public class ReturnDialStateInfo {
    /**
     * The flag fields carry an is prefix. The getters reuse the field name and the setters drop
     * the prefix, so setSupportCustom writes isSupportCustom.
     */
    private boolean isSupportCustom = false;
    private boolean isSupportDialSwitch = false;
    private boolean isSupportBgSwitch = false;
    /**
     * An int here, unlike the long currentDialId in ReturnCustomDialInfo. A long id above
     * Integer.MAX_VALUE would need a cast to be stored here and would lose its high bits.
     */
    private int currentDialId = 0;

    public boolean isSupportCustom() {
        return isSupportCustom;
    }

    public void setSupportCustom(boolean supportCustom) {
        isSupportCustom = supportCustom;
    }

    public boolean isSupportDialSwitch() {
        return isSupportDialSwitch;
    }

    public void setSupportDialSwitch(boolean supportDialSwitch) {
        isSupportDialSwitch = supportDialSwitch;
    }

    public boolean isSupportBgSwitch() {
        return isSupportBgSwitch;
    }

    public void setSupportBgSwitch(boolean supportBgSwitch) {
        isSupportBgSwitch = supportBgSwitch;
    }

    public int getCurrentDialId() {
        return currentDialId;
    }

    public void setCurrentDialId(int currentDialId) {
        this.currentDialId = currentDialId;
    }

    @Override
    public String toString() {
        return "ReturnDialStateInfo{" +
                "isSupportCustom=" + isSupportCustom +
                ", isSupportDialSwitch=" + isSupportDialSwitch +
                ", isSupportBgSwitch=" + isSupportBgSwitch +
                ", currentDialId=" + currentDialId +
                '}';
    }
}
