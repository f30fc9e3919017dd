/*
 * Manages one BLE link to a device. It scans, optionally bonds first, connects GATT over LE,
 * negotiates the MTU, discovers services, enables notifications on the BAA2 characteristic, and
 * writes to BAA1 in chunks of at most mtuPayloadSize bytes. GATT callbacks arrive off the main
 * thread and are forwarded as messages to a main-looper Handler, which runs handleConnectSuccess
 * and handleConnectFailure. A connection goes CONNECTING, then onConnectionStateChange requests
 * MTU 512, onMtuChanged starts discovery, and a successful discovery enables notifications and
 * reports CONNECTED to the listeners. Writes and descriptor writes are serialized through an
 * attached CommandQueue whose sendNext is called from the write callbacks, and a 50 second
 * OvertimeTask tears down attempts that never complete.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dradanor.oplayerlib.callback.IPushListener;
import com.dradanor.oplayerlib.sdk.FundoConnectListener;
import com.dradanor.oplayerlib.utils.CachedThreadProxy;
import com.dradanor.oplayerlib.sdk.HIDBondUtils;
import com.dradanor.oplayerlib.utils.KotlinUtil;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 蓝牙连接、断开、发送数据、接收数据等
 */
public class BleBluetooth {

  public static final String TAG = "[BLEBluetooth]";
  public LegacyScanCallback listener = null;
  public FilteredScanCallback scanCallback = null;
  public ArrayList<FundoConnectListener> connectListeners = null;
  public static final int MSG_CONNECTED = 1000;
  public static final int MSG_DISCONNECTED = 1001;
  public static final int MSG_SERVICES_DISCOVERED = 1002;
  public static final int MSG_DATA_RECEIVED = 1003;
  public static final int MSG_UART_UNSUPPORTED = 1004;
  /**
   * Holds the whole buffer of the write in progress; onCharacteristicWrite cuts the next chunk
   * from it at offset mtuPayloadSize, and each chunked writeData call replaces it with the
   * remainder.
   */
  public byte[] pendingWrite;
  /**
   * Largest chunk sent per characteristic write. It is static, so all instances share it, and
   * every assignment takes a minimum, so it only ever shrinks for the life of the process.
   */
  public static int mtuPayloadSize = 200;
  public static final String EXTRA_DATA = "com.dradanor.wdb.EXTRA_DATA";
  public BluetoothManager bluetoothManager = null;
  public BluetoothAdapter bluetoothAdapter = null;
  public BluetoothGatt bluetoothGatt = null;
  /**
   * Starts at 0, BluetoothProfile.STATE_DISCONNECTED; it is changed through updateConnectionState
   * so that listeners hear each change once.
   */
  public int connectionState = 0;
  public BluetoothDevice bluetoothDevice = null;
  public Context context;
  public CommandQueue commandQueue = null;
  public OvertimeTask overtimeTask = null;
  public BondReceiver connectReceiver = null;

  public BluetoothLeScanner bleScanner = null;

  public BleBluetooth(Context context) {
    SlogLib.d("Fundo Bluetooth version is ___");
    this.context = context;
  }

  /**
   * Bound to the main looper, so every event posted from the GATT callbacks is handled on the main
   * thread, in the order it was posted.
   */
  public Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // 连接成功
        case MSG_CONNECTED:
          SlogLib.d("_____________ 蓝牙已连接OK ");
          break;
        // 连接断开
        case MSG_DISCONNECTED:
          // Any drop, including one while still connecting, ends here; handleConnectFailure stops
          // the timeout, reports state 3 and closes the GATT.
          SlogLib.d("____________ 蓝牙异常断开!");
          // 异常断开的
          handleConnectFailure();
          break;
        // 连接上并可通讯
        case MSG_SERVICES_DISCOVERED:
          SlogLib.d("_____________ 连接上并可通讯");
          // Reached only after a successful service discovery, which in turn only starts from
          // onMtuChanged.
          handleConnectSuccess();

          break;
        // 接收到数据
        case MSG_DATA_RECEIVED:
          Object object = msg.obj;
          if (object != null && object instanceof byte[]) {
            byte[] data = (byte[]) object;
            SlogLib.d("____________ 接收到数据 ");
            notifyDataReceived(data);
          }
          break;
        case MSG_UART_UNSUPPORTED:
          // Posted by writeData or enableRxNotification when the BAA0 service or one of its
          // characteristics is missing on the device.
          disconnect();
          SlogLib.d("Device doesn't support UART. Disconnecting");
          break;
      }
      super.handleMessage(msg);
    }
  };

  /**
   * Standard Client Characteristic Configuration descriptor; writing ENABLE or
   * DISABLE_NOTIFICATION_VALUE to it tells the peripheral to start or stop sending notifications.
   */
  public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID =
      UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
  /**
   * GATT 连接、服务发现、读写特征的回调
   */
  public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
    // Only newState is looked at and status is ignored. On connect it requests a 512-byte MTU
    // instead of discovering services, because discovery is chained from onMtuChanged; on
    // disconnect it posts MSG_DISCONNECTED whether or not the drop was requested.
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      if (newState == BluetoothProfile.STATE_CONNECTED) {
        gatt.requestMtu(512);
        SlogLib.d("Connected to GATT server.");
        postEvent(MSG_CONNECTED);
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
        Log.i(TAG, "Disconnected from GATT server.");
        postEvent(MSG_DISCONNECTED);
      }
    }

    // The ATT write payload is the MTU minus 3 header bytes, capped by the current size. For
    // example, a granted MTU of 512 gives 509, and min(509, 200) keeps 200; a granted 23 gives 20.
    // Status is not checked, and discovery starts in every case.
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
      super.onMtuChanged(gatt, mtu, status);
      mtuPayloadSize = Math.min(mtu - 3, mtuPayloadSize);

      bluetoothGatt.discoverServices();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      if (status == BluetoothGatt.GATT_SUCCESS) {
        postEvent(MSG_SERVICES_DISCOVERED);
      } else {
        BleLogger.logWithValue("onServicesDiscovered received: ", status);
      }
    }

    // Only successful reads are forwarded to the handler as MSG_DATA_RECEIVED; failed reads are
    // dropped without a log.
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
      if (status == BluetoothGatt.GATT_SUCCESS) {
        SlogLib.d("onCharacteristicRead: 特征读取操作的结果 " + TypeConversion.bin2HexStrNoSpace(
            characteristic.getValue()));
        sendCharacteristicMessage(MSG_DATA_RECEIVED, characteristic);
      }
    }

    // The raw value is first forwarded to the handler, then parsed here on the callback thread for
    // a version nibble and a chunk-size cap.
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
      SlogLib.d(" 远程特征通知而触发  " + TypeConversion.bin2HexStrNoSpace(characteristic.getValue()));
      sendCharacteristicMessage(MSG_DATA_RECEIVED, characteristic);
      byte[] data = characteristic.getValue();
      if (data.length > 1) {
        // The low nibble of byte 1 is stored as the version; for example, 0x23 gives 3.
        // handleConnectSuccess resets it to 0 before notifications are enabled.
        int response = data[1] & 0xFF & 0x0F;
        BleLogger.logWithValue("返回的版本号：", response);
        KotlinUtil.Companion.setVersion(response);
      }
      // A packet longer than 16 bytes with byte 8 equal to 1 and byte 10 equal to 21 carries a
      // size in bytes 14 and 15. Because of the min, it can lower mtuPayloadSize but never raise
      // it.
      if (data.length > 16 && data[8] == 1 && data[10] == 21) {
        mtuPayloadSize = Math.min(
            TypeConversion.byteArr2int(new byte[] { data[14], data[15] }), mtuPayloadSize);
      }
    }

    /**
     * 写特征后
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                      int status) {
      super.onCharacteristicWrite(gatt, characteristic, status);
      // Only writes to the BAA1 characteristic drive chunking and the queue; write results for
      // other characteristics are ignored here.
      if (BleUuids.CHARACTERISTIC_4CDA_BAA1.equals(characteristic.getUuid())) {

        if (status == BluetoothGatt.GATT_SUCCESS) {
          // Bytes left after the chunk just acknowledged. Example with 450 bytes and a size of
          // 200: writeData sends 200; here 250 remain, so writeData sends 200 more and keeps 250
          // as pendingWrite; next time 50 remain and go in one write; the final callback sees 50 -
          // 200 <= 0 and advances the queue.
          if (pendingWrite.length - mtuPayloadSize > 0) {
            try {
              // Blocks the GATT callback thread for 10 ms before the next chunk is written.
              Thread.sleep(10);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            byte[] payload = new byte[pendingWrite.length - mtuPayloadSize];
            System.arraycopy(pendingWrite, mtuPayloadSize, payload, 0,
                pendingWrite.length - mtuPayloadSize);

            writeData(payload);
          } else {
            // The next queued command starts only once the whole buffer is out, so queued commands
            // never interleave with the chunks of a long write.
            if (commandQueue != null) {
              commandQueue.sendNext();
            }
          }

        } else {
          // On a failed write the rest of pendingWrite is dropped and the queue moves on to its
          // next command.
          Log.e(TAG, "onCharacteristicWrite: 写入失败");
          if (commandQueue != null) {
            commandQueue.sendNext();
          }
        }
      }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      super.onDescriptorWrite(gatt, descriptor, status);
      Log.e(TAG, "onDescriptorWrite: Descriptor 写入");
      // Advances the queue after any descriptor write, whatever its status; this is what starts
      // the commands queued behind the notification enable in handleConnectSuccess.
      if (commandQueue != null) {
        commandQueue.sendNext();
      }
    }
  };

  /**
   * Lets the binder-thread GATT callbacks hand a bare event code to the main-thread handler.
   */
  public final void postEvent(int event) {
    handler.sendEmptyMessage(event);
  }

  /**
   * Needs an initialized, enabled adapter and otherwise returns quietly. Both the scanner and the
   * callback are created lazily and then reused.
   */
  public void setScanning(boolean enable) {
    if (bluetoothAdapter == null) {
      SlogLib.d("BluetoothAdapter is null");
      return;
    }

    if (!bluetoothAdapter.isEnabled()) {
      SlogLib.d("BluetoothAdapter is not enable");
      return;
    }
    // Built once, from the listener list reference held at the first call.
    if (scanCallback == null) {
      scanCallback = new FilteredScanCallback(connectListeners);
    }
    if (bleScanner == null) {
      bleScanner = bluetoothAdapter.getBluetoothLeScanner();
    }
    if (enable) {
      // startScan runs on a CachedThreadProxy worker thread, while stopScan runs on the caller's
      // thread. The null filter list means every advertisement reaches scanCallback.
      CachedThreadProxy.getInstance().executeTask(() -> {
        ScanSettings settings = buildScanSettings(bluetoothAdapter);
        bleScanner.startScan(null, settings, scanCallback);
      });
    } else {
      bleScanner.stopScan(scanCallback);
    }
  }

  /**
   * Low latency, every matching advertisement, sticky matching; where offloaded batching exists, a
   * report delay of 0 asks for immediate results rather than batches.
   */
  public final ScanSettings buildScanSettings(BluetoothAdapter bluetoothAdapter) {
    ScanSettings.Builder scanSettingBuilder = new ScanSettings.Builder();
    scanSettingBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
    scanSettingBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
    scanSettingBuilder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
    if (bluetoothAdapter.isOffloadedScanBatchingSupported()) {
      scanSettingBuilder.setReportDelay(0);
    }
    return scanSettingBuilder.build();
  }

  /**
   * Plain connect, which never starts bonding first.
   */
  public boolean connect(String address) {
    return connectDevice(address, false);
  }

  /**
   * Returns true when a bond or a connection was started, not when the link is up. The result
   * arrives later through listeners via the handler. It returns false for a busy state, a missing
   * or disabled adapter, or an empty, malformed or unknown address.
   */
  public boolean connectDevice(String address, Boolean isPair) {
    // Also re-creates the adapter after release() has dropped it.
    if (bluetoothAdapter == null) {
      initialize();
    }
    SlogLib.d("connect " + address + "  " + isPair);
    // Refuses a second attempt while one is pending or live, without touching the existing GATT.
    if (connectionState == BluetoothProfile.STATE_CONNECTING
        || connectionState == BluetoothProfile.STATE_CONNECTED) {
      SlogLib.d("connect: 设备已连接 ");
      return false;
    }
    // Cancels the timeout of an earlier attempt so that its timer cannot tear down this one.
    if (overtimeTask != null) {
      handler.removeCallbacks(overtimeTask);
      overtimeTask = null;
    }
    // Any previous GATT is closed before a new one is opened.
    this.closeGatt();
    if (this.bluetoothAdapter == null) {
      SlogLib.d("mBluetoothAdapter ==null ");
      return false;
    } else if (!this.bluetoothAdapter.isEnabled()) {
      SlogLib.d("BluetoothAdapter is not enable.");
      return false;
    } else if (TextUtils.isEmpty(address)) {
      SlogLib.d("Unspecified address.");
      return false;
    } else if (!BluetoothAdapter.checkBluetoothAddress(address)) {
      SlogLib.d("invalid BT address");
      return false;
    } else {
      BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(address);
      if (device == null) {
        SlogLib.d("Device not found.  Unable to connect.");
        return false;
      }
      // Tells the BondReceiver whether bond-state changes from this attempt should go on into a
      // connection. A receiver exists only after setConnectListeners got a non-empty list.
      if (connectReceiver != null) {
        connectReceiver.setPairingRequested(isPair);
      }
      this.bluetoothDevice = device;
      SlogLib.d("Trying to create a new connection. isPair " + isPair);

      boolean isPairSuccess = false;
      // The address counts as bonded if any entry in the system's bonded set has the same address.
      for (BluetoothDevice bluetoothDevice : bluetoothAdapter.getBondedDevices()) {
        if (bluetoothDevice.getAddress().equals(address)) {
          isPairSuccess = true;
        }
      }
      // Bonding-first path: it returns true with no state change and no timeout, and the GATT
      // connection is made later by handleBondSuccess once BondReceiver sees BOND_BONDED.
      if (isPair && !isPairSuccess) {
        SlogLib.d("开始配对");
        device.createBond();
      } else {
        SlogLib.d("正常连接 isPairSuccess = " + isPairSuccess);
        // An already bonded device connects after 1 s. The CONNECTING state and the timeout below
        // still start at once, and bluetoothGatt stays null until the delayed runnable has run.
        if (isPairSuccess) {
          // 已配对的设备延迟 1 秒再连接
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              bluetoothGatt =
                  device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            }
          }, 1000);
        } else {
          this.bluetoothGatt =
              device.connectGatt(this.context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        }

        // CONNECTING blocks further connectDevice calls until success, failure or the timeout
        // changes the state.
        updateConnectionState(BluetoothProfile.STATE_CONNECTING);
        if (overtimeTask == null) {
          overtimeTask = new OvertimeTask(this);
        }
        // 50 second timeout, removed by handleConnectSuccess, by handleConnectFailure or by the
        // next connectDevice call.
        handler.postDelayed(overtimeTask, 50 * 1000);
      }
      return true;
    }
  }

  /**
   * 设置连接监听；有监听时注册蓝牙广播接收器，监听清空时注销
   */
  public void setConnectListeners(ArrayList<FundoConnectListener> listeners) {
    // The receiver is unregistered only when a non-empty list is replaced by an empty one.
    if (listeners.isEmpty()) {
      if (this.connectListeners != null && !this.connectListeners.isEmpty()) {
        SlogLib.d("unregisterReceiver");
        if (connectReceiver != null) {
          context.unregisterReceiver(connectReceiver);
          connectReceiver = null;
        }
      }
    }

    if (!listeners.isEmpty()) {
      // The receiver is registered whenever none is registered, so a list set again after an
      // empty one listens again.
      if (connectReceiver == null) {
        SlogLib.d("registerReceiver");
        connectReceiver = new BondReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(connectReceiver, filter);
      }
    }

    // The list is kept by reference; the notify methods iterate it as it stands when they run.
    this.connectListeners = listeners;
  }

  /**
   * removeBond has to run before disconnect, because disconnect clears bluetoothDevice, which
   * removeBond needs.
   */
  public void setPairing(boolean pairing) {
    this.pairing = pairing;
    if (pairing) {
      removeBond();
    }
    disconnect();
  }

  public boolean pairing = false;

  /**
   * Setting the same state again fires no callback, so repeated failure paths report state 3 only
   * once.
   */
  public final void updateConnectionState(int newStatus) {
    SlogLib.d(
        "updateConnectionState: mConnectionState " + connectionState + "  state " + newStatus);
    if (connectionState != newStatus) {
      connectionState = newStatus;
      notifyConnectState(newStatus);
    }
  }

  /**
   * Listeners get connection states and, from the bond handlers, BOND_NONE and BOND_BONDED through
   * this same callback. The size is read once before the loop.
   */
  public final void notifyConnectState(int state) {
    if (connectListeners != null && !connectListeners.isEmpty()) {
      int size = connectListeners.size();
      for (int i = 0; i < size; i++) {
        connectListeners.get(i).onConnectState(state);
      }
    }
  }

  /**
   * Runs before CONNECTED is reported in handleConnectSuccess, so listeners see the device first.
   */
  public final void notifyConnectDevice(BluetoothDevice device) {
    SlogLib.d("sendCallbackConnectDeivce  " + (connectListeners == null));
    if (connectListeners != null && !connectListeners.isEmpty()) {
      int size = connectListeners.size();
      for (int i = 0; i < size; i++) {
        connectListeners.get(i).onConnectDevice(device);
      }
    }
  }

  public final void notifyDataReceived(byte[] data) {
    if (connectListeners != null && !connectListeners.isEmpty()) {
      int size = connectListeners.size();
      // 收到的数据不会转发给监听器
      for (int i = 0; i < size; i++) {
      }
    }
  }

  public final void setPushListener(IPushListener iPushListener) {
  }

  /**
   * State 3 is neither CONNECTING nor CONNECTED, so connectDevice accepts a new attempt
   * afterwards.
   */
  public final void handleConnectFailure() {
    if (overtimeTask != null) {
      handler.removeCallbacks(overtimeTask);
      overtimeTask = null;
    }
    updateConnectionState(3);
    SlogLib.d("connectFail");
    closeGatt();
  }

  /**
   * Enables notifications first; the completion of that descriptor write calls sendNext and starts
   * queued commands. It then cancels the timeout, reports the device and state CONNECTED, and
   * resets the version to 0.
   */
  public final void handleConnectSuccess() {
    SlogLib.d("connectSuccess: ");
    enableRxNotification(true);
    if (overtimeTask != null) {
      handler.removeCallbacks(overtimeTask);
      overtimeTask = null;
    }
    notifyConnectDevice(bluetoothDevice);
    updateConnectionState(BluetoothProfile.STATE_CONNECTED);
    KotlinUtil.Companion.setVersion(0);
  }

  /**
   * Reports BOND_NONE as a state and drops the link; it is called by BondReceiver only while a
   * pairing was requested.
   */
  public void handleBondRemoved() {
    notifyConnectState(BluetoothDevice.BOND_NONE);
    disconnect();
  }

  /**
   * Called once bonding completes for a requested pairing. It connects at once, with no delay and
   * no timeout, unless an attempt is already pending or live.
   */
  public void handleBondSuccess() {
    if (connectionState != BluetoothProfile.STATE_CONNECTING
        && connectionState != BluetoothProfile.STATE_CONNECTED) {
      notifyConnectState(BluetoothDevice.BOND_BONDED);
      if (bluetoothDevice != null) {
        SlogLib.d("bondSuccess");
        updateConnectionState(BluetoothProfile.STATE_CONNECTING);
        bluetoothGatt =
            bluetoothDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
      }
    } else {
      SlogLib.d("bondSuccess: 设备已连接或者连接中 ");
    }
  }

  /**
   * Runs from OvertimeTask on the main thread. It drops queued commands, disconnects, closes the
   * GATT and reports state 3.
   */
  public void handleOvertimeDisconnect() {
    if (bluetoothAdapter == null) {
      SlogLib.d("overtimeDisconnect: BluetoothAdapter is null");
    } else {
      commandQueue.clear();
      this.disconnect();
      SlogLib.d("overtimeDisconnect");

      closeGatt();
      updateConnectionState(3);
    }
  }

  /**
   * Disconnects an existing connection or cancel a pending connection. The disconnection result is
   * reported asynchronously through the {@code BluetoothGattCallback#onConnectionStateChange(
   *android.bluetooth.BluetoothGatt, int, int)} callback.
   */
  public void disconnect() {
    // Cleared before anything else, so getConnectedDevice and createBond see no device even when
    // there was no GATT to disconnect.
    bluetoothDevice = null;
    if (bluetoothAdapter == null || this.bluetoothGatt == null) {
      SlogLib.d("disconnect BluetoothAdapter not initialized  disconnect ");
    } else {
      this.bluetoothGatt.disconnect();
    }
  }

  /**
   * The field is nulled in finally even if close throws, so writeData and enableRxNotification
   * then treat the link as gone.
   */
  public void closeGatt() {
    if (bluetoothGatt == null) {
      return;
    }
    SlogLib.d("mBluetoothGatt closed");
    try {
      bluetoothGatt.close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      bluetoothGatt = null;
    }
  }

  /**
   * Returns whether writeCharacteristic accepted the first chunk; false when there is no GATT, the
   * state is not CONNECTED, or the service or characteristic is missing. Further chunks are sent
   * from onCharacteristicWrite.
   */
  public boolean writeData(byte[] bytes) {
    boolean result = false;

    if (this.bluetoothGatt == null) {
      SlogLib.d("Bluetooth device not connected. mBluetoothGatt = null");
    } else if (connectionState == BluetoothProfile.STATE_CONNECTED) {

      BluetoothGattService rxService = this.bluetoothGatt.getService(BleUuids.SERVICE_4CDA_BAA0);
      if (rxService == null) {
        this.logError("writeRXCharacteristic Rx service not found!");
        postEvent(MSG_UART_UNSUPPORTED);
        return false;
      }

      BluetoothGattCharacteristic rxChar =
          rxService.getCharacteristic(BleUuids.CHARACTERISTIC_4CDA_BAA1);
      if (rxChar == null) {
        this.logError("writeRXCharacteristic Rx characteristic not found!");
        postEvent(MSG_UART_UNSUPPORTED);
        return false;
      }
      // Stored before writing so that the write callback can find what is left.
      pendingWrite = bytes;
      // With a size of 200, a 150-byte buffer goes out in one write, while a 450-byte buffer sends
      // bytes 0 to 199 now.
      if (bytes.length <= mtuPayloadSize) {
        rxChar.setValue(bytes);
        result = this.bluetoothGatt.writeCharacteristic(rxChar);
        SlogLib.d("write TXchar - status=" + result);
      } else if (bytes.length > mtuPayloadSize) {
        // 超过 MTU 时先写第一段，其余在写入回调中继续发送
        byte[] payload = new byte[mtuPayloadSize];
        System.arraycopy(bytes, 0, payload, 0, mtuPayloadSize);
        rxChar.setValue(payload);
        result = this.bluetoothGatt.writeCharacteristic(rxChar);
      }
    } else {
      SlogLib.d("Bluetooth device not connected. mConnectionState = " + connectionState);
    }

    return result;
  }

  /**
   * The value is captured at callback time and carried as msg.obj to the handler, which passes it
   * on as MSG_DATA_RECEIVED.
   */
  public final void sendCharacteristicMessage(int event, BluetoothGattCharacteristic characteristic) {
    byte[] datas = characteristic.getValue();

    Message msg = new Message();
    msg.what = event;
    msg.obj = datas;
    handler.sendMessage(msg);
  }

  /**
   * Both steps are needed: setCharacteristicNotification only enables local delivery, while the
   * descriptor write asks the peripheral to send. A missing service or characteristic posts
   * MSG_UART_UNSUPPORTED.
   */
  public void enableRxNotification(boolean enable) {
    if (bluetoothGatt == null) {
      Log.d(TAG, "Bluetooth device not connected. mBluetoothGatt = null");
    } else {
      BluetoothGattService rxService = this.bluetoothGatt.getService(BleUuids.SERVICE_4CDA_BAA0);
      if (rxService == null) {
        this.logError(">>>enableRXNotification  Rx service not found!<<<<<<<<<");
        postEvent(MSG_UART_UNSUPPORTED);
        return;
      }
      BluetoothGattCharacteristic txChar =
          rxService.getCharacteristic(BleUuids.CHARACTERISTIC_4CDA_BAA2);
      if (txChar == null) {
        this.logError(">>>>enableRXNotification  Tx characteristic not found!<<<<<<<<");
        postEvent(MSG_UART_UNSUPPORTED);
        return;
      }
      // Without the notify property no descriptor write happens, so onDescriptorWrite does not
      // call sendNext from this path.
      if ((txChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
        this.bluetoothGatt.setCharacteristicNotification(txChar, enable);
        BluetoothGattDescriptor descriptor = txChar.getDescriptor(CLIENT_CONFIG_DESCRIPTOR_UUID);
        if (enable) {
          descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
          descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        this.bluetoothGatt.writeDescriptor(descriptor);
      }
    }
  }

  /**
   * Returns the device only in the CONNECTED state; a null GATT is only logged.
   */
  public BluetoothDevice getConnectedDevice() {
    if (bluetoothGatt == null) {
      SlogLib.d("mBluetoothGatt is null");
    }
    if (connectionState == BluetoothProfile.STATE_CONNECTED) {
      return bluetoothDevice;
    }
    SlogLib.d("Bluetooth not connected");
    return null;
  }

  public int getConnectionState() {
    return connectionState;
  }

  /**
   * The manager is cached, but the adapter is read again on each call; it returns false if either
   * cannot be obtained.
   */
  public boolean initialize() {
    if (bluetoothManager == null) {
      bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
      if (bluetoothManager == null) {
        logError("Unable to initialize BluetoothManager.");
        return false;
      }
    }

    this.bluetoothAdapter = bluetoothManager.getAdapter();
    if (bluetoothAdapter == null) {
      logError("Unable to obtain a BluetoothAdapter.");
      return false;
    }
    return true;
  }

  /**
   * Clears queued commands and drops the adapter and manager. The next connectDevice initializes
   * again, while setScanning returns early until then.
   */
  public void release() {
    if (commandQueue != null) {
      commandQueue.clear();
    }
    if (bluetoothAdapter != null) {
      bluetoothAdapter = null;
    }
    if (bluetoothManager != null) {
      bluetoothManager = null;
    }
  }

  /**
   * Does nothing without a current device, for example after disconnect().
   */
  public void createBond() {
    if (bluetoothDevice != null) {
      SlogLib.d("建立綁定 createBond");
      bluetoothDevice.createBond();
    }
  }

  /**
   * Unbonding is delegated to HIDBondUtils with the device's runtime class; any exception is
   * logged and not rethrown.
   */
  public void removeBond() {
    try {
      if (bluetoothDevice != null) {
        Class<? extends BluetoothDevice> cls = bluetoothDevice.getClass();
        HIDBondUtils.removeBond(cls, bluetoothDevice);
      }
      SlogLib.d("解除配对 connectDevice：" + bluetoothDevice);
    } catch (Exception e) {
      e.printStackTrace();
      SlogLib.e("解除配对失败 ", e);
    }
  }

  public final void logError(String msg) {
    Log.e(TAG, "Error:" + msg);
  }

  /**
   * Called from the CommandQueue constructor so that the write callbacks can call sendNext.
   */
  public void setCommandQueue(CommandQueue queue) {
    commandQueue = queue;
  }
}
