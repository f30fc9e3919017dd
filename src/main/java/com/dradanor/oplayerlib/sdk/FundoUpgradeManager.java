/*
 * Sends firmware upgrades and data files (watch faces, sport models, AGPS data, tracks) to a
 * connected wristband. A process-wide singleton holds the Context and five listener slots, so init
 * and the register methods should run before any transfer starts. starOta picks one of three paths
 * by the device's platform number: a direct GATT transfer that reports back through uiHandler, a
 * DfuAdapter procedure that reports through its own callback, or the OtaManager stream also used
 * for pushes. Listeners get progress as a 0 to 1 fraction and status as UpgradeStatus ordinals,
 * except DFU errors, which carry the library's own code.
 */
package com.dradanor.oplayerlib.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradanor.oplayerlib.callback.IPushListener;
import com.dradanor.oplayerlib.enumerate.OtaType;
import com.dradanor.oplayerlib.utils.KotlinUtil;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.Utils;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.DfuAdapter;

import app.bytes.OtaGattCallback;
import app.bytes.FirmwareInfo;
import app.ota.OtaManager;
import app.ota2.OtaUpdater;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FundoUpgradeManager {
    public Context context = null;
    public IPushListener otaListener = null;
    public IPushListener dialListener = null;
    public IPushListener agpsListener = null;
    public IPushListener sportPushListener = null;
    public IPushListener trackPushListener = null;

    /**
     * Public and mutable, so other code can replace or clear it; getInstance creates it on first
     * use.
     */
    public static FundoUpgradeManager instance;

    public static synchronized FundoUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (FundoUpgradeManager.class) {
                if (instance == null) {
                    instance = new FundoUpgradeManager();
                }
            }
        }
        return instance;
    }

    /**
     * startGattOta and startDfuUpgrade both use this context, and it stays null until init runs.
     */
    public void init(Context context) {
        this.context = context;
    }


    /**
     * Only the reference is stored: OtaManager transfers copy it when bindListener runs at their
     * start, while the GATT and DFU paths read otaListener on every callback, so a replacement
     * takes effect there at once.
     */
    public void registerOtaListener(IPushListener callback) {
        otaListener = callback;
    }

    public void registerDialListener(IPushListener callback) {
        dialListener = callback;
    }

    public void registerAgpsListener(IPushListener callback) {
        agpsListener = callback;
    }

    public void registerSportPushListener(IPushListener callback) {
        sportPushListener = callback;
    }

    public void registerTrackPushListener(IPushListener callback) {
        trackPushListener = callback;
    }

    /**
     * The platform number from FundoManager's firmware info is compared as a string; 20, 21 and 22
     * share the DFU path, and an unmatched number only logs, so no listener is called.
     */
    public void starOta(String address, String binPath) {
        //获取设备平台号
        String platformId = String.valueOf(FundoManager.getInstance().getWristbandConfig().getFirmwareInfoModel().getPlatform());
        switch (platformId) {
            case "10":
                SlogLib.d("原相芯片 OTA 升级！！");
                startGattOta(address, binPath);
                break;

            case "20":
            case "21":
            case "22":
                SlogLib.d("锐域芯片 OTA 升级！！");
                startDfuUpgrade(address, binPath);
                break;
            case "100":
                SlogLib.d("杰里芯片 OTA 升级！！");
                // The raw file goes through OtaManager with no header, unlike the push methods
                // below.
                pushOtaFile(binPath, OtaType.OTA);
                break;

            default:
                SlogLib.d("平台号不匹配！！！");
                break;
        }
    }

    /**
     * 绑定不同的监听器
     * @param type 类型
     */
    public final void bindListener(OtaType type) {
        // Each type hands one stored listener to its OtaManager setter; a slot that was never
        // registered passes null.
        switch (type) {
            case OTA:
                OtaManager.getInstance().setOtaListener(otaListener);
                break;
            case DIAL_PUSH:
                OtaManager.getInstance().setDialListener(dialListener);
                break;
            case AGPS_PUSH:
                OtaManager.getInstance().setAgpsListener(agpsListener);
                break;
            case SPORT_PUSH:
                OtaManager.getInstance().setSportListener(sportPushListener);
                break;
            case TRAJECTORY_PUSH:
                OtaManager.getInstance().setTrajectoryListener(trackPushListener);
                break;
            default:
                break;
        }
    }
    /**
     * KotlinUtil builds the header from the data and type, and every caller here places it before
     * the body.
     */
    public byte[] addHeadInfo(byte[] binData, OtaType type) {
        return KotlinUtil.Companion.addHeadInfo(binData, type);
    }

    /**
     * If the header were 32 bytes, a 1000-byte body would give a 1032-byte pushData with the body
     * starting at index 32; a null array only logs.
     */
    public void startPushWatchFace(byte[] binData) {
        if (binData != null) {
            byte[] header = addHeadInfo(binData, OtaType.DIAL_PUSH);
            byte[] pushData = new byte[binData.length + header.length];
            System.arraycopy(header, 0, pushData, 0, header.length);
            System.arraycopy(binData, 0, pushData, header.length, binData.length);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(pushData);
            pushStream(inputStream, OtaType.DIAL_PUSH);
        } else {
            SlogLib.e("WatchFace byte[] is null ! ");
        }
    }

    /**
     * Same framing as the array overload; a null result from Utils.readFile logs an error and
     * stops.
     */
    public void startPushWatchFace(String binPath) {
        byte[] binData = Utils.readFile(binPath);
        if (binData != null) {
            byte[] header = addHeadInfo(binData, OtaType.DIAL_PUSH);
            byte[] pushData = new byte[binData.length + header.length];
            System.arraycopy(header, 0, pushData, 0, header.length);
            System.arraycopy(binData, 0, pushData, header.length, binData.length);

            ByteArrayInputStream inputStream = new ByteArrayInputStream(pushData);
            SlogLib.d("binPath==" + ("$binPath1"));
            pushStream(inputStream, OtaType.DIAL_PUSH);
        } else {
            SlogLib.e("WatchFace bin file error! ");
        }
    }

    /**
     * Unlike the watch-face methods, a failed read returns silently.
     */
    public void startPushSportModel(String path) {
        byte[] binData = Utils.readFile(path);
        OtaType type = OtaType.SPORT_PUSH;
        if (binData != null) {
            byte[] headData = addHeadInfo(binData, type);
            byte[] pushData = new byte[binData.length + headData.length];
            System.arraycopy(headData, 0, pushData, 0, headData.length);
            System.arraycopy(binData, 0, pushData, headData.length, binData.length);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(pushData);
            pushStream(inputStream, type);
        }

    }


    /**
     * Sets the AGPS listener and calls loadFirmware directly rather than through pushStream, so an
     * exception from loadFirmware reaches the caller.
     */
    public void startAgpsPush(String path) {
        byte[] binData = Utils.readFile(path);
        if (binData != null) {
            OtaType otaType = OtaType.AGPS_PUSH;
            byte[] header = addHeadInfo(binData, otaType);
            byte[] pushData = new byte[binData.length + header.length];
            System.arraycopy(header, 0, pushData, 0, header.length);
            System.arraycopy(binData, 0, pushData, header.length, binData.length);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(pushData);
            OtaManager.getInstance().setAgpsListener(agpsListener);
            OtaManager.getInstance().loadFirmware(inputStream, otaType);
        }
    }


    /**
     * path must be non-null because isEmpty is called on it, and an empty path does nothing; the
     * header comes from OtaManager.packWithHeader, not addHeadInfo.
     */
    public void startPushTrack(String path) {
        // 解析file数据 推送
        if (!path.isEmpty()) {
            byte[] binData = Utils.readFile(path);
            if (binData != null) {
                OtaType otaType = OtaType.TRAJECTORY_PUSH;
                byte[] header = OtaManager.getInstance().packWithHeader(binData, otaType);
                byte[] pushData = new byte[binData.length + header.length];
                System.arraycopy(header, 0, pushData, 0, header.length);
                System.arraycopy(binData, 0, pushData, header.length, binData.length);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(pushData);
                pushStream(inputStream, otaType);
                bindListener(otaType);
            }
        }
    }

    /**
     * The listener is bound before loadFirmware so it is in place for any callback fired during
     * loading; exceptions are printed and swallowed, so a failure reaches the caller only through
     * the listener.
     */
    public final void pushStream(InputStream inputStream, OtaType otaType) {
        try {
            SlogLib.d("binPath==$binPath2");
            bindListener(otaType);
            OtaManager.getInstance().loadFirmware(inputStream, otaType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The OTA listener is bound whatever type is passed; type only goes to loadFirmware, and a
     * missing file's exception is caught and printed.
     */
    public final void pushOtaFile(String binPath, OtaType type) {
        SlogLib.d("OTA file Path：" + binPath);
        File fileOta = new File(binPath);
        try {
            bindListener(OtaType.OTA);
            InputStream inputStreamOta = new FileInputStream(fileOta);
            OtaManager.getInstance().loadFirmware(inputStreamOta, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 原相芯片(PixArt) OTA 升级
     *
     * @param macAddress 蓝牙服务地址
     * @param binPath    文件路径
     */
    public final void startGattOta(String macAddress, String binPath) {
        // FirmwareInfo is a shared singleton, so each call resets these fields before the firmware
        // bytes are attached.
        FirmwareInfo firmwareInfo = FirmwareInfo.getInstance();
        firmwareInfo.setFileVersion("D6AA");
        firmwareInfo.setServiceUuidRaw("FF00");
        firmwareInfo.setCharacteristicUuidRaw("FF01");
        firmwareInfo.setDataOffset(20);
        firmwareInfo.setVerified(false);
        firmwareInfo.setChunkSize(10);
        firmwareInfo.setBlockCount(10);
        firmwareInfo.setRevision(0);
        firmwareInfo.setVersionOk(false);

        firmwareInfo.setFirmwareData(KotlinUtil.Companion.readSoureFileBin(binPath));

        // The callback gets uiHandler, whose message codes are handled below.
        OtaGattCallback mGattCallback2 = new OtaGattCallback();
        mGattCallback2.context = context;
        mGattCallback2.handler = uiHandler;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice remoteDevice = adapter.getRemoteDevice(macAddress);

        // The current connection is dropped first and the LE GATT connection opens 2000 ms later;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        FundoBluetoothManager.getInstance().disconnect();
        new Handler().postDelayed(() -> remoteDevice.connectGatt(context, false, mGattCallback2, BluetoothDevice.TRANSPORT_LE), 2000);

    }

    /**
     * 锐域芯片
     *
     * @param macAddress 蓝牙服务地址
     * @param binPath    文件路径
     */
    public final void startDfuUpgrade(String macAddress, String binPath) {
        OtaUpdater otaUpdater = new OtaUpdater(context);
        // After initialization this callback drives the upgrade: state changes advance the
        // procedure, and progress, completion and errors go to otaListener.
        otaUpdater.initializeDfu(new DfuAdapter.DfuHelperCallback() {

            @Override
            public void onError(int type, int code) {
                super.onError(type, code);
                if (otaListener != null) {
                    // The code passes straight through, so it is not an UpgradeStatus ordinal.
                    otaListener.onStatus(code);
                }
            }

            @Override
            public void onProcessStateChanged(int procedure, Throughput throughput) {
                super.onProcessStateChanged(procedure, throughput);
                // 258: the whole image has been handed on.
                if (procedure == 258 && otaListener != null) {
                    otaListener.onStatus(UpgradeStatus.SUCCESS.ordinal());
                }
            }


            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                SlogLib.d("升级进度：" + progressInfo.getProgress() + "%");
                if (otaListener != null) {
                    // Percent becomes a fraction, so 45 becomes 0.45.
                    otaListener.onProgress(progressInfo.getProgress() / 100.0);
                }
            }

            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                // State 258 starts the connection to macAddress, and a later 527 runs the four
                // steps below in order: device info is refreshed before the file loads, and the
                // work mode is set before the procedure starts.
                if (state == 258) {
                    otaUpdater.connectDevice(macAddress);
                } else if (state == 527) {
                    otaUpdater.refreshOtaDeviceInfo();
                    otaUpdater.loadFile(context, binPath);
                    otaUpdater.updateOtaWorkMode();
                    otaUpdater.startOtaProcedure();
                }
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
                super.onTargetInfoChanged(otaDeviceInfo);
            }

        });
    }

    /**
     * Bound to the main Looper, so handleMessage runs on the main thread whichever thread posts;
     * what values other than 0, 1 and 8 are ignored.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    SlogLib.d("IPCConstant.UI_CMD_UPDATE_OTA_STEP -> " + (String) msg.obj);
                    break;
                case 1:
                    SlogLib.e("IPCConstant.UI_CMD_UPDATE_ERROR_MSG -> " + (String) msg.obj);
                    if (otaListener != null) {
                        otaListener.onStatus(UpgradeStatus.ERROR_STATUS.ordinal());
                    }
                    break;
                case 8:
                    // msg.obj must be an Integer here or the cast throws; at 100, SUCCESS (ordinal
                    // 0) is sent before onProgress(1.0), while at 60 only onProgress(0.6) is sent.
                    int progress = (int) msg.obj;
                    if (otaListener != null) {
                        if (progress == 100) {
                            otaListener.onStatus(UpgradeStatus.SUCCESS.ordinal());
                        }
                        otaListener.onProgress(progress / 100.0);
                    }
                    break;
            }
        }
    };


    /**
     * Ordinals are the status codes listeners receive, SUCCESS 0 through ERROR_STATUS 10, so
     * reordering or inserting values changes those codes.
     */
    public enum UpgradeStatus {
        SUCCESS,
        TIME_OUT,
        CRC,
        SAME_VERSION,
        INVALID_LENGTH,
        BUSY_STATUS,
        ADDRESS_ERROR,
        SIZE_ERROR,
        TYPE_ERROR,
        DATA_ERROR,
        ERROR_STATUS;

        /**
         * Builds a new array on each call in declaration order, so index i matches ordinal i for
         * all eleven values.
         */
        public static UpgradeStatus[] getAll() {
            return new UpgradeStatus[]{SUCCESS, TIME_OUT, CRC, SAME_VERSION, INVALID_LENGTH, BUSY_STATUS, ADDRESS_ERROR, SIZE_ERROR, TYPE_ERROR, DATA_ERROR, ERROR_STATUS};
        }
    }

}
