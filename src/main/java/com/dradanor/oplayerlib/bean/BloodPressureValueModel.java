/*
 * Holds a single timed blood pressure reading with the same fields as BloodPressureModel; only the
 * toString order differs.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: BloodPressureValueModel
 * @packageName: com.dradanor.oplayerlib.bean
 * @description: 单个血压数据
 */
public class BloodPressureValueModel {
    //时间
    private long time;
    //收缩压
    private int systolic;
    //舒张压
    private int diastolic;

    public int getDiastolic() {
        return diastolic;
    }

    public int getSystolic() {
        return systolic;
    }

    /**
     * A long that starts at 0; the class sets no unit.
     */
    public long getTime() {
        return time;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Puts systolic and diastolic before time, so log lines differ from BloodPressureModel's.
        return "BloodPressureValueModel{" +
                "systolic=" + systolic +
                ", diastolic=" + diastolic +
                ", time=" + time +
                '}';
    }
}
