// Stand-in for the Realtek SDK's GattDfuAdapter (Realtek DFU SDK, not served by any registry). The
// Realtek DFU protocol is not rebuilt: it makes a GATT link over android.bluetooth and hands the
// image bytes, in order and in 20-byte chunks, to the first writable characteristic of the linked
// device. It reports through DfuHelperCallback with the SDK's state codes, always on the main looper.
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class GattDfuAdapter extends DfuAdapter {

    // onStateChanged codes of the SDK
    private static final int STATE_INIT_OK = 258;
    private static final int STATE_PREPARE_CONNECTING = 535;
    private static final int STATE_PREPARED = 527;
    private static final int STATE_OTA_PROCESSING = 1025;
    private static final int STATE_OTA_START_FAILED = 1026;
    private static final int STATE_DISCONNECTED = 4097;
    private static final int STATE_CONNECT_FAILED = 4098;
    private static final int STATE_ABORTED = 8193;

    // onProcessStateChanged code sent once the whole image has been handed on
    private static final int PROCESS_COMPLETED = 258;

    // first argument of onError; the second is the code, never 0
    private static final int ERROR_TYPE_CONNECTION = 1;
    private static final int ERROR_TYPE_OTA = 2;

    // one write at the default 23-byte ATT MTU
    private static final int CHUNK_SIZE = 20;

    private static GattDfuAdapter instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DfuHelperCallback callback;
    private BluetoothGatt gatt;
    private boolean prepared;
    private OtaDeviceInfo otaDeviceInfo;

    // the running procedure; image is null when none runs
    private byte[] image;
    private int sent;
    private int chunkLength;
    private int lastProgress;
    private BluetoothGattCharacteristic target;

    private GattDfuAdapter(Context context) {
        this.context = context;
    }

    public static synchronized GattDfuAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new GattDfuAdapter(context);
        }
        return instance;
    }

    public boolean initialize(DfuHelperCallback callback) {
        this.callback = callback;
        postState(STATE_INIT_OK);
        return true;
    }

    public boolean connectDevice(ConnectParams params) {
        if (gatt != null) {
            gatt.close();
        }
        prepared = false;
        otaDeviceInfo = null;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(params.getAddress());
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        return gatt != null;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    /** The stand-in has a single work mode, 0. */
    public OtaModeInfo getPriorityWorkMode(int otaMode) {
        return new OtaModeInfo(0);
    }

    /** The stand-in's procedure has no separate activation step. */
    public void activeImage(boolean enable) {
    }

    /**
     * Reads the whole image file, then hands it on chunk by chunk: each write waits for its
     * onCharacteristicWrite. Without a writable characteristic the chunks are only counted.
     */
    public boolean startOtaProcedure(DfuConfig config, OtaDeviceInfo deviceInfo, boolean flag) {
        byte[] data = null;
        if (config != null) {
            try {
                data = Files.readAllBytes(new File(config.getFilePath()).toPath());
            } catch (IOException e) {
                // missing or unreadable file: reported below
            }
        }
        if (data == null) {
            postError(ERROR_TYPE_OTA, STATE_OTA_START_FAILED);
            postState(STATE_OTA_START_FAILED);
            return false;
        }
        image = data;
        sent = 0;
        lastProgress = 0;
        target = findWritable();
        postState(STATE_OTA_PROCESSING);
        handler.post(this::sendNext);
        return true;
    }

    public void abort() {
        if (image != null) {
            image = null;
            postState(STATE_ABORTED);
        }
    }

    public void close() {
        image = null;
        prepared = false;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    private BluetoothGattCharacteristic findWritable() {
        if (gatt == null) {
            return null;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    return c;
                }
            }
        }
        return null;
    }

    private void sendNext() {
        if (image == null) {
            return;
        }
        if (sent == image.length) {
            image = null;
            handler.post(() -> callback.onProcessStateChanged(PROCESS_COMPLETED, null));
            return;
        }
        chunkLength = Math.min(CHUNK_SIZE, image.length - sent);
        if (target == null) {
            chunkDone();
            handler.post(this::sendNext);
            return;
        }
        target.setValue(Arrays.copyOfRange(image, sent, sent + chunkLength));
        if (!gatt.writeCharacteristic(target)) {
            image = null;
            postError(ERROR_TYPE_OTA, BluetoothGatt.GATT_FAILURE);
        }
    }

    private void chunkDone() {
        sent += chunkLength;
        int progress = (int) (sent * 100L / image.length);
        if (progress != lastProgress) {
            lastProgress = progress;
            handler.post(() -> callback.onProgressChanged(new DfuProgressInfo(progress)));
        }
    }

    private void onWritten(BluetoothGatt g, int status) {
        if (g != gatt || image == null) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            image = null;
            postError(ERROR_TYPE_OTA, status);
            return;
        }
        chunkDone();
        sendNext();
    }

    private void onConnectionState(BluetoothGatt g, int newState) {
        if (g != gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (!g.discoverServices()) {
                linkLost();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            linkLost();
        }
    }

    private void onDiscovered(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            linkLost();
            return;
        }
        otaDeviceInfo = new OtaDeviceInfo(0);
        prepared = true;
        postState(STATE_PREPARE_CONNECTING);
        postState(STATE_PREPARED);
        OtaDeviceInfo info = otaDeviceInfo;
        handler.post(() -> callback.onTargetInfoChanged(info));
    }

    /** Before PREPARED the link failed; after it, the link dropped (an error only mid-transfer). */
    private void linkLost() {
        gatt.close();
        gatt = null;
        if (!prepared) {
            postError(ERROR_TYPE_CONNECTION, STATE_CONNECT_FAILED);
            postState(STATE_CONNECT_FAILED);
            return;
        }
        prepared = false;
        if (image != null) {
            image = null;
            postError(ERROR_TYPE_CONNECTION, STATE_DISCONNECTED);
        }
        postState(STATE_DISCONNECTED);
    }

    private void postState(int state) {
        handler.post(() -> callback.onStateChanged(state));
    }

    private void postError(int type, int code) {
        handler.post(() -> callback.onError(type, code));
    }

    // GATT events may come on a binder thread: each is moved to the main looper
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> onConnectionState(g, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> onDiscovered(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            handler.post(() -> onWritten(g, status));
        }
    };
}
