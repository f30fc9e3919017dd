/*
 * Holds one lap's figures as three ints with plain accessors and a toString for logging.
 */
package com.dradanor.oplayerlib.bean;

public class OneLapBean {

    /**
     * All three fields default to 0 with no validation, so a lap that was never filled in cannot
     * be told apart from a lap whose values were all zero.
     */
    private int consumeTime;
    private int oneLapStep;
    private int oneLapPack;

    public int getConsumeTime() {
        return consumeTime;
    }

    public int getOneLapPack() {
        return oneLapPack;
    }

    public int getOneLapStep() {
        return oneLapStep;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setOneLapPack(int oneLapPack) {
        this.oneLapPack = oneLapPack;
    }

    public void setOneLapStep(int oneLapStep) {
        this.oneLapStep = oneLapStep;
    }

    @Override
    public String toString() {
        return "OneLapBean{" +
                "consumeTime=" + consumeTime +
                ", oneLapStep=" + oneLapStep +
                ", oneLapPack=" + oneLapPack +
                '}';
    }
}
