/*
 * Receives the GATT events of one OTA connection and turns them into the setup sequence and into
 * messages for the UI handler. A connect starts service discovery; onServicesDiscovered finds the
 * configured service and characteristic, hands them with the gatt and handler to the
 * OtaController, and requests an MTU of 512; onMtuChanged then posts the upgrade steps to a
 * private HandlerThread. Notifications, read and write results and disconnects update the static
 * fields of BleOtaConstants and the controller's status. setHandler must be called before any
 * event arrives, since every message is sent through that handler.
 */
package app.bytes;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.bluetooth.BleLogger;

import com.dradanor.oplayerlib.utils.SlogLib;

import java.util.List;

public class OtaGattCallback extends BluetoothGattCallback {
    public final String tag = "BleStateHandler";
    public long lastEventTime = 0;
    public Handler handler;
    public BluetoothGatt gatt;
    public Context context;
    public HandlerThread handlerThread;
    public Handler workHandler;
    public OtaController operationQueue;
    public OtaGattCallback() {

        // The worker thread is started here so that the controller calls posted from onMtuChanged
        // run on its looper rather than on the GATT callback thread.
        handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        operationQueue = new OtaController();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Message codes sent to the handler: 0 status text, 1 error text, 4 notify text, and empty
     * messages 3, 5 and 7 for connection events.
     */
    public final void sendStatusMessage(String statusMessage) {
        Message message = new Message();
        message.what = 0;
        message.obj = statusMessage;
        handler.sendMessage(message);
    }

    public final void sendNotifyMessage(String notifyMessage) {
        Message message = new Message();
        message.what = 4;
        message.obj = notifyMessage;
        handler.sendMessage(message);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        SlogLib.d("onCharacteristicChanged");
        byte[] value = characteristic.getValue();
        switch (value[0]) {
            case BleOtaConstants.OP_NOTIFY_OBJ_CREATE:
                BleOtaConstants.isObjCreated = true;
                SlogLib.d("notify_obj_create");
                break;

            case BleOtaConstants.OP_NOTIFY_PRN:
                int value1 = value[1] & 0xFF;
                int value2 = (value[2] & 0xFF) << 8;
                BleOtaConstants.prnValue = (short) (value1 | value2);
                BleOtaConstants.isPrnReceived = true;
                SlogLib.d("notify_prn");
                break;

            case BleOtaConstants.OP_NOTIFY_UPGRADE:
                BleOtaConstants.isUpgradeNotified = true;
                SlogLib.d("notify_upgrade");
                break;
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // The status goes to the controller before the check, so the controller also learns of a
        // failed read.
        operationQueue.setReadStatus(status);

        // status == 0 是读取成功
        if (status != BluetoothGatt.GATT_SUCCESS) {
            SlogLib.d( "read fail"+ status);
            // 类似的，错误处理
            sendErrorMessage("Characteristic Read Fail: " + String.valueOf(status));
            // 失败则断开连接
            gatt.disconnect();
            return;
        }

    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);

        // As with reads, the controller gets the raw status first; a failure then reports an error
        // and drops the link.
        operationQueue.setWriteStatus(status);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            SlogLib.d( "write fail"+status);
            // 错误处理
            sendErrorMessage("Characteristic Write Fail: " + String.valueOf(status));
            gatt.disconnect();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            SlogLib.d("STATE_CONNECTED " + lastEventTime);
            sendStatusMessage(BleOtaConstants.CONNECTED_MSG);
           // Connection setup continues in onServicesDiscovered once discovery finishes.
           gatt.discoverServices();
            SlogLib.d("Start -> gatt.discoverServices ");


        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            SlogLib.d("STATE_DISCONNECTED " + lastEventTime + "   " + BleOtaConstants.isReconnecting);
            // On a normal disconnect the gatt is closed and the UI gets message 3; while
            // reconnecting, the gatt stays open and message 5 is sent with the address kept in
            // BleOtaConstants.
            if (!BleOtaConstants.isReconnecting) {
                gatt.close();
                sendStatusMessage(BleOtaConstants.DISCONNECTED_MSG);
                handler.sendEmptyMessage(3);
            } else {
                BleOtaConstants.reconnectAddress = gatt.getDevice().getAddress();
                handler.sendEmptyMessage(5);
            }
            // Both paths mark the link as down, stop the controller's timer and send message 7.
            BleOtaConstants.isDisconnected = true;
            operationQueue.stopTimer();
            handler.sendEmptyMessage(7);
        }
        SlogLib.d("onConnectionStateChange: ------------------------");
        SlogLib.d("status:     " + status);
        SlogLib.d("newState:      " + newState);
        SlogLib.d("onConnectionStateChange: ------------------------");
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The flag is set on the first call and whatever the status; nothing here sets it back to
        // false.
        super.onDescriptorWrite(gatt, descriptor, status);
        BleLogger.logWithValue("onDescriptorWrite", status);
        if (!BleOtaConstants.isDescriptorWritten) {
            BleOtaConstants.isDescriptorWritten = true;
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);

        BleLogger.logWithValue("onMtuChanged: ---->", mtu);
        BleOtaConstants.isDisconnected = false;
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // checkVersion runs on every MTU change, including reconnects; only after it
                // returns does isReconnecting stop the flow.
                operationQueue.checkVersion();

                if (BleOtaConstants.isReconnecting) {
                    return;
                }
                // 开始计时
                operationQueue.startTimer();
                // With version checking off the whole OTA starts; with it on, firmware is sent
                // only when upgradeState is 1, and nothing is sent otherwise.
                if (!BleOtaConstants.versionCheckEnabled) {
                        operationQueue.startOta();
                } else {
                    if (BleOtaConstants.upgradeState == 1) {
                        // 开始发送固件
                        operationQueue.sendFirmware();
                    }
                }
            }
        });




    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        SlogLib.d("execute onServicesDiscovered:     ");

        List<BluetoothGattService> gattServices = gatt.getServices();

        for (BluetoothGattService gattService : gattServices) {
            String uuid = gattService.getUuid().toString();
            SlogLib.d(uuid);
            if (FirmwareInfo.getInstance().getServiceUuid().equals(gattService.getUuid())) {
                SlogLib.d( "Find Service : " + gattService.getUuid());
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    SlogLib.d( "Character UUID : " + gattCharacteristic.getUuid());
                    if (FirmwareInfo.instance.getCharacteristicUuid().equals(gattCharacteristic.getUuid())) {
                        // The controller gets the characteristic, gatt and handler before
                        // requestMtu, so they are in place when onMtuChanged posts its work.
                        operationQueue.setCharacteristic(gattCharacteristic);
                        operationQueue.setGatt(gatt);
                        operationQueue.setHandler(handler);
                        SlogLib.d( "Find Characteristics");
                        sendStatusMessage(BleOtaConstants.FIND_CHARACTERISTICS_MSG);
                        handler.sendEmptyMessage(3);

                        // 512 is requested; the size actually granted arrives in onMtuChanged.
                        gatt.requestMtu(512);
                        break;
                    }
                }
                break;
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sent with what = 1 and used by the read and write failure paths before they disconnect.
     */
    public final void sendErrorMessage(String msg) {
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        handler.sendMessage(message);
    }
}
