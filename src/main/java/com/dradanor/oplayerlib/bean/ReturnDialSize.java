/*
 * Holds three int values, width, high and type. Each defaults to 0 and is stored by its setter
 * without any check.
 */
package com.dradanor.oplayerlib.bean;

public class ReturnDialSize {
    /**
     * 宽
     */
    private int width = 0;
    /**
     * 高
     */
    private int high = 0;
    /**
     * Any int is accepted for type and printed unchanged by toString.
     */
    private int type = 0;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ReturnDialSize{" +
                "width=" + width +
                ", high=" + high +
                ", type=" + type +
                '}';
    }
}
