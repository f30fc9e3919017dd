/*
 * Holds three boolean gesture switches. Each is false by default and set independently.
 */
package com.dradanor.oplayerlib.bean;

/**
 *智能手势设置
 */
public class SmartGestureModel {
    /**
     * 佩戴手，false 右手，true 左手
     */
    private boolean isLeft;
    /**
     * 自动亮屏(左右抬手，看屏幕亮)
     */
    private boolean raiseHandBrightScreen;
    /**
     * 翻腕抬手， 翻腕-抬腕都满足的时候亮屏
     */
    private boolean flipWristBrightScreen;

    /**
     * Defaults to false, the right-hand case according to the field's own note, until
     * setLeft(true) is called.
     */
    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public boolean isRaiseHandBrightScreen() {
        return raiseHandBrightScreen;
    }

    /**
     * Each switch is stored on its own. Nothing here prevents the raise-hand and flip-wrist
     * options from being on at the same time.
     */
    public void setRaiseHandBrightScreen(boolean raiseHandBrightScreen) {
        this.raiseHandBrightScreen = raiseHandBrightScreen;
    }

    public boolean isFlipWristBrightScreen() {
        return flipWristBrightScreen;
    }

    public void setFlipWristBrightScreen(boolean flipWristBrightScreen) {
        this.flipWristBrightScreen = flipWristBrightScreen;
    }

    @Override
    public String toString() {
        return "SmartGestureModel{" +
                "isLeft=" + isLeft +
                ", raiseHandBrightScreen=" + raiseHandBrightScreen +
                ", flipWristBrightScreen=" + flipWristBrightScreen +
                '}';
    }
}
