/*
 * Lists the categories of data handled by sync, plus an undefined entry.
 */
package com.example.zd_plugin.bean

enum class ZdSynDataType {
    undefined,
    sleep,
    heartRate,
    step,
    sport,
    bloodPressure,
    ecg,
    bloodOxygen,
    stress,
    log
}
