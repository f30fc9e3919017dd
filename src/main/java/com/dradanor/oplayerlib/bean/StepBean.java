/*
 * Stores one step sample as plain properties: a long startTime, an int consumeTime, an int step
 * count and an int distance, with a getter and setter for each and a toString that lists all four.
 */
package com.dradanor.oplayerlib.bean;

public class StepBean {

    private long startTime;
    private int consumeTime;
    private int step;
    private int distance;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * For startTime 1000, consumeTime 60, step 80 and distance 50, this returns
     * StepBean{startTime=1000, consumeTime=60, step=80, distance=50}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StepBean{");
        sb.append("startTime=").append(startTime);
        sb.append(", consumeTime=").append(consumeTime);
        sb.append(", step=").append(step);
        sb.append(", distance=").append(distance);
        sb.append('}');
        return sb.toString();
    }
}
