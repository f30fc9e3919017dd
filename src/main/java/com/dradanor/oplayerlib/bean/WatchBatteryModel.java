/*
 * Holds a charge percent and a BatteryState value, each set and read directly with no checks.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.BatteryState;

/**
 * 手表电池充电状态
 */
public class WatchBatteryModel {
    /**
     * Explicitly 0 by default; no code here keeps it within 0 to 100. state has no default and
     * stays null until set.
     */
    private int percent = 0;
    private BatteryState state;

    public int getPercent() {
        return percent;
    }

    public BatteryState getState() {
        return state;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setState(BatteryState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WatchBatteryModel{");
        sb.append("percent=").append(percent);
        sb.append(", state=").append(state);
        sb.append('}');
        return sb.toString();
    }
}
