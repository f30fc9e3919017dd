/*
 * Notification sources a message can come from: phone call, SMS and named apps, with OTHER placed
 * between FACEBOOK and LINE.
 */
package com.dradanor.oplayerlib.enumerate;

public enum NotificationType {
    CALL,
    SMS,
    QQ,
    WECHAT,
    WHATS_APP,
    MESSENGER,
    TWITTER,
    LINKEDIN,
    INSTAGRAM,
    FACEBOOK,
    OTHER,
    LINE,
    VIBER,
    SKYPE,
    OUTLOOK,
    SNAPCHAT,
    KAKAO_TALK,
    TELEGRAM,
    DISCORD,
    TIKTOK,
    YOU_TUBE,
    PINTEREST,
    REDDIT,
    TUMBLR,
    GMAIL
}
