/*
 * Holds one timed blood pressure reading as systolic and diastolic ints; the two values are stored
 * independently and never compared.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: BloodPressureModel
 * @packageName: com.dradanor.oplayerlib.bean
 */
public class BloodPressureModel {
    //时间
    private long time;
    //收缩压
    private int systolic;
    //舒张压
    private int diastolic;

    /**
     * Returns the value from setDiastolic, or 0 if it was never set.
     */
    public int getDiastolic() {
        return diastolic;
    }

    public int getSystolic() {
        return systolic;
    }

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
        // Prints time first, then systolic and diastolic.
        return "BloodPressureModel{" +
                "time=" + time +
                ", systolic=" + systolic +
                ", diastolic=" + diastolic +
                '}';
    }
}
