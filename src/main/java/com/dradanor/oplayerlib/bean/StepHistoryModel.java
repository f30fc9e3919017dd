/*
 * A mutable date-and-count entry with no checks. Because the hour is not kept, several entries can
 * carry the same date, so a daily total means adding every entry with that year, month and day.
 */
package com.dradanor.oplayerlib.bean;

/**
 * 历史步数记录：日期和步数（解析时每小时一条，小时不存）
 */
public class StepHistoryModel {
    /**
     * Full year (the parser adds 2000).
     */
    private int year;
    private int month;
    private int day;
    private int step;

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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
