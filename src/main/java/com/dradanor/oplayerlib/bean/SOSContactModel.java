/*
 * One emergency contact, with the name and number both kept as strings so leading zeros in a
 * number survive; either is null until set.
 */
package com.dradanor.oplayerlib.bean;

/**
 * 手表上的紧急联系人：姓名和号码
 */
public class SOSContactModel {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
