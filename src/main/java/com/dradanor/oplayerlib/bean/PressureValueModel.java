/*
 * Pairs an int pressure value with a boxed time through plain accessors, with no validation.
 */
package com.dradanor.oplayerlib.bean;

public class PressureValueModel {
    private int pressureValue;
    /**
     * The boxed Long stays null until setTime is called, and unboxing it then throws
     * NullPointerException.
     */
    private Long time;

    public int getPressureValue() {
        return pressureValue;
    }

    public Long getTime() {
        return time;
    }

    public void setPressureValue(int pressureValue) {
        this.pressureValue = pressureValue;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "PressureValueModel{" +
                "pressureValue=" + pressureValue +
                ", time=" + time +
                '}';
    }
}
