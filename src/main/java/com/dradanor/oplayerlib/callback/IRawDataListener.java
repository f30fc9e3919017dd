/*
 * Listener for incoming data: onReceiveData gets a high byte, a low byte and a payload array,
 * while the seven other methods get typed events and readings.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.StepModel;
import com.dradanor.oplayerlib.enumerate.SportState;

public interface IRawDataListener {
    void onReceiveData(byte high, byte low, byte[] data);

    void onFindPhone();

    void onDeviceCameraState(int state);

    void onSportState(SportState state);

    void onRealTimeHeart(int value);

    void onRealTimeBO(int value);

    void onRealTimePressure(int value);

    void onRealTimeStep(StepModel stepModel);
}
