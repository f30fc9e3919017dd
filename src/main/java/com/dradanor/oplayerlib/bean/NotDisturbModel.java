/*
 * A mutable do-not-disturb setting: an on/off switch and a start and end time, each split into
 * hour and minute. No value is checked. Nothing here says whether an end earlier than the start
 * runs past midnight; the code that sends or shows the setting decides that.
 */
package com.dradanor.oplayerlib.bean;

/**
 * 勿扰模式：开关和起止时间
 */
public class NotDisturbModel {
    private boolean isOpen;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * Prints all five fields for logging; the text has no fixed format to parse back.
     */
    @Override
    public String toString() {
        return "NotDisturbModel{" +
                "isOpen=" + isOpen +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }
}
