/*
 * Holds the same five public reminder fields as RemindBean, plus a Custom string. Every accessor
 * simply reads or writes its field, with no validation.
 */
package com.dradanor.oplayerlib.bean;

public class RemindTextBean {
    public boolean IsOpen;
    public byte Hour;
    public byte Minute;
    public String Repeat;
    public byte Label;
    /**
     * Custom is the only field RemindBean lacks. Like Repeat it may be null, and toString then
     * prints it as 'null' inside single quotes.
     */
    public String Custom;

    public boolean isOpen() {
        return IsOpen;
    }

    public void setOpen(boolean open) {
        IsOpen = open;
    }

    public byte getHour() {
        return Hour;
    }

    public void setHour(byte hour) {
        Hour = hour;
    }

    public byte getMinute() {
        return Minute;
    }

    public void setMinute(byte minute) {
        Minute = minute;
    }

    public String getRepeat() {
        return Repeat;
    }

    public void setRepeat(String repeat) {
        Repeat = repeat;
    }

    public byte getLabel() {
        return Label;
    }

    public void setLabel(byte label) {
        Label = label;
    }

    public String getCustom() {
        return Custom;
    }

    public void setCustom(String custom) {
        Custom = custom;
    }

    @Override
    public String toString() {
        return "RemindTextBean{" +
                "IsOpen=" + IsOpen +
                ", Hour=" + Hour +
                ", Minute=" + Minute +
                ", Repeat='" + Repeat + '\'' +
                ", Label=" + Label +
                ", Custom='" + Custom + '\'' +
                '}';
    }

    /**
     * Leaves every field at its Java default: false for the flag, zero for the bytes and null for
     * the strings.
     */
    public RemindTextBean() {
    }

    /**
     * Copies each argument straight into its field in order. Hour, minute and label must already
     * fit in a signed byte, since the parameters are typed byte.
     */
    public RemindTextBean(boolean isOpen, byte hour, byte minute, String repeat, byte label, String custom) {
        IsOpen = isOpen;
        Hour = hour;
        Minute = minute;
        Repeat = repeat;
        Label = label;
        Custom = custom;
    }
}
