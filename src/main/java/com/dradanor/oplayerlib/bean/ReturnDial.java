/*
 * Combines a version, an id and three nested dial beans. The nested references start null and are
 * set independently, so a ReturnDial can hold any subset of them.
 */
package com.dradanor.oplayerlib.bean;

public class ReturnDial {
    private int version = 0;
    private int id = 0;
    /**
     * Null until set. The getter hands back the same object, so edits made through it change what
     * this ReturnDial holds.
     */
    private ReturnDialStateInfo dialStateInfo;
    private ReturnCustomDialInfo customDialInfo;
    private ReturnDialSize dialSize;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ReturnDialStateInfo getDialStateInfo() {
        return dialStateInfo;
    }

    public void setDialStateInfo(ReturnDialStateInfo dialStateInfo) {
        this.dialStateInfo = dialStateInfo;
    }

    public ReturnCustomDialInfo getCustomDialInfo() {
        return customDialInfo;
    }

    public void setCustomDialInfo(ReturnCustomDialInfo customDialInfo) {
        this.customDialInfo = customDialInfo;
    }

    public ReturnDialSize getDialSize() {
        return dialSize;
    }

    public void setDialSize(ReturnDialSize dialSize) {
        this.dialSize = dialSize;
    }

    /**
     * Each nested bean prints through its own toString, or as null. The size entry is labelled
     * returnDialSize although the field is named dialSize.
     */
    @Override
    public String toString() {
        return "ReturnDial{" +
                "version=" + version +
                ", id=" + id +
                ", dialStateInfo=" + dialStateInfo +
                ", customDialInfo=" + customDialInfo +
                ", returnDialSize=" + dialSize +
                '}';
    }
}
