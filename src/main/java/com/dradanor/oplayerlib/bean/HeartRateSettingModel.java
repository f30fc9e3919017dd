/*
 * Mutable holder with no checks: each setter stores its value as given, and toString prints all
 * six fields in declaration order.
 */
package com.dradanor.oplayerlib.bean;

/**
 * 心率自动检测设置：开关、起止时间和检测间隔
 */
public class HeartRateSettingModel {
    /**
     * The field backs isOpen() and setOpen(boolean), the bean naming for a boolean property.
     */
    private boolean isOpen;
    /**
     * Start and end are separate hour and minute ints; nothing enforces their ranges or that the
     * start comes before the end.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Stored as given, with zero and negative values allowed.
     */
    private int interval;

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

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "HeartRateSettingModel{" +
                "isOpen=" + isOpen +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", interval=" + interval +
                '}';
    }
}
