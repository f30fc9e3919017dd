/*
 * Menstrual tracking modes: period, preparing for pregnancy, or pregnant.
 */
package com.dradanor.oplayerlib.enumerate;

public enum MenstrualType {
    MENSES,
    PREPARE_FOR_PREGNANCY,
    PREGNANT
}
