/*
 * Runnable posted by connectDevice with a 50 second delay; if it is not removed first, it makes
 * the BleBluetooth abandon the attempt through handleOvertimeDisconnect.
 */
package app.bluetooth;

import android.util.Log;

/**
 * 连接超时后断开蓝牙连接
 */

public class OvertimeTask implements Runnable {
  public static final String TAG = "[Overtime]";
  public BleBluetooth bleBluetooth = null;

  public OvertimeTask(BleBluetooth bleBluetooth) {
    this.bleBluetooth = bleBluetooth;
  }

  @Override public void run() {
    if (bleBluetooth == null) {
      Log.d(TAG, "BLEBluetooth is null");
      return;
    }
    bleBluetooth.handleOvertimeDisconnect();
  }
}
