/*
 * Units for showing distance: meters or feet.
 */
package com.dradanor.oplayerlib.enumerate;

public enum DistanceUnit {
    METER,
    FOOT
}
