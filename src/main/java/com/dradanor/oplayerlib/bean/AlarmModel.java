/*
 * Plain holder for one alarm's time, weekdays, on/off state, label and type, filled through
 * setters and read back through getters; toString prints every field.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.AlarmType;
import com.dradanor.oplayerlib.enumerate.WeekDay;

import java.util.List;

/**
 * @className: AlarmModel
 * @packageName: com.dradanor.oplayerlib.bean
 */
public class AlarmModel {
    //时
    private int hour;
    //分
    private int minute;
    //星期
    private List<WeekDay> dayList;
    //开关
    private boolean isOpen;
    //闹钟标识
    private String label;
    //闹钟类型
    private AlarmType type;

    /**
     * Returns the same list instance passed to setDayList, so changes to it show up here; null
     * until set.
     */
    public List<WeekDay> getDayList() {
        return dayList;
    }

    public int getHour() {
        return hour;
    }

    public String getLabel() {
        return label;
    }

    public int getMinute() {
        return minute;
    }

    public AlarmType getType() {
        return type;
    }

    /**
     * Defaults to false until setOpen is called.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setDayList(List<WeekDay> dayList) {
        this.dayList = dayList;
    }

    /**
     * No range check is made; any int is stored as given.
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setType(AlarmType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // label is wrapped in single quotes and prints as 'null' when unset; dayList prints
        // through the list's own toString.
        return "AlarmModel{" +
                "hour=" + hour +
                ", minute=" + minute +
                ", dayList=" + dayList +
                ", isOpen=" + isOpen +
                ", label='" + label + '\'' +
                ", type=" + type +
                '}';
    }
}
