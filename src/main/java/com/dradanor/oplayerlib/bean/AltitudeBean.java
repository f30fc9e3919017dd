/*
 * Holds one timed altitude sample together with its air pressure, set and read through plain
 * accessors.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: AltitudeBean
 * @packageName: com.dradanor.oplayerlib.bean
 */
public class AltitudeBean {
    //时间
    private long time;
    //海拔值
    private int altitudeValue;
    //气压
    private int airPressure;

    public int getAirPressure() {
        return airPressure;
    }

    public int getAltitudeValue() {
        return altitudeValue;
    }

    /**
     * time is a long with no unit set here; it is 0 until setTime is called.
     */
    public long getTime() {
        return time;
    }

    public void setAirPressure(int airPressure) {
        this.airPressure = airPressure;
    }

    public void setAltitudeValue(int altitudeValue) {
        this.altitudeValue = altitudeValue;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints time, altitude and pressure in declaration order.
        return "AltitudeBean{" +
                "time=" + time +
                ", altitudeValue=" + altitudeValue +
                ", airPressure=" + airPressure +
                '}';
    }
}
