/*
 * A mutable holder for a cycle setting the watch sends back: an on/off flag, a type code, a start
 * date as year, month and day, two day counts, and a reminder given as a day with an hour and
 * minute. It has only getters and setters and checks no value, so ranges and meanings are fixed by
 * the code that fills it from a frame and the code that reads it.
 */
package com.dradanor.oplayerlib.bean;

/**
 * 手表返回的生理周期设置
 */
public class MenstrualCycle {
    private boolean isOpen;
    private int type;
    /**
     * Full year (the parser adds 2000), unlike WomanCalendarModel.getYear.
     */
    private int year;
    /**
     * Month and day are stored as given, with no range check, so an out-of-range value from a
     * frame passes through unchanged.
     */
    private int month;
    private int day;
    private int duration;
    private int cycleDay;
    private int remindDay;
    /**
     * The reminder time is split over two fields that are set separately, so a caller changing the
     * time must set both hour and minute.
     */
    private int remindHour;
    private int remindMinute;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCycleDay() {
        return cycleDay;
    }

    public void setCycleDay(int cycleDay) {
        this.cycleDay = cycleDay;
    }

    public int getRemindDay() {
        return remindDay;
    }

    public void setRemindDay(int remindDay) {
        this.remindDay = remindDay;
    }

    public int getRemindHour() {
        return remindHour;
    }

    public void setRemindHour(int remindHour) {
        this.remindHour = remindHour;
    }

    public int getRemindMinute() {
        return remindMinute;
    }

    public void setRemindMinute(int remindMinute) {
        this.remindMinute = remindMinute;
    }
}
