/*
 * Groups menstrual-cycle settings as public byte fields with no accessors, read and written
 * directly; only toString adds behaviour.
 */
package com.dradanor.oplayerlib.bean;

public class MenstruationBean {
    /**
     * Java bytes are signed, ranging from -128 to 127. A field holding the bit pattern of 200
     * prints and reads as -56 unless masked with & 0xFF.
     */
    public byte IsOpen;       //是否打开经期记录功能
    public byte menstruaMode; //经期提醒模式
    public byte year;         //当前经期年
    public byte month;        //当前经期月
    public byte day;          //当前经期日
    public byte continuous;   //经期持续天数
    public byte cycle;        //经期周期选项
    public byte remind;       //经期提醒选项
    public byte remindTime;   //经期提醒时间

    @Override
    public String toString() {
        return "MenstruationBean{" +
                "IsOpen=" + IsOpen +
                ", menstruaMode=" + menstruaMode +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", continuous=" + continuous +
                ", cycle=" + cycle +
                ", remind=" + remind +
                ", remindTime=" + remindTime +
                '}';
    }
}
