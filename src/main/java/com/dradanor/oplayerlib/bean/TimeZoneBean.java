/*
 * Holds four int fields, total, index, lenght and groupId, and two strings, timeZoneName and
 * timeZone, each stored unchanged by its setter; nothing here relates index to total or checks any
 * range.
 */
package com.dradanor.oplayerlib.bean;

public class TimeZoneBean {

    private int total;
    private int index;
    private int lenght;
    private String timeZoneName;
    private String timeZone;
    private int groupId;

    public int getGroupId() {
        return groupId;
    }

    public int getIndex() {
        return index;
    }

    public int getLenght() {
        return lenght;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public int getTotal() {
        return total;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLenght(int lenght) {
        this.lenght = lenght;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // The printed label is WorldClockBean rather than this class name, so log searches for
        // these objects must use that label; timeZoneName is quoted but timeZone is not, so unset
        // values show as 'null' and null respectively.
        final StringBuilder sb = new StringBuilder("WorldClockBean{");
        sb.append("total=").append(total);
        sb.append(", index=").append(index);
        sb.append(", lenght=").append(lenght);
        sb.append(", timeZoneName='").append(timeZoneName).append('\'');
        sb.append(", timeZone=").append(timeZone);
        sb.append(", groupId=").append(groupId);
        sb.append('}');
        return sb.toString();
    }
}
