/*
 * A Date and value pair with plain accessors; date stays null until set, and Object's toString is
 * inherited.
 */
package com.dradanor.oplayerlib.bean;

import java.util.Date;

/**
 * 单条历史心率数据
 */
public class HeartModel {
    private Date date;
    private int value;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
