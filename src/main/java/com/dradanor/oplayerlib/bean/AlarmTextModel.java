/*
 * Holds the same alarm fields as AlarmModel plus an app-defined customText string, set and read
 * through plain accessors; nothing is validated or derived.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.AlarmType;
import com.dradanor.oplayerlib.enumerate.WeekDay;

import java.util.List;

/**
 * @className: AlarmTextModel
 * @packageName: com.dradanor.oplayerlib.bean
 */
public class AlarmTextModel {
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
    //app自定义标识
    private String customText;

    /**
     * null until setCustomText is called.
     */
    public String getCustomText() {
        return customText;
    }

    /**
     * Returns the stored list reference, not a copy, so edits by the caller change this model.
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

    public boolean isOpen() {
        return isOpen;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setDayList(List<WeekDay> dayList) {
        this.dayList = dayList;
    }

    /**
     * Stored as given with no range check, like minute.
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

    /**
     * Writes the isOpen field read by isOpen(); it defaults to false.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setType(AlarmType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String fields are quoted and show as 'null' when unset; customText is printed last.
        return "AlarmTextModel{" +
                "hour=" + hour +
                ", minute=" + minute +
                ", dayList=" + dayList +
                ", isOpen=" + isOpen +
                ", label='" + label + '\'' +
                ", type=" + type +
                ", customText='" + customText + '\'' +
                '}';
    }
}
