/*
 * Scans for, connects to and talks with BLE devices that advertise one service UUID, and checks an
 * app license. scanDevice keeps only named devices whose advertising record, read by
 * parseServiceUuids, carries that service, and sends each new address to the listeners and to
 * scanSubject. A connect call may bond first, then connects, and on success runs requestMtu, then
 * enableNotify, which sends the profile, version and pair-query commands and routes each
 * notification through commandCheck by its header bytes. Outgoing commands go through sendCommand
 * into rawDataProcessor, which feeds the CmdSendQueue that init creates, so init must run before
 * any connect. The reassembly fields are shared by commandCheck and commandCheck2.
 */
package com.dradanor.oplayerlib.sdk;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.bluetooth.BleLogger;
import app.bluetooth.BleUuids;
import ble.BondManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.google.gson.Gson;
import com.dradanor.oplayerlib.bean.BluetoothLeDevice;
import com.dradanor.oplayerlib.bean.LicenseBean;
import com.dradanor.oplayerlib.bean.RawDataModel;
import com.dradanor.oplayerlib.bean.UserProfileModel;
import com.dradanor.oplayerlib.bean.WatchFaceConfigModel;
import com.dradanor.oplayerlib.bean.ZDBleDevice;
import com.dradanor.oplayerlib.callback.BleGattCallback;
import com.dradanor.oplayerlib.enumerate.ScreenType;
import com.dradanor.oplayerlib.utils.KotlinUtil;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;
import com.dradanor.oplayerlib.utils.Utils;

import contacts.ContactSyncCallback;

import app.ota.OtaManager;

import app.watch.protocol.WatchProtocolParser;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.jalvovia.HttpFetcher;

import ota.flash.OtaFlashSender;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 核心功能类：蓝牙扫描、连接、设备通讯
 */
public class FundoBluetoothManager {

    public static final String TAG = "[FundoBluetoothManager]";

    /**
     * These bond values equal the platform's BluetoothDevice.BOND_BONDED and BOND_NONE; 2 is also
     * the state passed to gattCallback.onConnectSuccess after a good bind.
     */
    public static final int STATE_BOND_BONDED = 12;
    public static final int STATE_BOND_NONE = 10;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_DISCONNECTED = 3;
    public static final int STATE_NONE = 0;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    public static FundoBluetoothManager instance;
    /**
     * Each entry gets onScanDevice for every newly seen address during scanDevice; the list is
     * created in the constructor.
     */
    public ArrayList<FundoConnectListener> connectListeners = null;
    /**
     * Devices already reported in the current scan, used to drop duplicates; scanDevice clears it
     * each time it starts.
     */
    public List<BluetoothLeDevice> scannedDevices = new ArrayList<>();

    public Context context;

    public String appPackage = "";
    public String appVersion = "";

    public boolean sdkStatus = true;

    /**
     * Negotiated MTU, set in requestMtu's onMtuChanged; it stays 0 until that succeeds.
     */
    public int MTU = 0;
    /**
     * Created by initCommandQueue and subscribed to rawDataProcessor; each successful connect
     * hands it the BleDevice, and requestNextCommand passes incoming frames to it.
     */
    public CmdSendQueue commandQueue;
    /**
     * Set by connect; the bond listener, sendBindCommand and the connect timeout flow all read it
     * later.
     */
    public String currentAddress;
    /**
     * Hex string given to connect; enableNotify converts it to bytes for the pair query, and the
     * pair reply is compared against it case-insensitively.
     */
    public String uuid;

    /* Bluetooth API */
    public BluetoothManager bluetoothManager = null;
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Each override only calls super, so this object adds no behavior of its own.
     */
    public BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
        }
    };
    /**
     * Created on the first connect that needs bonding and then reused; its listener reads
     * currentAddress when each event arrives, so it always follows the latest connect.
     */
    public BondManager bondManager = null;
    /**
     * Set on each successful connect; isConnected and getConnectDevice read it.
     */
    public BleDevice connectedDevice;
    /**
     * Emits one ZDBleDevice per new address per scan, after the listeners are told.
     */
    public final PublishSubject<ZDBleDevice> scanSubject = PublishSubject.create();
    /**
     * Handed out as an Observer by getBondStateObserver, so callers push bond states into it.
     */
    public PublishSubject<Integer> bondStateSubject = PublishSubject.create();

    /**
     * Carries every verified frame longer than 12 bytes from enableNotify; getObservable exposes
     * it with a backpressure buffer.
     */
    public final PublishProcessor<byte[]> dataProcessor = PublishProcessor.create();
    /**
     * Outgoing commands wrapped by sendCommand; commandQueue consumes them on the io scheduler.
     */
    public final PublishProcessor<RawDataModel> rawDataProcessor = PublishProcessor.create();

    /**
     * App callback for connect success, failure and disconnect; each six-argument connect replaces
     * it.
     */
    public BleGattCallback gattCallback = null;
    public UserProfileModel userProfile = null;


    /**
     * A connect timeout greater than 0 turns this on and stores the seconds; connectByAddress
     * multiplies by 1000, so 15 becomes a 15000 ms delay.
     */
    public Boolean timeoutEnabled = false;
    public int timeoutSeconds = 10;


    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stops connectByAddress from posting a second timeout while one is pending; a successful
     * connect clears it.
     */
    public boolean timeoutScheduled = false;

    /**
     * Runs on the main looper once the timeout elapses without a successful connect: stops any
     * scan and reports failure through gattCallback.
     */
    public final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Log.e("BleConnect", "连接超时");
            BleManager.getInstance().cancelScan();
            if (gattCallback != null) {
                gattCallback.onConnectFail("Timeout Exception Occurred!");
                timeoutScheduled = false;
            }

        }
    };

    /**
     * Posted 6 s after the pair query; if no pair or bind reply removes it first, it sends the
     * bind command again.
     */
    public final Runnable bindTimeoutTask = this::sendBindCommand;

    /**
     * Posted 3 s after each bind command; the pair-query reply and the bind reply both remove it.
     */
    public final Runnable bindFailTask = () -> {
        if (gattCallback != null) {
            gattCallback.onConnectFail("Watch Bind fail!");
        }
    };

    /**
     * Reassembly state: readyForPacket true means a frame whose first byte is -70 starts a new
     * message; expectedLength is header length plus 8, and dataBuffer holds the fragments so far.
     */
    public boolean readyForPacket = true;
    public int expectedLength;
    public int expectedCheck;
    public byte[] dataBuffer;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object; it runs the
     * bind timers, the reassembly reset and the delayed disconnect.
     */
    public final Handler handler = new Handler();
    /**
     * Drops a partial message when no fragment has arrived for 1 s, so the next -70 frame starts
     * clean.
     */
    public Runnable resetTask = new Runnable() {
        public void run() {
            readyForPacket = true;
            expectedLength = 0;
            expectedCheck = 0;
            dataBuffer = null;
        }
    };

    public FundoBluetoothManager() {
        connectListeners = new ArrayList<>();

    }

    /**
     * Returns the one shared instance, creating it on first use.
     */
    public static synchronized FundoBluetoothManager getInstance() {
        if (instance == null) {
            synchronized (FundoBluetoothManager.class) {
                if (instance == null) {
                    instance = new FundoBluetoothManager();
                }
            }
        }
        return instance;
    }

    /**
     * Chooses the checksum routine from the protocol version that enableNotify stores from each
     * notification's byte 1: version 0 uses getCheck, any other value getCheck2.
     */
    public static int getCheck(byte[] data) {
        if (KotlinUtil.Companion.getVersion() == 0) {
            return TypeConversion.getCheck(data);
        } else {
            return TypeConversion.getCheck2(data);
        }
    }


    /**
     * Must run before connecting or checking the license, since it sets the context, the command
     * queue and the adapter. Each call builds and subscribes a new command queue, but the adapter
     * is only looked up the first time.
     */
    public void init(Application application, String appPackage, String appVersion) {
        this.context = application.getApplicationContext();
        this.appPackage = appPackage;
        this.appVersion = appVersion;
        BleManager.getInstance().init(application);
        initCommandQueue();

        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    public boolean isConnected() {
        return BleManager.getInstance().isConnected(connectedDevice);
    }


    public Observable<ZDBleDevice> observerScanDevice() {
        return scanSubject;
    }

    /**
     * Returned as an Observer so callers feed bond states into the subject, rather than read them.
     */
    public final Observer<Integer> getBondStateObserver() {
        return bondStateSubject;
    }


    /**
     * Only runs with Bluetooth on. The scan rule limits results to the BAA0 service with the given
     * timeout, and each call starts with an empty dedupe list.
     */
    public void scanDevice(Long scanTimeOut) {
        if (!BleManager.getInstance().isBlueEnable()) {
            SlogLib.e("Bluetooth not enable!");
            BleManager.getInstance().isBlueEnable();
            return;
        }
        scannedDevices.clear();

        //设置扫描规则，只扫描指定 UUID 的这类设备
        UUID[] serviceUuids = new UUID[1];
        serviceUuids[0] = BleUuids.SERVICE_BAA0;
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(scanTimeOut)
                .setServiceUuids(serviceUuids)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                SlogLib.d("Scan is started！！！");
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                // Devices with no advertised name are skipped.
                if (bleDevice.getName() == null || bleDevice.getName().isEmpty()) {
                    return;
                }

                SlogLib.d("设备：" + bleDevice.getName() + " " + bleDevice.getMac());

                BluetoothDevice device = bleDevice.getDevice();
                // The raw record is parsed again, so a device whose record lacks BAA0 is dropped;
                // need_pair is true when the record also lists the 0156 UUID.
                List<UUID> uuidList = parseServiceUuids(bleDevice.getScanRecord());
                boolean has_service = uuidList.contains(BleUuids.SERVICE_BAA0);
                if (!has_service) return;
                boolean need_pair = uuidList.contains(BleUuids.CHARACTERISTIC_0156);
                BluetoothLeDevice newDevice = new BluetoothLeDevice(device, bleDevice.getRssi(), need_pair);
                // Matching uses contains on the address string, so an address already in the list
                // counts as a duplicate.
                boolean isExist = false; //防止扫描到重复设备
                for (BluetoothLeDevice data : scannedDevices) {
                    if (data.getDevice().getAddress().contains(newDevice.getDevice().getAddress())) {
                        isExist = true;
                    }
                }

                // New devices reach the listeners first, then scanSubject, and only then join the
                // dedupe list.
                if (!isExist) {
                    for (FundoConnectListener listener : connectListeners) {
                        listener.onScanDevice(newDevice);
                    }
                    ZDBleDevice mDevice = new ZDBleDevice();
                    mDevice.setDevice(bleDevice);
                    mDevice.setNeedPair(need_pair);
                    scanSubject.onNext(mDevice);
                    scannedDevices.add(newDevice);


                }

            }

            @Override
            public void onScanning(BleDevice result) {
                SlogLib.d("Scan is scanning！！！");

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                SlogLib.d("Scan is complete！！！");

            }
        });

    }

    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * Stores the callback, profile, uuid and address for the later handshake steps. A timeout of 0
     * or below turns off the connect timeout, so failures come straight from the connect callback.
     */
    public void connect(String address, boolean needBond, String uuid, UserProfileModel userInfo, int timeout, BleGattCallback callback) {
        gattCallback = callback;
        userProfile = userInfo;
        this.uuid = uuid;
        this.currentAddress = address;
        if (timeout > 0) {
            timeoutSeconds = timeout;
            timeoutEnabled = true;
        } else
            timeoutEnabled = false;

        if (needBond) {

            // The listener ignores events for other addresses; for currentAddress, bonded starts
            // connectByAddress, and any other reported state is passed to gattCallback as a bond
            // failure.
            if (bondManager == null) {
                bondManager = new BondManager(context, new BondManager.BondStateListener() {
                    @Override
                    public void onBondStateChanged(BluetoothDevice device, int bondState) {
                        if (device.getAddress().contains(currentAddress)) {
                            if (bondState == BluetoothDevice.BOND_BONDED) {
                                SlogLib.d("Device Bond Success ！！！");
                                connectByAddress(currentAddress);
                            } else {
                                if (gattCallback != null) {
                                    gattCallback.onConnectFail("Device Bond Fail !!!");
                                }
                            }
                        }
                    }
                });
            }
            // An address already in the adapter's bonded set connects at once; otherwise
            // createBond starts pairing and the bond listener continues the flow.
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            //遍历配对的蓝牙设备，如果设备不存在，直接通过 createBond() 创建连接
            //如果存在，则直接连接蓝牙设备
            boolean isBonded = false;
            for (BluetoothDevice pairedDevice : pairedDevices) {
                if (pairedDevice.getAddress().equals(address)) {// 已建立配对的设备
                    SlogLib.d("Device " + address + " -》 BOND_BONDED");
                    connectByAddress(address);
                    isBonded = true;
                    break;
                }
            }
            if (!isBonded) {//未进行过配对的设备
                BluetoothDevice pairDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                pairDevice.createBond();
            }
        } else {//不需要配对直接连接
            connectByAddress(address);
        }

    }

    /**
     * Connects without timeout handling: every failure reaches gattCallback, and success goes on
     * to the MTU request.
     */
    public void connect(String address) {
        BleManager.getInstance().connect(address, new com.clj.fastble.callback.BleGattCallback() {
            @Override
            public void onStartConnect() {
                SlogLib.d("Start Connect！！！");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                SlogLib.d("Connect Fail：" + "Ble name -> " + bleDevice.getMac() + " " + exception.toString());
                if (gattCallback != null) {
                    gattCallback.onConnectFail(exception.getDescription());
                }

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                BleLogger.logWithValue("Connect Success status：", status);
                connectedDevice = bleDevice;
                if (commandQueue != null) {
                    commandQueue.setDevice(bleDevice);
                }
                requestMtu(bleDevice);


            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                BleLogger.logWithValue("Disconnect status：", status);
                if (gattCallback != null) {
                    gattCallback.onDisConnected(isActiveDisConnected, status);
                }

            }
        });
    }

    /**
     * When the timeout is on, connect failures are not passed on, so the timeout task is what
     * reports the failure; success cancels that task and goes on to the MTU request.
     */
    public final void connectByAddress(String address) {
        BleManager.getInstance().connect(address, new com.clj.fastble.callback.BleGattCallback() {
            @Override
            public void onStartConnect() {
                SlogLib.d("Start Connect！！！");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                SlogLib.d("Connect Fail：" + "Ble name -> " + bleDevice.getMac() + " " + exception.toString());
                if (gattCallback != null && !timeoutEnabled) {
                    gattCallback.onConnectFail(exception.getDescription());
                }

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                BleLogger.logWithValue("Connect Success status：", status);
                if (timeoutEnabled) {
                    mainHandler.removeCallbacks(connectTimeoutTask);
                    timeoutScheduled = false;
                }
                connectedDevice = bleDevice;
                if (commandQueue != null) {
                    commandQueue.setDevice(bleDevice);
                }
                requestMtu(bleDevice);

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                BleLogger.logWithValue("Disconnect status：", status);
                if (gattCallback != null) {
                    gattCallback.onDisConnected(isActiveDisConnected, status);
                }

            }
        });
        // The timeout is posted after the connect call starts, and only when none is already
        // pending.
        SlogLib.d("The current thread：" + Looper.myLooper());
        if (timeoutEnabled) {
            if (!timeoutScheduled) {
                timeoutScheduled = true;
                mainHandler.postDelayed(connectTimeoutTask, timeoutSeconds * 1000);
            }
        }
    }

    /**
     * Subscribes to notifications on the BAA2 characteristic. On success, and only when a profile
     * was given, it waits 200 ms, sends the profile, version query and pair query, then starts the
     * 6 s bind retry.
     */
    public final void enableNotify(BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                BleUuids.SERVICE_4CDA_BAA0.toString(),
                BleUuids.CHARACTERISTIC_4CDA_BAA2.toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        SlogLib.d("Notify Success ！！！");
                        if (userProfile != null) {
                            // 延迟 200 毫秒
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                                byte[] userPack;
                                                if (userProfile != null) {
                                                    userPack = FundoCommandManager.getInstance().command_a2d_setProfile_pack(userProfile);
                                                    sendCommand(userPack);
                                                }


                                                byte[] packGetVersion = FundoCommandManager.getInstance().command_a2d_synceFirmwareData_pack();
                                                byte[] packBind = FundoCommandManager.getInstance().command_a2d_query_pair_pack(TypeConversion.hexToByteArray(uuid), bleDevice.getMac(), true);
                                                sendCommand(packGetVersion);
                                                sendCommand(packBind);

                                                handler.postDelayed(bindTimeoutTask, 6000);
                                            },
                                    200
                            );
                        }
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        SlogLib.d("Notify Failure ！！！");
                        if (gattCallback != null) {
                            gattCallback.onConnectFail(exception.getDescription());
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // The low nibble of byte 1 becomes the protocol version that getCheck
                        // uses; byte 0x42 gives version 2, which applies to this same frame's
                        // checksum.
                        SlogLib.d("onCharacteristicChanged：" + TypeConversion.bin2HexStr(data));
                        if (data.length > 1) {
                            int subVersion = ((data[1] & 0xFF) & 0x0f);
                            KotlinUtil.Companion.setVersion(subVersion);
                        }

                        // Raw frames longer than 12 bytes go to the command queue before
                        // reassembly, so it sees each fragment and not just whole messages.
                        if (data.length > 12) {
                            requestNextCommand(data);
                        }
                        // Returns the whole frame, header included, once it is complete and its
                        // checksum matches; otherwise null, and nothing below runs.
                        byte[] dataNew = commandCheck(data);

                        if (dataNew != null) {
                            if (dataNew.length > 12) {
                                SlogLib.d("Ble raw data -》》" + TypeConversion.bin2HexStr(dataNew));
                                dataProcessor.onNext(dataNew);
                                data = dataNew;

                                // Byte 8 equal to 1: commandCheck2 runs on the complete frame,
                                // which takes its single-frame branch and returns the payload
                                // after the 8-byte header, so mCommand is frame byte 10.
                                if (data[8] == 0x1) {
                                    byte[] mDataBytes;
                                    mDataBytes = commandCheck2(data);
                                    if (mDataBytes == null || mDataBytes.length < 3) {
                                        return;
                                    }
                                    byte mCommand = mDataBytes[2];

                                    SlogLib.d("commandParse 接收数据==  " + mCommand + "--" + TypeConversion.bin2HexStrNoSpace(data));
                                    switch (mCommand) {
                                        // Firmware results go to the parser and AGPS results are
                                        // only logged; any other command payload goes to
                                        // OtaManager.
                                        case FundoCommandCode.COMMAND_DATA_RESULT_FIRMWARE:
                                            SlogLib.d("commandParse 接收数据==1=" + data.length);
                                            WatchProtocolParser.parseFirmwareVersion(data);
                                            break;
                                        case FundoCommandCode.COMMAND_AGPS_UPGRADE_RETURN:
                                            BleLogger.logWithValue("原数据返回agps状态指令", (int) dataNew[5]);
                                            break;
                                        default://蓝牙数据通道返回升级管理类处理
                                            RawDataModel rawDataModel = new RawDataModel(data);
                                            byte[] realData = rawDataModel.getCommandBytes();
                                            SlogLib.d("返回升级管理类处理：" + TypeConversion.bin2HexStr(mDataBytes));
                                            OtaManager.getInstance().handleResponse(mDataBytes);
                                            break;
                                    }
                                } else if (data[8] == 0x16 && (data[10] == 0x02)) {
                                    // Byte 8 0x16 with byte 10 0x02 updates the watch face config,
                                    // and is skipped when no config exists.
                                    WatchFaceConfigModel watchInfo = FundoManager.getInstance().getWristbandConfig().getWatchFaceConfigModel();

                                    // Byte 14 equal to -127 sets the custom maximum, built-in and
                                    // used counts from value bytes 2, 3 and 4.
                                    if (data.length > 14 && data[14] == -127 && watchInfo != null) {//表盘配置
                                        byte[] value = new RawDataModel(data).getValue();
                                        if (value != null && value.length > 4) {
                                            watchInfo.setCustomWatchFaceMaxCount(value[2]);
                                            watchInfo.setBuiltInWatchFaceCount(value[3]);
                                            watchInfo.setUsedWatchFaceCount(value[4]);
                                        }
                                    }
                                    if (data.length > 14 && data[14] == -124 && watchInfo != null) {//表盘配置
                                        byte[] value = new RawDataModel(data).getValue();
                                        if (value != null && value.length > 6) {
                                            // Width and height are big-endian 16-bit:
                                            // value[2]=0x01, value[3]=0x68 gives 360; value[6] of
                                            // 0 means rectangle, anything else circle.
                                            int screenWidth = ((value[2] & 0xFF) << 8) | (value[3] & 0xFF);
                                            int screenHeight = ((value[4] & 0xFF) << 8) | (value[5] & 0xFF);
                                            watchInfo.setWidth(screenWidth);
                                            watchInfo.setHeight(screenHeight);
                                            watchInfo.setType(value[6] == 0 ? ScreenType.RECTANGLE : ScreenType.CIRCLE);
                                        }
                                    }

                                } else if (data[8] == FundoCommandCode.COMMAND_MAIN_PAIR && (data[10] == FundoCommandCode.COMMAND_RESULT_QUERY_PAIR)) {// 匹配绑定操作返回处理
                                    // Pair-query reply. A value shorter than 12 bytes ends the
                                    // handshake as connected and stops the bind retry.
                                    handler.removeCallbacks(bindFailTask);
                                    RawDataModel rawDataModel = new RawDataModel(data);
                                    byte[] value = rawDataModel.getValue();
                                    if (value.length < 12) {
                                        handler.removeCallbacks(bindTimeoutTask);
                                        if (gattCallback != null) {
                                            gattCallback.onConnectSuccess(bleDevice.getDevice(), 2);
                                        }
                                        return;

                                    }
                                    // The value's hex string holds the uuid as its first 12 digits
                                    // and the MAC as the rest. Twenty-four zero digits anywhere,
                                    // or twelve F digits in the MAC part, send the bind command.
                                    // So does a reply whose MAC matches the device without colons
                                    // and whose uuid matches. Anything else disconnects.
                                    String macCode = TypeConversion.bin2HexStrNoSpace(rawDataModel.getValue());
                                    String uuidCode = macCode.substring(0, 12);
                                    String macInfo = macCode.substring(12);
                                    if (macCode.contains("000000000000000000000000") || macInfo.contains("FFFFFFFFFFFF")) {
                                        sendBindCommand();
                                    } else {
                                        if (bleDevice.getMac().replace(":", "").equalsIgnoreCase(macInfo) && uuid.equalsIgnoreCase(uuidCode)) {
                                            sendBindCommand();
                                        } else {
                                            SlogLib.e("Error: The binding information does not match the last time.");
                                            disconnect();
                                        }
                                    }
                                } else if (data[8] == 0x04 && data[10] == 0x45) {// 绑定操作回传处理
                                    // Bind result: both bind timers stop; a first value byte of 0
                                    // reports connected with state 2, and any other value
                                    // disconnects.
                                    handler.removeCallbacks(bindTimeoutTask);
                                    handler.removeCallbacks(bindFailTask);
                                    RawDataModel rawDataModel = new RawDataModel(data);
                                    byte[] value = rawDataModel.getValue();
                                    if (value != null && value.length > 0 && value[0] == 0x00) {
                                        if (gattCallback != null) {
                                            gattCallback.onConnectSuccess(bleDevice.getDevice(), 2);
                                        }
                                    } else {
                                        SlogLib.e("Watch bind fail!");
                                        disconnect();
                                    }

                                } else if ((data[8] == 0x14 && data[10] == 0x02) || (data[8] == 0x14 && data[10] == 0x04)) {// 所有通到透传数据回传分发接口
                                    OtaFlashSender.getInstance().onNotification(data);
                                } else if ((data[8] == 0x04 && data[10] == 0x63)) {//蓝牙手表通讯录保存
                                    if (null != syncContactCallback) {
                                        syncContactCallback.onSyncResult((data.length > 13 && data[13] == 0x00));
                                    }
                                }
                            }
                        }
                    }


                });
    }

    public void enableBluetooth() {
        BleManager.getInstance().enableBluetooth();
    }

    public void clearCommandQueue() {
        if (commandQueue != null)
            commandQueue.clear();
    }

    /**
     * Asks for a 512-byte MTU. On success the split-write size becomes MTU minus 21 (247 gives 226
     * bytes per write), and notifications are enabled, so the handshake only follows a successful
     * MTU change; a failure reports a connect failure instead.
     */
    public final void requestMtu(final BleDevice bleDevice) {
        BleManager.getInstance().setMtu(bleDevice, 512, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                SlogLib.d("onSetMTUFailure：" + exception.getDescription());
                if (gattCallback != null) {
                    gattCallback.onConnectFail(exception.getDescription());
                }
            }

            @Override
            public void onMtuChanged(int mtu) {
                SlogLib.d("onMtuChanged：" + mtu);
                BleManager.getInstance().setSplitWriteNum(mtu - 21);
                MTU = mtu;
                enableNotify(bleDevice);
            }
        });
    }

    /**
     * Connects to an already known device; results are only logged, and success runs the same MTU
     * and notify handshake.
     */
    public void connect(BluetoothDevice device) {

        final BleDevice targetDevice = BleManager.getInstance().convertBleDevice(device);
        BleManager.getInstance().connect(targetDevice, new com.clj.fastble.callback.BleGattCallback() {
            @Override
            public void onStartConnect() {
                SlogLib.d("Start Connect！！！");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                SlogLib.d("Connect Fail：" + "Ble name -> " + bleDevice.getMac() + " " + exception.toString());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                BleLogger.logWithValue("Connect Success status：", status);
                requestMtu(bleDevice);
                if (commandQueue != null) {
                    commandQueue.setDevice(bleDevice);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                BleLogger.logWithValue("Disconnect status：", status);
            }
        });
    }

    /**
     * Disconnects every device after 1 s, not only connectedDevice.
     */
    public void disconnect() {
        SlogLib.d("FundoBluetoothManager -> disconnect()");
        handler.postDelayed(() -> BleManager.getInstance().disconnectAllDevice(), 1000);
    }

    /**
     * Each call restarts the 1 s window, so a long message lasts as long as fragments keep
     * arriving less than 1 s apart.
     */
    public final void scheduleReset() {
        handler.removeCallbacks(resetTask);
        handler.postDelayed(resetTask, 1000);
    }

    /**
     * Frame header: byte 0 is -70, bytes 2-3 a big-endian payload length, bytes 4-5 a big-endian
     * checksum, and the payload starts at byte 8. With bytes 2-3 equal to 0x00,0x20, the total is
     * 40 bytes; a 20-byte first fragment is kept and later ones are appended. When exactly 40
     * bytes are buffered, the frame is returned if the checksum over bytes 8 to 39 matches.
     */
    public byte[] commandCheck(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        if ((-70 == data[0]) && readyForPacket) {
            // A start frame of 8 bytes or fewer returns null and leaves the state as it was.
            if (data.length > 8) {
                int check = (data[5] & 0xFF) | ((data[4] & 0xFF) << 8);
                expectedCheck = check;
                int payloadLength = (data[3] & 0xFF) | ((data[2] & 0xFF) << 8);
                expectedLength = payloadLength + 8;
                // Logs bit 6 of byte 1.
                Log.e(TAG, "next = " + (data[1] >> 6 & 1));
                if (expectedLength > data.length) {
                    readyForPacket = false;
                    dataBuffer = data;
                    scheduleReset();
                } else {
                    if (data.length > 8) {
                        int dataLen = data.length - 8;
                        byte[] dataValue = new byte[dataLen];
                        System.arraycopy(data, 8, dataValue, 0, dataLen);
                        int checkValue = getCheck(dataValue);
                        expectedLength = 0;
                        byte[] mData = new byte[data.length];
                        System.arraycopy(data, 0, mData, 0, data.length);

                        // A frame that holds the whole message is checked on all bytes after the
                        // header and returned as a copy; a mismatch returns null.
                        if (checkValue == expectedCheck) {
                            return mData;
                        } else {
                            Log.d(TAG, "Single packet verification error");
                        }
                    }
                }
            }
        } else if (expectedLength != 0) {
            scheduleReset();
            int dataLen = dataBuffer.length + data.length;
            byte[] dataValue = new byte[dataLen];
            System.arraycopy(dataBuffer, 0, dataValue, 0, dataBuffer.length);
            System.arraycopy(data, 0, dataValue, dataBuffer.length, data.length);
            dataBuffer = dataValue;
            SlogLib.d("dataValue.length: " + dataBuffer.length);
            // Only an exact length match finishes the message; until then null is returned.
            if (dataBuffer.length == expectedLength) {
                readyForPacket = true;
                byte[] aloneData = new byte[dataBuffer.length];
                System.arraycopy(dataBuffer, 0, aloneData, 0, dataBuffer.length);
                expectedLength = 0;
                return getCheck(Arrays.copyOfRange(aloneData, 8, aloneData.length)) == expectedCheck ? aloneData : null;
            }
        }
        return null;
    }

    /**
     * 多包数据校验方法，返回去掉 8 字节包头后的数据
     */
    public byte[] commandCheck2(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Writes the same reassembly fields as commandCheck, so the two calls share a single
        // partial message.
        if ((-70 == data[0]) && readyForPacket) {
            if (data.length > 8) {
                int check = (data[5] & 0xFF) | ((data[4] & 0xFF) << 8);
                expectedCheck = check;
                int payloadLength = (data[3] & 0xFF) | ((data[2] & 0xFF) << 8);
                expectedLength = payloadLength + 8;
                Log.e(TAG, "next = " + (data[1] >> 6 & 1));
                if (expectedLength > data.length) {
                    readyForPacket = false;
                    dataBuffer = data;
                    scheduleReset();
                } else {
                    if (data.length > 8) {
                        int dataLen = data.length - 8;
                        byte[] dataValue = new byte[dataLen];
                        System.arraycopy(data, 8, dataValue, 0, dataLen);
                        int checkValue = getCheck(dataValue);
                        expectedLength = 0;
                        if (checkValue == expectedCheck) {
                            return dataValue;
                        } else {
                            Log.d(TAG, "Single packet verification error");
                        }
                    }
                }
            }
        } else if (expectedLength != 0) {
            scheduleReset();
            int dataLen = dataBuffer.length + data.length;
            byte[] dataValue = new byte[dataLen];
            System.arraycopy(dataBuffer, 0, dataValue, 0, dataBuffer.length);
            System.arraycopy(data, 0, dataValue, dataBuffer.length, data.length);
            dataBuffer = dataValue;
            SlogLib.d("dataValue.length: " + dataBuffer.length);
            if (dataBuffer.length == expectedLength) {
                readyForPacket = true;
                dataLen = dataBuffer.length - 8;
                byte[] aloneData = new byte[dataLen];
                System.arraycopy(dataBuffer, 8, aloneData, 0, dataLen);
                int aloneCheck = getCheck(aloneData);
                expectedLength = 0;
                return aloneCheck == expectedCheck ? aloneData : null;
            }
        }
        return null;
    }

    /**
     * Needs commandQueue, so init must have run.
     */
    public final void requestNextCommand(byte[] data) {
        commandQueue.requestNext(data);
    }


    /**
     * Only commands longer than 12 bytes are queued; shorter ones are dropped. Sending happens
     * later on an io thread, so this returns at once.
     */
    public void sendCommand(byte[] data) {
        if (data.length > 12) {
            RawDataModel rawDataModel = new RawDataModel(data);
            rawDataProcessor.onNext(rawDataModel);
        }
    }

    /**
     * The buffer lets slow subscribers fall behind without the processor failing on backpressure.
     */
    public Flowable<byte[]> getObservable() {
        return dataProcessor
                .onBackpressureBuffer();
    }

    public void dispose() {

    }

    /**
     * 发送绑定指令
     */
    public final void sendBindCommand() {

        byte[] bindCommand = FundoCommandManager.getInstance().command_a2d_send_bind(uuid, currentAddress);
        sendCommand(bindCommand);

        Log.d(TAG, "sendBindDeviceCommand: uuid:" + uuid + "currAddress:" + currentAddress);

        handler.postDelayed(bindFailTask, 3000);

    }

    public void syncContactReceive(ContactSyncCallback callback) {
        syncContactCallback = callback;
    }

    public ContactSyncCallback syncContactCallback;

    /**
     * When a cached license exists for this adapter id and isLicenseExpired reports true, its
     * stored status is used with no request. Otherwise a network request runs when a network is
     * available, and sdkStatus changes only when it answers; offline, the cached status is used,
     * or true when none is cached.
     */
    public final void checkAuthorization(String btName, int adapterID, String version) {
        LicenseBean licenseBean = loadLicense(String.valueOf(adapterID));
        SlogLib.d("上一次保存的bean -》 " + licenseBean);
        boolean isOverdue = isLicenseExpired(licenseBean);
        SlogLib.d("上次授权情况：" + isOverdue);
        if (licenseBean != null && isOverdue) {
            sdkStatus = licenseBean.isSdkStatus();
        } else {
            if (Utils.isNetworkAvailable(context)) {
                String sdkversion = "3.0.0";
                requestAuthorization(appPackage, appVersion, btName, String.valueOf(adapterID), version, sdkversion);
            } else {
                if (licenseBean != null) {

                    sdkStatus = licenseBean.isSdkStatus();
                } else {

                    sdkStatus = true;
                }
            }
        }
    }

    public BluetoothDevice getConnectDevice() {
        return connectedDevice != null ? connectedDevice.getDevice() : null;
    }


    /**
     * Builds a GET query from the app, device, adapter and version values plus the current time in
     * seconds. The answer's JSON holds status, msg and a data array, and only entries with format
     * 1 fill the license; when several match, the last one wins. Any parse error leaves sdkStatus
     * and the stored license unchanged.
     */
    public final void requestAuthorization(String appName, String appVersion, String btName, String adapterId, String version, String ver) {

        long timeMillis = (new Date()).getTime() / 1000L;
        String url = "https://otaserver.example/php/sdkstatus" + "?apppkg=" + appName + "&appver=" + appVersion + "&clientType=1"
                + "&btdevice=" + Utils.bleNameToUpper(btName) + "&adapterID=" + adapterId + "&protoID=0" + "&curVersion=" + version
                + "&time=" + timeMillis
                + "&sdkversion=" + ver;
        SlogLib.d("ZD SDK 授权请求链接：" + url);
        HttpFetcher.fetchUrl(url, new HttpFetcher.FetchCallback() {
            @Override
            public void onSuccess(String response) {
                SlogLib.d("onSuccess 网络请求: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int statusCode = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    JSONArray dataArray = jsonObject.getJSONArray("data");

                    LicenseBean licenseBean = new LicenseBean();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObject = dataArray.getJSONObject(i);
                        int format = dataObject.getInt("format");
                        if (format == 1) {
                            boolean bSdkStatus = dataObject.getBoolean("sdkstatus");
                            long time1 = dataObject.getLong("time");
                            int expiry = dataObject.getInt("expiry");
                            licenseBean.setFormat(format);
                            licenseBean.setSdkStatus(bSdkStatus);
                            licenseBean.setExpiry(expiry);
                            licenseBean.setTime(time1);
                        }
                    }
                    sdkStatus = licenseBean.isSdkStatus();
                    SlogLib.d("ZD SDK authorization status -> " + sdkStatus);
                    // Stored per adapter id so checkAuthorization can reuse it later.
                    saveLicense(adapterId, licenseBean);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String errorMessage) {
                // A failed request is only logged; sdkStatus keeps its current value.
                Log.d(TAG, "onError 网络请求: " + errorMessage);
            }
        });
    }


    /**
     * No license counts as expired. Otherwise the current milliseconds minus the stored time are
     * compared with expiry: time 1000, expiry 500 and now 2000 give 1000 > 500, so true.
     */
    public final boolean isLicenseExpired(LicenseBean licenseBean) {
        if (licenseBean == null) return true;
        long currentTime = new Date().getTime();
        return (currentTime - licenseBean.getTime()) > licenseBean.getExpiry();
    }

    public final void saveLicense(String adapterId, LicenseBean licenseBean) {
        // Saves the license as Gson JSON under the adapter id in the zd_sdk preferences; apply
        // writes it in the background.
        SharedPreferences sharedPreferences = context.getSharedPreferences("zd_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = new Gson().toJson(licenseBean);
        SlogLib.d("保存json：" + json);
        editor.putString(adapterId, json);
        editor.apply();
    }

    public final LicenseBean loadLicense(String adapterId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("zd_sdk", Context.MODE_PRIVATE);
        // An absent key yields no license, so the caller sees null.
        String json = sharedPreferences.getString(adapterId, "");
        if (!json.isEmpty()) {
            return new Gson().fromJson(json, LicenseBean.class);
        }
        return null;
    }

    /**
     * Builds a new queue and subscribes it with a backpressure buffer on the io scheduler, so
     * commands from sendCommand are sent in order off the caller's thread.
     */
    public final void initCommandQueue() {
        commandQueue = new CmdSendQueue();
        rawDataProcessor
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .subscribe(commandQueue);
    }

    // 解析蓝牙数据包中获取对应的 UUID 组
    public final List<UUID> parseServiceUuids(byte[] advertisedData) {
        List<UUID> serviceUuids = new ArrayList<UUID>();
        ByteBuffer buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);

        // 每个广播字段：长度（含类型字节）、类型、数据
        try {
            for (byte len = buffer.get(); buffer.remaining() >= len && len != 0; len = buffer.get()) {
                byte type = buffer.get();

                switch (type) {
                    case 0x02: // 16-bit UUIDs.
                    case 0x03: {
                        // Because the length includes the type byte, a length of 3 reads one UUID
                        // and stops at 1; a length of 5 reads two.
                        while (len >= 2) {
                            serviceUuids
                                    .add(UUID
                                            .fromString(String.format("%08x-0000-1000-8000-00805f9b34fb",
                                                    buffer.getShort())));
                            len -= 2;
                        }
                        break;
                    }

                    case 0x06: // 128-bit UUIDs.
                    case 0x07: {
                        while (len >= 16) {
                            long leastSignificantBits = buffer.getLong();
                            long mostSignificantBits = buffer.getLong();
                            serviceUuids
                                    .add(new UUID(mostSignificantBits,
                                            leastSignificantBits));
                            len -= 16;
                        }
                        break;
                    }
                    // Type -1 with length 9 takes its first two data bytes as a 16-bit UUID and
                    // skips the other 6, using up the 8 data bytes; other lengths are skipped
                    // whole.
                    case -1: {
                        if (len == 9) {
                            serviceUuids.add(UUID
                                    .fromString(String.format("%08x-0000-1000-8000-00805f9b34fb",
                                            buffer.getShort())));
                            buffer.position(buffer.position() + 6);
                        } else {
                            buffer.position(buffer.position() + len - 1);
                        }
                        break;
                    }
                    default:
                        // Skips the data part of any other field type.
                        buffer.position(buffer.position() + len - 1);
                        break;
                }
            }
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            // Running past the end of the record, even after the last full field, lands here and
            // returns the UUIDs found so far.
            SlogLib.d("Advertisement data ends early: " + e);
        }

        return serviceUuids;
    }
}
