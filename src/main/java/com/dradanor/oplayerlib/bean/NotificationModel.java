/*
 * Holds a notification as a type, a tag, a title and a body text, all set and read through plain
 * accessors.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.NotificationType;

public class NotificationModel {

    /**
     * type has no initializer and stays null until setType is called. The three strings start as
     * empty strings, so their getters return "" rather than null unless a setter is passed null.
     * toString quotes those strings but prints type bare.
     */
    private NotificationType type;
    private String tag = "";
    private String contentTitle = "";
    private String contentText = "";

    public String getContentText() {
        return contentText;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getTag() {
        return tag;
    }

    public NotificationType getType() {
        return type;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NotificationModel{" +
                "type=" + type +
                ", tag='" + tag + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentText='" + contentText + '\'' +
                '}';
    }
}
