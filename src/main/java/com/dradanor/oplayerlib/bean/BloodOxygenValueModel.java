/*
 * Holds one blood oxygen reading with its timestamp; values pass through setters and getters
 * unchanged.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: BloodOxygenValueModel
 * @packageName: com.dradanor.oplayerlib.bean
 * @description: 单个血氧数据
 */
public class BloodOxygenValueModel {

    //时间
    private long time;
    //血氧值
    private int bloodOxygenValue;

    /**
     * 0 until setBloodOxygenValue is called; no range is enforced.
     */
    public int getBloodOxygenValue() {
        return bloodOxygenValue;
    }

    public long getTime() {
        return time;
    }

    public void setBloodOxygenValue(int bloodOxygenValue) {
        this.bloodOxygenValue = bloodOxygenValue;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints the value before the time, unlike the field order.
        return "BloodOxygenValueModel{" +
                "bloodOxygenValue=" + bloodOxygenValue +
                ", time=" + time +
                '}';
    }
}
