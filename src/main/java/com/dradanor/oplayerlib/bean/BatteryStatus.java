/*
 * Holds a battery percentage and a charging state code, each stored and returned unchanged.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: BatteryStatus
 * @packageName: com.dradanor.oplayerlib.bean
 * @description: 充电状态、电量
 */
public class BatteryStatus {

    //电量
    private int percent=0;
    //充电状态
    private int state;

    /**
     * Starts at 0; setPercent stores any int without clamping.
     */
    public int getPercent() {
        return percent;
    }

    /**
     * Returns the raw code as set; it is 0 before setState.
     */
    public int getState() {
        return state;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "BatteryStatus{" +
                "percent=" + percent +
                ", state=" + state +
                '}';
    }
}
