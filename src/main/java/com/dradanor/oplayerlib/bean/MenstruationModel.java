/*
 * Declares three private fields with no methods, so no code in the class reads or sets them.
 */
package com.dradanor.oplayerlib.bean;

public class MenstruationModel {

    /**
     * 是否开启经期预测功能
     */
    private boolean isOpen;

    /**
     * 周期天数
     */
    private int cycleDay;

    /**
     * 经期天数
     */
    private int menstruationDay;


}
