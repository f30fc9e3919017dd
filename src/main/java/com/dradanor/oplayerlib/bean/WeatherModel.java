/*
 * Mutable holder of a weather code and three integer temperatures: low, high and current. Setters
 * store values unchanged with no range checks, getters return them as stored, and toString lists
 * all four fields.
 */
package com.dradanor.oplayerlib.bean;

public class WeatherModel {
    /**
     * All four fields start at 0, so an unset model reads as code 0 with every temperature 0.
     */
    private int weatherCode = 0;
    private  int lowTemp = 0;
    private int highTemp = 0;
    private int currTemp = 0;

    public int getCurrTemp() {
        return currTemp;
    }

    public int getHighTemp() {
        return highTemp;
    }

    public int getLowTemp() {
        return lowTemp;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setCurrTemp(int currTemp) {
        this.currTemp = currTemp;
    }

    public void setHighTemp(int highTemp) {
        this.highTemp = highTemp;
    }

    public void setLowTemp(int lowTemp) {
        this.lowTemp = lowTemp;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    @Override
    public String toString() {
        return "WeatherModel{" +
                "weatherCode=" + weatherCode +
                ", lowTemp=" + lowTemp +
                ", highTemp=" + highTemp +
                ", currTemp=" + currTemp +
                '}';
    }
}
