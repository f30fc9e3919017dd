/*
 * Holds one swim record as a plain mutable bean: a time value and five per-stroke counts. Each
 * value is read and written through its own getter and setter, with no checks and no derived
 * values. Fields start at zero, so an unset count reads as 0 rather than as missing.
 */
package com.dradanor.oplayerlib.bean;

public class SwimBean {
    /**
     * Stored as given, with no unit or epoch fixed by this class; 0 means it was never set.
     */
    private long time;
    private int backstrokeCount;
    private int breaststrokeCount;
    private int butterflyCount;
    private int freestyleCount;
    private int medleyCount;

    public int getBackstrokeCount() {
        return backstrokeCount;
    }

    public int getBreaststrokeCount() {
        return breaststrokeCount;
    }

    public int getButterflyCount() {
        return butterflyCount;
    }

    public int getFreestyleCount() {
        return freestyleCount;
    }

    public int getMedleyCount() {
        return medleyCount;
    }

    public long getTime() {
        return time;
    }

    public void setBackstrokeCount(int backstrokeCount) {
        this.backstrokeCount = backstrokeCount;
    }

    public void setBreaststrokeCount(int breaststrokeCount) {
        this.breaststrokeCount = breaststrokeCount;
    }

    public void setButterflyCount(int butterflyCount) {
        this.butterflyCount = butterflyCount;
    }

    public void setFreestyleCount(int freestyleCount) {
        this.freestyleCount = freestyleCount;
    }

    public void setMedleyCount(int medleyCount) {
        this.medleyCount = medleyCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SwimBean{");
        sb.append("time=").append(time);
        sb.append(", backstrokeCount=").append(backstrokeCount);
        sb.append(", breaststrokeCount=").append(breaststrokeCount);
        sb.append(", butterflyCount=").append(butterflyCount);
        sb.append(", freestyleCount=").append(freestyleCount);
        // The key is printed as MedleyCount with a capital M, unlike the other keys, so anything
        // matching this log text must use that spelling.
        sb.append(", MedleyCount=").append(medleyCount);
        sb.append('}');
        return sb.toString();
    }
}
