/*
 * Holds one reminder as five public fields with matching getters and setters. Callers can use
 * either the fields or the accessors, and both reach the same state. Nothing is checked or
 * converted on the way in or out.
 */
package com.dradanor.oplayerlib.bean;

public class RemindBean {
    /**
     * The field name starts with a capital letter, so the bean accessors for it are isOpen and
     * setOpen rather than names built from the field.
     */
    public boolean IsOpen;
    /**
     * Hour and Minute are signed bytes, holding -128 to 127. An int such as 23 must be cast with
     * (byte) before it is passed to a setter or the constructor, and no range check is made.
     */
    public byte Hour;
    public byte Minute;
    public String Repeat;
    public byte Label;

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

    @Override
    public String toString() {
        return "RemindBean{" +
                "IsOpen=" + IsOpen +
                ", Hour=" + Hour +
                ", Minute=" + Minute +
                ", Repeat='" + Repeat + '\'' +
                ", Label=" + Label +
                '}';
    }

    /**
     * Leaves IsOpen false, the byte fields at 0 and Repeat null until they are set.
     */
    public RemindBean() {
    }

    public RemindBean(boolean isOpen, byte hour, byte minute, String repeat, byte label) {
        IsOpen = isOpen;
        Hour = hour;
        Minute = minute;
        Repeat = repeat;
        Label = label;
    }
}
