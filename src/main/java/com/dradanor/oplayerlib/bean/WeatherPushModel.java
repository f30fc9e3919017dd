/*
 * Mutable holder for one weather report: a city name, current, maximum and minimum temperatures as
 * doubles, a WeatherState, a pressure and a long time value. Setters store values unchanged with
 * no validation, and getters return them as stored.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.WeatherState;

public class WeatherPushModel {
    /**
     * Starts null, and toString then prints it as 'null' inside the quotes.
     */
    private String cityName;
    private double currentTemperature;
    private double maxTemperature;
    private double minTemperature;
    /**
     * Null until setState is called, so getState returns null before that.
     */
    private WeatherState state;
    /**
     * Pressure and time start explicitly at 0, and the three temperatures default to 0.0 as well.
     */
    private double pressure = 0;
    private long time = 0;

    public String getCityName() {
        return cityName;
    }

    public double getCurrentTemperature() {
        return currentTemperature;
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public double getPressure() {
        return pressure;
    }

    public WeatherState getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCurrentTemperature(double currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setMaxTemperature(double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMinTemperature(double minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setState(WeatherState state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Wraps cityName in single quotes but prints state through its own toString.
        return "WeatherPushModel{" +
                "cityName='" + cityName + '\'' +
                ", currentTemperature=" + currentTemperature +
                ", maxTemperature=" + maxTemperature +
                ", minTemperature=" + minTemperature +
                ", state=" + state +
                ", pressure=" + pressure +
                ", time=" + time +
                '}';
    }
}
