/*
 * Callback with a double progress value, then a typed, sized result carrying a failure flag.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.enumerate.FlashDataType;

//写入FLash调用
public interface WriteFlashCallback {
    void onProgress(double value);

    void getData(FlashDataType type, int size, boolean isFail);
}
