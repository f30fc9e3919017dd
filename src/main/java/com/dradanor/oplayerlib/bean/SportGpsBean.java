/*
 * Stores one GPS sample as plain properties: a long time, latitude and Longitude as doubles, an
 * int altitude and an int timeDifference, each behind its own getter and setter.
 */
package com.dradanor.oplayerlib.bean;

public class SportGpsBean {

    private long time;
    private double latitude;
    /**
     * The field is spelled with a capital L, while the accessors are getLongitude and
     * setLongitude; toString labels it Longitude too.
     */
    private double Longitude;
    private int altitude;
    private int timeDifference;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(int timeDifference) {
        this.timeDifference = timeDifference;
    }

    /**
     * Prints time, latitude, Longitude and altitude. timeDifference is not printed, so it is
     * absent from this string and from any list output that embeds it.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SportGpsBean{");
        sb.append("time=").append(time);
        sb.append(", latitude=").append(latitude);
        sb.append(", Longitude=").append(Longitude);
        sb.append(", altitude=").append(altitude);
        sb.append('}');
        return sb.toString();
    }
}
