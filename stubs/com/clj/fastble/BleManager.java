// Stand-in for FastBle (com.clj.fastble): a small replacement over android.bluetooth with only
// the members this project calls (scan, connect, MTU, notify, write).
package com.clj.fastble;

import android.app.Application;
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
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every app callback is posted to the main looper. GATT operations (MTU, notify, write) run one
 * at a time per connection: the next starts when the previous one's GATT callback arrives, or
 * after a 5 s time-out.
 */
public class BleManager {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long CONNECT_TIMEOUT = 10000;
    private static final long OPERATE_TIMEOUT = 5000;
    private static final int OP_MTU = 1;
    private static final int OP_DESCRIPTOR_WRITE = 2;
    private static final int OP_CHARACTERISTIC_WRITE = 3;

    private static BleManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Connections whose services were discovered, keyed by MAC. */
    private final Map<String, Connection> connected = new ConcurrentHashMap<>();
    private Application context;
    private BluetoothAdapter adapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private volatile int splitWriteNum = 20;

    // Scan state; scanner is null when no scan is running.
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private BleScanCallback bleScanCallback;
    private List<BleDevice> scanResults;
    private final Runnable scanTimeoutTask = this::cancelScan;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application application) {
        context = application;
        adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        // This stub has no null check, so calling it before init, or with no adapter, throws
        // NullPointerException; FastBle calls enable only when it holds an adapter.
        adapter.enable();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public synchronized void scan(final BleScanCallback callback) {
        BluetoothLeScanner leScanner = isBlueEnable() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null || scanner != null) {
            mainHandler.post(() -> callback.onScanStarted(false));
            return;
        }
        // null, not an empty list, means "no filter" (Robolectric reports nothing for an empty list)
        List<ScanFilter> filters = null;
        if (scanRule.getServiceUuids() != null) {
            filters = new ArrayList<>();
            for (UUID uuid : scanRule.getServiceUuids()) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        final List<BleDevice> results = new ArrayList<>();
        scanner = leScanner;
        bleScanCallback = callback;
        scanResults = results;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                final BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                synchronized (BleManager.this) {
                    if (scanCallback != this) {
                        return;
                    }
                    mainHandler.post(() -> callback.onLeScan(device));
                    for (BleDevice seen : results) {
                        if (seen.getMac().equals(device.getMac())) {
                            return;
                        }
                    }
                    results.add(device);
                    mainHandler.post(() -> callback.onScanning(device));
                }
            }
        };
        // Robolectric delivers its preloaded results inside startScan, so report the start first.
        mainHandler.post(() -> callback.onScanStarted(true));
        leScanner.startScan(filters, settings, scanCallback);
        if (scanRule.getScanTimeOut() > 0) {
            mainHandler.postDelayed(scanTimeoutTask, scanRule.getScanTimeOut());
        }
    }

    public synchronized void cancelScan() {
        if (scanner == null) {
            return;
        }
        scanner.stopScan(scanCallback);
        mainHandler.removeCallbacks(scanTimeoutTask);
        final BleScanCallback callback = bleScanCallback;
        final List<BleDevice> results = scanResults;
        scanner = null;
        scanCallback = null;
        bleScanCallback = null;
        scanResults = null;
        mainHandler.post(() -> callback.onScanFinished(results));
    }

    /** Throws IllegalArgumentException for a malformed MAC, like BluetoothAdapter.getRemoteDevice. */
    public void connect(String mac, BleGattCallback callback) {
        connect(new BleDevice(adapter.getRemoteDevice(mac), 0, null), callback);
    }

    /**
     * This stub returns nothing and posts the "Bluetooth not enable!" failure to the main looper.
     * FastBle's connect returns the BluetoothGatt and calls onConnectFail directly on the calling
     * thread.
     */
    public void connect(final BleDevice device, final BleGattCallback callback) {
        if (!isBlueEnable()) {
            mainHandler.post(() -> callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!")));
            return;
        }
        new Connection(device, callback).connect();
    }

    public boolean isConnected(BleDevice device) {
        // Here a device counts as connected only from service discovery until its disconnect.
        // FastBle instead asks BluetoothManager for the device's GATT connection state, which
        // already reads connected before discovery.
        return device != null && connected.containsKey(device.getMac());
    }

    public BleDevice convertBleDevice(BluetoothDevice bluetoothDevice) {
        return new BleDevice(bluetoothDevice, 0, null);
    }

    /** Each link then reaches its app callback as onDisConnected(true, ...). */
    public void disconnectAllDevice() {
        for (Connection connection : connected.values()) {
            connection.disconnect();
        }
        connected.clear();
    }

    public void setMtu(BleDevice device, final int mtu, final BleMtuChangedCallback callback) {
        Connection connection = connected.get(device.getMac());
        if (mtu < 23 || mtu > 512) {
            mainHandler.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "MTU must be within 23..512!")));
            return;
        }
        if (connection == null) {
            mainHandler.post(() -> callback.onSetMTUFailure(notConnected()));
            return;
        }
        connection.enqueue(new Operation(OP_MTU) {
            @Override
            boolean start(BluetoothGatt gatt) {
                if (gatt.requestMtu(mtu)) {
                    return true;
                }
                fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail"));
                return false;
            }

            @Override
            void done(int status, int value) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mainHandler.post(() -> callback.onMtuChanged(value));
                } else {
                    fail(gattException(status));
                }
            }

            @Override
            void fail(BleException exception) {
                mainHandler.post(() -> callback.onSetMTUFailure(exception));
            }
        });
    }

    /** Packet size for write(..., split = true, ...); ignored unless > 0. */
    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    /** Enables the characteristic's notifications (CCCD write); each changed value then goes to callback. */
    public void notify(BleDevice device, final String serviceUuid, final String notifyUuid, final BleNotifyCallback callback) {
        final Connection connection = connected.get(device.getMac());
        if (connection == null) {
            mainHandler.post(() -> callback.onNotifyFailure(notConnected()));
            return;
        }
        connection.enqueue(new Operation(OP_DESCRIPTOR_WRITE) {
            @Override
            boolean start(BluetoothGatt gatt) {
                BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
                BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID.fromString(notifyUuid));
                if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                    fail(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
                    return false;
                }
                connection.notifyCallbacks.put(characteristic.getUuid(), callback);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
                if (!gatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
                    fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
                    return false;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (gatt.writeDescriptor(descriptor)) {
                    return true;
                }
                fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
                return false;
            }

            @Override
            void done(int status, int value) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mainHandler.post(callback::onNotifySuccess);
                } else {
                    fail(gattException(status));
                }
            }

            @Override
            void fail(BleException exception) {
                mainHandler.post(() -> callback.onNotifyFailure(exception));
            }
        });
    }

    /**
     * Writes data, cut into packets of setSplitWriteNum bytes when split is set. With
     * sendNextWhenLastSuccess each packet is sent intervalBetweenTwoPackage ms after the previous
     * one's reply (success or failure); without it, intervalBetweenTwoPackage ms after the previous
     * one was queued.
     */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, boolean split,
                      boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, final BleWriteCallback callback) {
        if (data == null) {
            mainHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "data is Null!")));
            return;
        }
        Connection connection = connected.get(device.getMac());
        if (connection == null) {
            mainHandler.post(() -> callback.onWriteFailure(notConnected()));
            return;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(serviceUuid));
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID.fromString(writeUuid));
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            mainHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!")));
            return;
        }
        int size = split ? splitWriteNum : data.length;
        List<byte[]> packets = new ArrayList<>();
        int from = 0;
        // Empty data still yields one empty packet, which is written like any other. FastBle
        // instead fails an empty write through onWriteFailure without touching GATT.
        do {
            packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + size)));
            from += size;
        } while (from < data.length);
        writePacket(connection, characteristic, packets, 0, sendNextWhenLastSuccess, intervalBetweenTwoPackage, callback);
    }

    private void writePacket(final Connection connection, final BluetoothGattCharacteristic characteristic, final List<byte[]> packets,
                             final int index, final boolean nextOnSuccess, final long interval, final BleWriteCallback callback) {
        final byte[] packet = packets.get(index);
        final Runnable next = () -> {
            if (index + 1 < packets.size()) {
                writePacket(connection, characteristic, packets, index + 1, nextOnSuccess, interval, callback);
            }
        };
        connection.enqueue(new Operation(OP_CHARACTERISTIC_WRITE) {
            @Override
            boolean start(BluetoothGatt gatt) {
                characteristic.setValue(packet);
                if (gatt.writeCharacteristic(characteristic)) {
                    return true;
                }
                fail(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
                return false;
            }

            @Override
            void done(int status, int value) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail(gattException(status));
                    return;
                }
                mainHandler.post(() -> callback.onWriteSuccess(index + 1, packets.size(), packet));
                if (nextOnSuccess) {
                    mainHandler.postDelayed(next, interval);
                }
            }

            @Override
            void fail(BleException exception) {
                mainHandler.post(() -> callback.onWriteFailure(exception));
                if (nextOnSuccess) {
                    mainHandler.postDelayed(next, interval);
                }
            }
        });
        if (!nextOnSuccess) {
            mainHandler.postDelayed(next, interval);
        }
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
    }

    private static BleException gattException(int status) {
        return new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status);
    }

    /** One queued GATT operation; kind tells which GATT callback is its reply. */
    private abstract static class Operation {
        final int kind;

        Operation(int kind) {
            this.kind = kind;
        }

        /** Issues the GATT call; false if it could not, after reporting the failure. */
        abstract boolean start(BluetoothGatt gatt);

        /** The reply arrived. value is the MTU for OP_MTU. */
        abstract void done(int status, int value);

        abstract void fail(BleException exception);
    }

    /** One GATT link: the BluetoothGattCallback handed to connectGatt, and its operation queue. */
    private class Connection extends BluetoothGattCallback {
        private static final int CONNECTING = 0;
        private static final int CONNECTED = 1;
        private static final int CLOSED = 2;

        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new ConcurrentHashMap<>();
        volatile BluetoothGatt gatt;
        private int state = CONNECTING;
        /** Set when the app asked for the disconnect. */
        private boolean active;
        private final LinkedList<Operation> operations = new LinkedList<>();
        private Operation current;

        private final Runnable connectTimeoutTask = () ->
                connectFail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));

        private final Runnable operateTimeoutTask = () -> {
            synchronized (this) {
                Operation operation = current;
                if (operation == null) {
                    return;
                }
                current = null;
                operation.fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                startNext();
            }
        };

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        synchronized void connect() {
            gatt = device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            mainHandler.post(callback::onStartConnect);
            mainHandler.postDelayed(connectTimeoutTask, CONNECT_TIMEOUT);
        }

        synchronized void disconnect() {
            active = true;
            gatt.disconnect();
        }

        /** Ends a connect attempt that has not succeeded yet. */
        private synchronized void connectFail(final BleException exception) {
            if (state != CONNECTING) {
                return;
            }
            state = CLOSED;
            mainHandler.removeCallbacks(connectTimeoutTask);
            gatt.disconnect();
            gatt.close();
            mainHandler.post(() -> callback.onConnectFail(device, exception));
        }

        synchronized void enqueue(Operation operation) {
            if (state != CONNECTED) {
                operation.fail(notConnected());
                return;
            }
            operations.add(operation);
            startNext();
        }

        /** Starts queued operations until one is waiting for its reply. A reply may arrive inside start. */
        private void startNext() {
            // This stub runs GATT calls one at a time and times each out after 5 s. FastBle issues
            // each call as soon as it is asked for, with no queue of its own.
            while (current == null && !operations.isEmpty()) {
                Operation operation = operations.poll();
                current = operation;
                mainHandler.postDelayed(operateTimeoutTask, OPERATE_TIMEOUT);
                if (!operation.start(gatt)) {
                    mainHandler.removeCallbacks(operateTimeoutTask);
                    current = null;
                }
            }
        }

        private synchronized void reply(int kind, int status, int value) {
            Operation operation = current;
            if (operation == null || operation.kind != kind) {
                return;
            }
            mainHandler.removeCallbacks(operateTimeoutTask);
            current = null;
            operation.done(status, value);
            startNext();
        }

        @Override
        public synchronized void onConnectionStateChange(final BluetoothGatt g, final int status, int newState) {
            gatt = g;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (state == CONNECTING) {
                    mainHandler.post(() -> {
                        if (!g.discoverServices()) {
                            connectFail(new BleException(BleException.ERROR_CODE_OTHER, "GATT discover services exception occurred!"));
                        }
                    });
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (state == CONNECTING) {
                    connectFail(new BleException(BleException.ERROR_CODE_GATT, "Connect Exception Occurred! status: " + status));
                } else if (state == CONNECTED) {
                    state = CLOSED;
                    connected.remove(device.getMac(), this);
                    g.close();
                    notifyCallbacks.clear();
                    operations.clear();
                    current = null;
                    mainHandler.removeCallbacks(operateTimeoutTask);
                    final boolean isActive = active;
                    mainHandler.post(() -> callback.onDisConnected(isActive, device, g, status));
                }
            }
        }

        @Override
        public synchronized void onServicesDiscovered(final BluetoothGatt g, final int status) {
            if (state != CONNECTING) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                connectFail(gattException(status));
                return;
            }
            state = CONNECTED;
            mainHandler.removeCallbacks(connectTimeoutTask);
            connected.put(device.getMac(), this);
            mainHandler.post(() -> callback.onConnectSuccess(device, g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            reply(OP_MTU, status, mtu);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            reply(OP_DESCRIPTOR_WRITE, status, 0);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            reply(OP_CHARACTERISTIC_WRITE, status, 0);
        }

        /** Android 13+ (and Robolectric tests) call this one. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic, value);
        }

        /** Before Android 13 only this one is called. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(characteristic, characteristic.getValue());
        }

        private void changed(BluetoothGattCharacteristic characteristic, byte[] value) {
            final BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
            if (notifyCallback != null) {
                final byte[] copy = value.clone();
                mainHandler.post(() -> notifyCallback.onCharacteristicChanged(copy));
            }
        }
    }
}
