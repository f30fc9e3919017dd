/*
 * Static codes for user settings, weekly reminder days, device control, notification sources,
 * raise-to-wake and real-time data kinds; the class holds only constants and computes nothing.
 */
package com.dradanor.oplayerlib.sdk;

public class FundoConstants {
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;

    public static final int MEASUREMENT_UNIT_METRIC = 1;
    public static final int MEASUREMENT_UNIT_BRITISH = 2;

    public static final int TEMP_UNIT_CENTIGRADE = 0;
    public static final int TEMP_UNIT_FAHRENHEIT = 1;

    /**
     * Each weekday is its own bit, so days combine with bitwise OR: Monday plus Friday is 0x02 |
     * 0x20 = 0x22, and bit 0 (0x01) is never used by any day.
     */
    public static final int REPEAT_REMIND_MON = 0x02;
    public static final int REPEAT_REMIND_TUE = 0x04;
    public static final int REPEAT_REMIND_WED = 0x08;
    public static final int REPEAT_REMIND_THU = 0x10;
    public static final int REPEAT_REMIND_FRI = 0x20;
    public static final int REPEAT_REMIND_SAT = 0x40;
    public static final int REPEAT_REMIND_SUN = 0x80;

    public static final int CONTROL_TYPE_NOT = 0x00;
    public static final int CONTROL_TYPE_CLOSE = 0x01;
    public static final int CONTROL_TYPE_RESTART = 0x02;
    public static final int CONTROL_TYPE_RECOVERY = 0x03;

    public static final int NOTIFY_TYPE_CALL = 0x00;
    public static final int NOTIFY_TYPE_SMS = 0x01;
    public static final int NOTIFY_TYPE_QQ = 0x02;
    public static final int NOTIFY_TYPE_WECHAT = 0x03;
    public static final int NOTIFY_TYPE_FACEBOOK = 0x04;
    public static final int NOTIFY_TYPE_SKYPE = 0x05;
    public static final int NOTIFY_TYPE_TWITTER = 0x06;
    public static final int NOTIFY_TYPE_WHATISAPP = 0x07;
    public static final int NOTIFY_TYPE_LINE = 0x08;
    public static final int NOTIFY_TYPE_EMAIL = 0x09;
    /**
     * Numbering continues in decimal after 0x09, so Instagram is 0x0A, and any source without its
     * own code uses 0xff.
     */
    public static final int NOTIFY_TYPE_INSTAGRAM = 10;
    public static final int NOTIFY_TYPE_LINKEDIN = 11;
    public static final int NOTIFY_TYPE_SNAPCHAT = 12;
    public static final int NOTIFY_TYPE_UNKNOWN = 0xff;

    public static final int LIFT_UP_SCREEN_CLOSE = 0x00;
    public static final int LIFT_UP_SCREEN_OPEN = 0x01;


    /**
     * Values above 0x7f are cast to byte, so REAL_TIME_STEP holds -84; comparing it against the
     * int 0xac is false unless the other byte is masked with 0xff first.
     */
    public static final byte REAL_TIME_STEP = (byte) 0xac;
    public static final byte REAL_TIME_HEART = (byte) 0xab;
    public static final byte REAL_TIME_TEMP = (byte) 0x09;
    public static final byte REAL_TIME_BP = (byte) 0xb1;
    public static final byte REAL_TIME_BO = (byte) 0xb2;
    public static final byte REAL_TIME_PRESSURE = (byte) 0xbd;

}
