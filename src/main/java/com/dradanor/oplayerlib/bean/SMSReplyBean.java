/*
 * Pairs a phone string with a message text string. Both start null, and the accessors store and
 * return them unchanged.
 */
package com.dradanor.oplayerlib.bean;

/**
 * 短信回复
 *
 */
public class SMSReplyBean {
    private String phone;//电话号码
    private String smsContent;//短信内容

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    /**
     * Both strings are wrapped in single quotes, so a null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "SMSReplyBean{" +
                "phone='" + phone + '\'' +
                ", smsContent='" + smsContent + '\'' +
                '}';
    }
}
