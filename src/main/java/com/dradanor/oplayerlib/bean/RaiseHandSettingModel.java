/*
 * Declares only a private isOpen flag with no methods, so no code in the class reads or sets it.
 */
package com.dradanor.oplayerlib.bean;

public class RaiseHandSettingModel {
    private boolean isOpen;
}
