package com.dradanor.oplayerlib.bean;

/**
 * @className: Direction
 * @packageName: com.dradanor.oplayerlib.bean
 */
public enum Direction {
    //上左下右
    TOP,LEFT,BOTTOM,RIGHT
}
