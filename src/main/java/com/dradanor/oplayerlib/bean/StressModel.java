/*
 * Pairs an int stressValue with a long time, exposes both through plain accessors and prints both
 * from toString.
 */
package com.dradanor.oplayerlib.bean;

public class StressModel {

    private int stressValue;
    private long time;

    public int getStressValue() {
        return stressValue;
    }

    public void setStressValue(int stressValue) {
        this.stressValue = stressValue;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * With stressValue 40 and time 1000 this returns StressModel{stressValue=40, time=1000}, and a
     * new instance prints 0 for both.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StressModel{");
        sb.append("stressValue=").append(stressValue);
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}
