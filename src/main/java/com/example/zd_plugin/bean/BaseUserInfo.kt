package com.example.zd_plugin.bean

import com.google.gson.annotations.SerializedName

class BaseUserInfo {

    /**
     * The keys match the JSON field names for Gson. Any field missing from the JSON keeps its
     * default of 0. gender 1 means female, anything else male.
     */
    @SerializedName("gender")
    var gender: Int = 0

    @SerializedName("age")
    var age: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("weight")
    var weight: Int = 0

    @SerializedName("goal")
    var goal: Int = 0
}
