package com.dradanor.oplayerlib.enumerate;

/**
 * Kinds of flash data; OTHER covers anything not listed above.
 */
public enum FlashDataType {
    AGPS,//从星历
    UI,//固件
    FONT,//字库
    DIAL,//表盘
    OTHER//其他
}
