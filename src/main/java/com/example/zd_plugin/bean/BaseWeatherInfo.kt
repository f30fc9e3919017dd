/*
 * A weather snapshot mapped by Gson, where each field's SerializedName equals its property name.
 * Keys missing from the JSON leave the zero or empty defaults.
 */
package com.example.zd_plugin.bean

import com.google.gson.annotations.SerializedName

class BaseWeatherInfo {

    @SerializedName("time")
    var time: Long = 0L

    @SerializedName("state")
    var state : Int = 0

    @SerializedName("cityName")
    var cityName: String = ""

    @SerializedName("currentTemperature")
    var currentTemperature: Double = 0.0

    @SerializedName("maxTemperature")
    var maxTemperature: Double = 0.0

    @SerializedName("minTemperature")
    var minTemperature: Double = 0.0

    @SerializedName("pressure")
    var pressure : Double = 0.0

    override fun toString(): String {
        // Prints all seven fields.
        return "BaseWeatherInfo(cityName=$cityName, currentTemperature=$currentTemperature, maxTemperature=$maxTemperature, minTemperature=$minTemperature, state=$state,pressure=$pressure,,time=$time)"
    }
}
