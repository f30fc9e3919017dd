/*
 * Callback for bind outcomes: a bind flag, an unbind flag and a PairResultModel.
 */
package com.dradanor.oplayerlib.callback;

import com.dradanor.oplayerlib.bean.PairResultModel;

public interface DeviceBindListener {

    void isSuccess(boolean result);

    void unbindResponse(boolean isSuccess);

    void pairResult(PairResultModel usePair);
}
