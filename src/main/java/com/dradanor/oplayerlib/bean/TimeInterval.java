/*
 * Carries a start-to-end window of hours and minutes plus settings for it: the bleMac string, open
 * and remind flags, a type code, a repeat string, an interval and a threshold. Every field has an
 * explicit default of zero, false or null, and every setter stores its argument unchanged.
 */
package com.dradanor.oplayerlib.bean;

/**
 * 存储一个时间段和一个周期的对象
 */
public class TimeInterval {
    private String bleMac = null;
    private boolean remind = false;
    private int type = 0;
    private boolean open = false;
    /**
     * Hours and minutes are separate ints with no range check; nothing here requires 0 to 23 or 0
     * to 59, or that the end falls after the start.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;
    /**
     * Stays null until set; the repeat string's format is neither parsed nor checked here.
     */
    private String repeat = null;
    /**
     * interval and threshold are stored as given, with no unit or bound applied in this class.
     */
    private int interval = 0;
    private int threshold = 0;

    public String getBleMac() {
        return bleMac;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getInterval() {
        return interval;
    }

    public String getRepeat() {
        return repeat;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TimeInterval{");
        // String fields are wrapped in single quotes, so an unset bleMac or repeat prints as
        // 'null'.
        sb.append("bleMac='").append(bleMac).append('\'');
        sb.append(", remind=").append(remind);
        sb.append(", type=").append(type);
        sb.append(", open=").append(open);
        sb.append(", startHour=").append(startHour);
        sb.append(", startMinute=").append(startMinute);
        sb.append(", endHour=").append(endHour);
        sb.append(", endMinute=").append(endMinute);
        sb.append(", repeat='").append(repeat).append('\'');
        sb.append(", interval=").append(interval);
        sb.append(", threshold=").append(threshold);
        sb.append('}');
        return sb.toString();
    }
}
