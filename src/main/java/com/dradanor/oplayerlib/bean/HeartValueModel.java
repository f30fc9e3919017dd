/*
 * Pairs an int heart value with a long time through plain accessors, with no validation.
 */
package com.dradanor.oplayerlib.bean;

public class HeartValueModel {

    private int heartValue;
    /**
     * A primitive long, unlike the Long in HeartRateValueModel, so an unset time reads as 0 rather
     * than null.
     */
    private long time;

    public int getHeartValue() {
        return heartValue;
    }

    public long getTime() {
        return time;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "HeartValueModel{" +
                "heartValue=" + heartValue +
                ", time=" + time +
                '}';
    }
}
