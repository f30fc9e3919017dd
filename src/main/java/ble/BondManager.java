package ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听配对状态变化，把设备和新的配对状态交给监听者
 */
public class BondManager {

  public interface BondStateListener {
    void onBondStateChanged(BluetoothDevice device, int bondState);
  }

  private final BondStateListener listener;

  /**
   * Every change is passed on, BOND_BONDING included; the listener picks the states it wants.
   */
  private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      BluetoothDevice device =
          (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
      listener.onBondStateChanged(device, bondState);
    }
  };

  /**
   * Registers the receiver at once; it stays registered, as nothing unregisters it.
   */
  public BondManager(Context context, BondStateListener listener) {
    this.listener = listener;
    context.registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
  }
}
