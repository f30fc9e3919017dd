/*
 * Plain holder with a getter and a setter per field and no checks; toString prints both fields.
 */
package com.dradanor.oplayerlib.bean;

/**
 * 单条历史血氧数据
 */
public class BOHistoryModel {
    /**
     * Epoch seconds.
     */
    private long time;
    /**
     * Any int is kept as given, with no range enforced.
     */
    private int value;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BOHistoryModel{" +
                "time=" + time +
                ", value=" + value +
                '}';
    }
}
