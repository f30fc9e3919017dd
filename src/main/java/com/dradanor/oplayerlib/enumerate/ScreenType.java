package com.dradanor.oplayerlib.enumerate;

/**
 * Screen shape: an upright rectangle or a circle.
 */
public enum ScreenType {
    RECTANGLE,//竖屏长方形
    CIRCLE//圆形
}
