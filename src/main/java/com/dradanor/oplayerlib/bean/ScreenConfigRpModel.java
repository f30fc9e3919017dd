/*
 * Holds brightness, two switches, a count, an int array of durations and a current index. The
 * index and count are stored apart from the array, and nothing here checks that curIndex falls
 * inside durationList.
 */
package com.dradanor.oplayerlib.bean;

import java.util.Arrays;

public class ScreenConfigRpModel {

    /**
     * 屏幕亮度
     */
    private int brightness;
    /**
     * 是否开启呼吸屏
     */
    private boolean breathScreen;
    /**
     * 是否开启抬腕亮屏
     */
    private boolean wakeUp;
    /**
     * 设备支持的亮屏常亮档位标记
     */
    private int count;
    /**
     * 档位对应的常亮时间
     */
    private int []durationList;
    /**
     * 设备当前常亮档位
     */
    private int curIndex;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public boolean isBreathScreen() {
        return breathScreen;
    }

    public void setBreathScreen(boolean breathScreen) {
        this.breathScreen = breathScreen;
    }

    public boolean isWakeUp() {
        return wakeUp;
    }

    public void setWakeUp(boolean wakeUp) {
        this.wakeUp = wakeUp;
    }

    /**
     * Count is an independent int. Nothing here derives it from the array length or compares the
     * two.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored array itself, which is null until setDurationList is called. Read an
     * entry only after a null and bounds check; for example, a curIndex of 2 needs at least three
     * entries.
     */
    public int[] getDurationList() {
        return durationList;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setDurationList(int[] durationList) {
        this.durationList = durationList;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    @Override
    public String toString() {
        return "ScreenConfigRpModel{" +
                "brightness=" + brightness +
                ", curIndex=" + curIndex +
                ", breathScreen=" + breathScreen +
                ", wakeUp=" + wakeUp +
                ", count=" + count +
                ", durationList=" + Arrays.toString(durationList) +
                '}';
    }
}
