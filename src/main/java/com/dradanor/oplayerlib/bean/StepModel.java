/*
 * Holds one step record as plain properties: int step and runStep, double calorie and distance,
 * and a long time, each read and written through its own getter and setter.
 */
package com.dradanor.oplayerlib.bean;

public class StepModel {

    private int step;
    private int runStep;
    private double calorie;
    /**
     * distance is a double here, while StepBean and SportDetailsModel keep distance as an int.
     * Moving a value from this class into those needs an explicit cast, which drops the fractional
     * part.
     */
    private double distance;
    private long time;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getRunStep() {
        return runStep;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Both doubles print with a decimal point, so a fresh instance gives StepModel{step=0,
     * runStep=0, calorie=0.0, distance=0.0, time=0}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StepModel{");
        sb.append("step=").append(step);
        sb.append(", runStep=").append(runStep);
        sb.append(", calorie=").append(calorie);
        sb.append(", distance=").append(distance);
        sb.append(", time=").append(time);
        sb.append('}');
        return sb.toString();
    }
}
