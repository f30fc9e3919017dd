/*
 * Stores a start and end hour, a list of WeekDay values, an on/off flag and two int timing values
 * for one setting. All of them pass through the accessors unchecked.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.WeekDay;

import java.util.List;

/**
 *久坐提醒
 */
public class SedentarySettingModel {
    /**
     * 久坐提醒开始时间
     */
    private int startHour;
    /**
     * 久坐提醒结束时间
     */
    private int endHour;
    /**
     * 重复
     */
    private List<WeekDay> dayList;
    /**
     * 久坐提醒是否开启
     */
    private boolean isOpen;
    /**
     * 久坐提醒时间间隔
     */
    private int sittingThreshold;
    /**
     * 久坐提醒时间段
     */
    private int sittingTime;

    public int getStartHour() {
        return startHour;
    }

    /**
     * Neither hour setter checks that the start comes before the end or lies between 0 and 23. A
     * span such as 22 to 6 is stored exactly as given.
     */
    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public List<WeekDay> getDayList() {
        return dayList;
    }

    /**
     * Keeps the list reference itself, so later changes to that list show up here. The list is
     * null until set, and duplicate days are not removed.
     */
    public void setDayList(List<WeekDay> dayList) {
        this.dayList = dayList;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getSittingThreshold() {
        return sittingThreshold;
    }

    /**
     * The two int timing fields are stored with no unit or bound enforced here.
     */
    public void setSittingThreshold(int sittingThreshold) {
        this.sittingThreshold = sittingThreshold;
    }

    public int getSittingTime() {
        return sittingTime;
    }

    public void setSittingTime(int sittingTime) {
        this.sittingTime = sittingTime;
    }

    @Override
    public String toString() {
        return "SedentarySettingModel{" +
                "startHour=" + startHour +
                ", endHour=" + endHour +
                ", dayList=" + dayList +
                ", isOpen=" + isOpen +
                ", sittingThreshold=" + sittingThreshold +
                ", sittingTime=" + sittingTime +
                '}';
    }
}
