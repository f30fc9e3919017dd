/*
 * Pairs a time with a double temperature reading through plain getters and setters, in the same
 * shape as TempModel, but the value field is named temperature and toString prints it before time.
 */
package com.dradanor.oplayerlib.bean;

public class TemperatureValueModel {
    private long time;//体温记录的时间
    private double temperature;//存储的体温数值

    public double getTemperature() {
        return temperature;
    }

    public long getTime() {
        return time;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TemperatureValueModel{");
        sb.append("temperature=").append(temperature);
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}
