/*
 * Dial size variants, with UNKNOWN listed before the known sizes.
 */
package com.dradanor.oplayerlib.enumerate;

public enum DialSize {
    UNKNOWN,
    SIZE_240_240_S,
    SIZE_240_240_C,
    SIZE_240_280_S,
    SIZE_128_220_S,
    SIZE_280_280_C,
}
