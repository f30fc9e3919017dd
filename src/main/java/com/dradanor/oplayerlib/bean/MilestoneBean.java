package com.dradanor.oplayerlib.bean;

/**
 * 运动公里牌：到达时间、经纬度和该公里的步数
 */
public class MilestoneBean {
    /**
     * Seconds, as the watch sends it; the plugin multiplies by 1000 to format it.
     */
    private long time;
    /**
     * Degrees, signed. Double, so a fractional degree is kept when the caller passes one.
     */
    private double lon;
    private double lat;
    private int kmOfSteps;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getKmOfSteps() {
        return kmOfSteps;
    }

    public void setKmOfSteps(int kmOfSteps) {
        this.kmOfSteps = kmOfSteps;
    }

    @Override
    public String toString() {
        return "MilestoneBean{" +
                "time=" + time +
                ", lon=" + lon +
                ", lat=" + lat +
                ", kmOfSteps=" + kmOfSteps +
                '}';
    }
}
