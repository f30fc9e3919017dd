/*
 * Pairs a time with a double temperature reading, exposed only through getters and setters; both
 * default to zero until set, and toString prints time first, then data.
 */
package com.dradanor.oplayerlib.bean;

public class TempModel {
    private long time;//体温记录的时间
    private double data;//存储的体温数值

    public double getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public void setData(double data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TempModel{");
        sb.append("time=").append(time);
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
