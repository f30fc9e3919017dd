/*
 * Holds one heart-rate measurement as a start time, an int duration and an int heart-rate value,
 * with plain accessors and a toString for logging.
 */
package com.dradanor.oplayerlib.bean;

public class HeartRateBean {

    /**
     * Stored as long while consumeTime is int; nothing here converts or relates the two.
     */
    private long startTime;

    private int consumeTime;

    private int hrValue;

    public int getConsumeTime() {
        return consumeTime;
    }

    public int getHrValue() {
        return hrValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "HeartRateBean{" +
                "startTime=" + startTime +
                ", consumeTime=" + consumeTime +
                ", hrValue=" + hrValue +
                '}';
    }
}
