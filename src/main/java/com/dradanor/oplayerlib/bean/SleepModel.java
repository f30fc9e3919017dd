/*
 * Pairs a year, month and day with a list of string-keyed maps. The date parts start at 0 and the
 * list starts null.
 */
package com.dradanor.oplayerlib.bean;

import java.util.HashMap;
import java.util.List;

public class SleepModel {
    private int year = 0;
    private int month = 0;
    private int day = 0;
    /**
     * The map values are typed Object, so readers must cast each one and must also guard against a
     * null list.
     */
    private List<HashMap<String, Object>> sleepList = null;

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

    /**
     * No calendar check is made, so month 2 with day 30 is stored as given.
     */
    public void setDay(int day) {
        this.day = day;
    }

    public List<HashMap<String, Object>> getSleepList() {
        return sleepList;
    }

    public void setSleepList(List<HashMap<String, Object>> sleepList) {
        this.sleepList = sleepList;
    }

    @Override
    public String toString() {
        return "SleepModel{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", sleepList=" + sleepList +
                '}';
    }
}
