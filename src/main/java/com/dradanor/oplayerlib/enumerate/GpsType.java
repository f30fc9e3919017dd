/*
 * Four GPS type variants, declared in this order.
 */
package com.dradanor.oplayerlib.enumerate;

public enum GpsType {
    TD,
    AG,
    ST,
    AG_2
}
