/*
 * Mutable settings holder with no validation: each setter stores its value as given, and toString
 * lists every field, the week days through the list's own toString.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.WeekDay;

import java.util.List;

/**
 * 喝水提醒：开关、起止时间、提醒间隔和重复的星期
 */
public class DrinkWaterSettingModel {
    private boolean isOpen;
    /**
     * Hour and minute are kept apart, and nothing checks that hours stay within 0 to 23 or that
     * the start precedes the end.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Stored as given, so zero or a negative interval is accepted here.
     */
    private int interval;
    private List<WeekDay> weekDayList;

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

    /**
     * Null until set; the list is returned by reference.
     */
    public List<WeekDay> getWeekDayList() {
        return weekDayList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter and
     * toString.
     */
    public void setWeekDayList(List<WeekDay> weekDayList) {
        this.weekDayList = weekDayList;
    }

    @Override
    public String toString() {
        // A null list prints as weekDayList=null.
        return "DrinkWaterSettingModel{" +
                "isOpen=" + isOpen +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", interval=" + interval +
                ", weekDayList=" + weekDayList +
                '}';
    }
}
