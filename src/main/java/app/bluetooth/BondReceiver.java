/*
 * Listens for adapter state, pairing request and bond state broadcasts on behalf of one
 * BleBluetooth. When the adapter is turning off, it disconnects and releases that BleBluetooth. A
 * pairing request starts bonding on the current device. Bond changes are acted on only while
 * connectDevice has set pairingRequested: BOND_BONDED goes on into a GATT connection, and
 * BOND_NONE into a disconnect.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradanor.oplayerlib.utils.SlogLib;

/**
 * 监听蓝牙关闭、配对请求和配对状态变化
 */
public class BondReceiver extends BroadcastReceiver {
  public boolean pairingRequested = false;
  public BleBluetooth bleBluetooth = null;

  public BondReceiver(BleBluetooth bleBluetooth) {
    this.bleBluetooth = bleBluetooth;
  }

  public void setPairingRequested(boolean pairingRequested) {
    this.pairingRequested = pairingRequested;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Only STATE_TURNING_OFF has an effect; other adapter states, and the default 0 when the extra
    // is absent, do nothing.
    if (action
        .equals(BluetoothAdapter.ACTION_STATE_CHANGED)
        && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_TURNING_OFF) {
      if (bleBluetooth != null) {
        bleBluetooth.disconnect();
        bleBluetooth.release();
      }
    } else if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
      // Bonding is started here whatever pairingRequested says; the flag is only logged.
      SlogLib.d("检测到配对请求 isPair = " + pairingRequested);
      if (bleBluetooth != null) {
        bleBluetooth.createBond();
      }
    } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
      BluetoothDevice device =
          (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      SlogLib.d("配对状态改变 " + device.getBondState());
      // Without a requested pairing, bond changes are only logged.
      if (pairingRequested) {
        switch (device.getBondState()) {
          case BluetoothDevice.BOND_BONDING:
            SlogLib.d("正在配对......");
            break;
          case BluetoothDevice.BOND_BONDED:
            SlogLib.d("完成配对");
            bleBluetooth.handleBondSuccess();
            break;
          case BluetoothDevice.BOND_NONE:
            SlogLib.d("取消配对");
            bleBluetooth.handleBondRemoved();
            break;
        }
      }
    }
  }
}
