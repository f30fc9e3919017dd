/*
 * Holds one sleep interval: two long times, a SleepType value and an int energyValue. Each is set
 * independently, without checks.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.SleepType;

public class SleepValueModel {
    /**
     * The unit of the two longs is not fixed by this class, and startTime is not required to come
     * before endTime.
     */
    private long startTime;
    private long endTime;
    /**
     * 睡眠类型,枚举
     */
    private SleepType type;
    /**
     * 数值
     */
    private int energyValue;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public SleepType getType() {
        return type;
    }

    /**
     * Type starts null and can be set back to null, in which case toString prints null.
     */
    public void setType(SleepType type) {
        this.type = type;
    }

    public int getEnergyValue() {
        return energyValue;
    }

    public void setEnergyValue(int energyValue) {
        this.energyValue = energyValue;
    }

    @Override
    public String toString() {
        return "SleepValueModel{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", type=" + type +
                ", energyValue=" + energyValue +
                '}';
    }
}
