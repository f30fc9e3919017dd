/*
 * User gender, with FEMALE declared before MALE.
 */
package com.dradanor.oplayerlib.enumerate;

public enum UserGender {
    FEMALE,
    MALE
}
