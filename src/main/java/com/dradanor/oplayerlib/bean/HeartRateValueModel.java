/*
 * Pairs an int heart rate with a boxed time through plain accessors, with no validation of either
 * value.
 */
package com.dradanor.oplayerlib.bean;

public class HeartRateValueModel {
    private int heartRate;
    /**
     * A boxed Long stays null until setTime is called, and unboxing a null getTime() into a long
     * throws NullPointerException.
     */
    private Long time;

    public int getHeartRate() {
        return heartRate;
    }

    public Long getTime() {
        return time;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "HeartRateValueModel{" +
                "heartRate=" + heartRate +
                ", time=" + time +
                '}';
    }
}
