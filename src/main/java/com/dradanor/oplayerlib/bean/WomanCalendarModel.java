/*
 * Mutable settings record for a menstrual calendar: an on/off switch, a MenstrualType, a start
 * date, a duration, a cycle length and a reminder period in days, hours and minutes. Setters store
 * values as given, and only getYear transforms its field on the way out.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.MenstrualType;

public class WomanCalendarModel {
    private boolean isOpen; //开关
    /**
     * Null until setType is called.
     */
    private MenstrualType type;
    /**
     * Holds whatever setYear receives; the offset from 2000 is applied only when reading.
     */
    private int year = 0; //年-2000
    private int month = 0; //月
    private int day = 0;  //日
    private int durationOfDays =0; //经历天数
    private int cycle = 0; //周期

    private int remindCycleDay = 0; //提醒周期天数
    private int remindCycleHour = 0; //提醒周期小时
    private int remindCycleMinute = 0; //提醒周期分钟


    public int getCycle() {
        return cycle;
    }

    public int getDay() {
        return day;
    }

    public int getDurationOfDays() {
        return durationOfDays;
    }

    public int getMonth() {
        return month;
    }

    public int getRemindCycleDay() {
        return remindCycleDay;
    }

    public int getRemindCycleHour() {
        return remindCycleHour;
    }

    public int getRemindCycleMinute() {
        return remindCycleMinute;
    }

    public MenstrualType getType() {
        return type;
    }

    /**
     * Returns the year as an offset from 2000 and turns anything not above 2000 into 0:
     * setYear(2024) gives 24, while setYear(2000) or setYear(24) gives 0, so callers must pass a
     * full four-digit year.
     */
    public int getYear() {
        return year>2000 ? year -2000 : 0;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDurationOfDays(int durationOfDays) {
        this.durationOfDays = durationOfDays;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setRemindCycleDay(int remindCycleDay) {
        this.remindCycleDay = remindCycleDay;
    }

    public void setRemindCycleHour(int remindCycleHour) {
        this.remindCycleHour = remindCycleHour;
    }

    public void setRemindCycleMinute(int remindCycleMinute) {
        this.remindCycleMinute = remindCycleMinute;
    }

    public void setType(MenstrualType type) {
        this.type = type;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Prints the raw stored year, not the offset getYear returns, so 2024 appears here as
        // 2024.
        return "WomanCalendarModel{" +
                "isOpen=" + isOpen +
                ", type=" + type +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", durationOfDays=" + durationOfDays +
                ", cycle=" + cycle +
                ", remindCycleDay=" + remindCycleDay +
                ", remindCycleHour=" + remindCycleHour +
                ", remindCycleMinute=" + remindCycleMinute +
                '}';
    }
}
