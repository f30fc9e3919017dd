/*
 * Groups a date, a city name and a list of Weather entries, each holding minimum, maximum and
 * current temperature plus a weather type code. The date and list are stored and returned as the
 * same references, so changes made through a getter's result show in the entity.
 */
package com.dradanor.oplayerlib.bean;

import java.util.Date;
import java.util.List;

public class WeatherDataEntity {
    private Date date; // 用于标记天气数据的日期
    private String city;// 用于标记城市
    /**
     * Null until set; toString prints it through each Weather's toString, or as null.
     */
    private List<Weather> futureWeather;// 指定天数的天气信息

    public String getCity() {
        return city;
    }

    public Date getDate() {
        return date;
    }

    public List<Weather> getFutureWeather() {
        return futureWeather;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDate(Date date) {
        this.date = date;
    }
    public void setFutureWeather(List<Weather> futureWeather) {
        this.futureWeather = futureWeather;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WeatherDataEntity{");
        sb.append("date=").append(date);
        sb.append(", city='").append(city).append('\'');
        sb.append(", futureWeather=").append(futureWeather);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 天气信息
     */
    public class Weather {
        /**
         * Weather is an inner, not static, class, so creating one needs an enclosing entity, as
         * entity.new Weather(), and each instance keeps a reference to that entity.
         */
        private int minTemp; // 最低温度
        /**
         * Temperatures are whole ints, so fractional readings must be rounded before being set.
         */
        private int maxTemp; // 最高温度
        /**
         * weatherType is a raw int code; no mapping to a kind of weather is defined here.
         */
        private int weatherType;// 天气类型
        private int temp; //当前温度

        public int getMaxTemp() {
            return maxTemp;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public int getTemp() {
            return temp;
        }

        public int getWeatherType() {
            return weatherType;
        }

        public void setMaxTemp(int maxTemp) {
            this.maxTemp = maxTemp;
        }

        public void setMinTemp(int minTemp) {
            this.minTemp = minTemp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public void setWeatherType(int weatherType) {
            this.weatherType = weatherType;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Weather{");
            sb.append("minTemp=").append(minTemp);
            sb.append(", maxTemp=").append(maxTemp);
            sb.append(", weatherType=").append(weatherType);
            sb.append(", temp=").append(temp);
            sb.append('}');
            return sb.toString();
        }
    }
}
