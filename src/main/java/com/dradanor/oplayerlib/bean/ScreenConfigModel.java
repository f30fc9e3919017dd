/*
 * Holds two int settings and two boolean switches for screen behaviour. They default to 0 or
 * false, and the setters accept any value.
 */
package com.dradanor.oplayerlib.bean;

/**
 *通用屏幕设置
 */
public class ScreenConfigModel {
    /**
     * 屏幕亮度
     */
    private int brightness;
    /**
     * 屏幕点亮时长
     */
    private int duration;
    /**
     * 是否开启呼吸屏
     */
    private boolean breathScreen;
    /**
     * 是否开启抬腕亮屏
     */
    private boolean wakeUp;

    public int getBrightness() {
        return brightness;
    }

    /**
     * No range is checked here. Bounds for brightness and duration must be enforced by whoever
     * fills in the model.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Duration is a single int here, whereas ScreenConfigRpModel describes the same setting as an
     * index into a list of durations.
     */
    public void setDuration(int duration) {
        this.duration = duration;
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

    @Override
    public String toString() {
        return "ScreenConfigModel{" +
                "brightness=" + brightness +
                ", duration=" + duration +
                ", breathScreen=" + breathScreen +
                ", wakeUp=" + wakeUp +
                '}';
    }
}
