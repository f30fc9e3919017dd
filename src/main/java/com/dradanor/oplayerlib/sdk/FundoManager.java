/*
 * Gives the app one entry point to a Bluetooth watch. init wires the shared command builder,
 * Bluetooth transport, upgrade manager and CommandQueue, and most methods need it to have run,
 * because those fields stay null until then. A typical call builds a command with commandManager
 * and sends it through bluetoothManager (the two temperature calls use the CommandQueue). It then
 * returns an RxJava stream over bluetoothManager.getObservable() that keeps frames whose bytes 8
 * and 10 match the expected reply and parses them with WatchProtocolParser. Some streams end after
 * one frame, while listeners and several queries stay open. The shared wristbandConfig is filled
 * by sync calls and read by the file-push methods, which pick a transfer route by firmware
 * platform 100.
 */
package com.dradanor.oplayerlib.sdk;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Pair;

import app.contacts.ContactSyncManager;
import app.watch.protocol.CommandQueue;
import app.watch.protocol.WatchProtocolParser;

import com.dradanor.oplayerlib.bean.AlarmModel;
import com.dradanor.oplayerlib.bean.AlarmTextModel;
import com.dradanor.oplayerlib.bean.BOHistoryModel;
import com.dradanor.oplayerlib.bean.BloodPressureModel;
import com.dradanor.oplayerlib.bean.BtBluetoothModel;
import com.dradanor.oplayerlib.bean.CloudTrackModel;
import com.dradanor.oplayerlib.bean.ContactBean;
import com.dradanor.oplayerlib.bean.CurrencyInfoBean;
import com.dradanor.oplayerlib.bean.Direction;
import com.dradanor.oplayerlib.bean.DrinkWaterSettingModel;
import com.dradanor.oplayerlib.bean.FirmwareInfoModel;
import com.dradanor.oplayerlib.bean.FunctionConfig;
import com.dradanor.oplayerlib.bean.HeartRateSettingModel;
import com.dradanor.oplayerlib.bean.HeartValueModel;
import com.dradanor.oplayerlib.bean.MarkPointModel;
import com.dradanor.oplayerlib.bean.NotDisturbModel;
import com.dradanor.oplayerlib.bean.NotificationModel;
import com.dradanor.oplayerlib.bean.PointBean;
import com.dradanor.oplayerlib.bean.RawDataModel;
import com.dradanor.oplayerlib.bean.RemindTextBean;
import com.dradanor.oplayerlib.bean.SMSReplyBean;
import com.dradanor.oplayerlib.bean.SOSContactModel;
import com.dradanor.oplayerlib.bean.ScreenConfigModel;
import com.dradanor.oplayerlib.bean.ScreenConfigRpModel;
import com.dradanor.oplayerlib.bean.SedentarySettingModel;
import com.dradanor.oplayerlib.bean.SleepValueModel;
import com.dradanor.oplayerlib.bean.SmartGestureModel;
import com.dradanor.oplayerlib.bean.SportDetailsModel;
import com.dradanor.oplayerlib.bean.StepModel;
import com.dradanor.oplayerlib.bean.StressModel;
import com.dradanor.oplayerlib.bean.TempModel;
import com.dradanor.oplayerlib.bean.TemperatureSettingModel;
import com.dradanor.oplayerlib.bean.TrackBean;
import com.dradanor.oplayerlib.bean.UserProfileModel;
import com.dradanor.oplayerlib.bean.VolumeModel;
import com.dradanor.oplayerlib.bean.WatchBatteryModel;
import com.dradanor.oplayerlib.bean.WatchFaceConfigModel;
import com.dradanor.oplayerlib.bean.WeatherPushModel;
import com.dradanor.oplayerlib.bean.WomanCalendarModel;
import com.dradanor.oplayerlib.bean.WorldClockModel;
import com.dradanor.oplayerlib.bean.WristbandConfig;
import com.dradanor.oplayerlib.bean.ZDBleDevice;
import com.dradanor.oplayerlib.callback.BleGattCallback;
import com.dradanor.oplayerlib.callback.IPushListener;
import com.dradanor.oplayerlib.enumerate.AppAction;
import com.dradanor.oplayerlib.enumerate.DataType;
import com.dradanor.oplayerlib.enumerate.DialSize;
import com.dradanor.oplayerlib.enumerate.DistanceUnit;
import com.dradanor.oplayerlib.enumerate.FlashDataType;
import com.dradanor.oplayerlib.enumerate.GpsType;
import com.dradanor.oplayerlib.enumerate.NotificationType;
import com.dradanor.oplayerlib.enumerate.PlayState;
import com.dradanor.oplayerlib.enumerate.ReminderMode;
import com.dradanor.oplayerlib.enumerate.TemperatureUnit;
import com.dradanor.oplayerlib.enumerate.WatchMessages;
import com.dradanor.oplayerlib.sdk.dial.FundoDialPush;
import com.dradanor.oplayerlib.utils.KotlinUtil;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;
import com.dradanor.oplayerlib.utils.Utils;

import ota.flash.OtaFlashSender;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class FundoManager {
    public String logTag = "FundoManager";

    public Context context;

    public FundoCommandManager commandManager = null; //指令管理类
    public FundoBluetoothManager bluetoothManager = null; //蓝牙管理

    /**
     * Used only by queryTemperatureConfig and sendTemperatureTimingDetection, which enqueue their
     * commands here instead of calling bluetoothManager.sendCommand directly; init fetches the
     * CommandQueue singleton into it.
     */
    public CommandQueue dataSender = null;
    /**
     * Replaced by a new ContactSyncManager on every sendPhoneContact call, so it holds the sender
     * of the most recent contact push; it stays null until the first one.
     */
    public ContactSyncManager phoneContactSender = null;

    /**
     * Replaced by a fresh WristbandConfig on every init call, which drops anything synced before.
     * syncWristbandConfig, syncFirmwareVersion and queryTemperatureConfig write into this one
     * shared object. The dial, local-dial and sport-model push methods read the firmware platform
     * from it, so run a sync first.
     */
    public WristbandConfig wristbandConfig; //手环配置对象
    /**
     * Only sendLocalDial reads this, passing it to FundoDialPush when it builds the dial file.
     * This class never changes it, so any other size must be set on the public field before that
     * call.
     */
    public DialSize dialSize = DialSize.SIZE_240_240_C; //默认240*240圆形

    /**
     * Set to an empty string by the constructor and returned by getChipPlatform; no method in this
     * class assigns it afterwards.
     */
    public String chipPlatform; //APP 平台信息

    public static int platformCode;

    //单例模式
    public static FundoManager instance;

    /**
     * Creates the shared instance lazily on the first call. The method is synchronized and also
     * checks again under the class lock, so concurrent first callers all get the same object. The
     * constructor is public, so a separately constructed FundoManager has its own fields and is
     * not this instance.
     */
    public static synchronized FundoManager getInstance() {
        if (instance == null) {
            synchronized (FundoManager.class) {
                if (instance == null) {
                    instance = new FundoManager();
                }
            }
        }
        return instance;
    }

    public FundoManager() {
        this.chipPlatform = "";
    }

    /**
     * Must run before the Bluetooth, command and sync methods. It stores the application as
     * context, creates a new empty wristbandConfig, takes the command and Bluetooth manager
     * singletons, initialises the Bluetooth manager with pid and channelCode, initialises the
     * upgrade manager and fetches the CommandQueue. Calling it again repeats these steps and
     * discards the previously synced configuration.
     */
    public void init(Application application, String pid, String channelCode) {
        SlogLib.d("FunDoSDK 初始化！！！");
        context = application;
        wristbandConfig = new WristbandConfig();
        commandManager = FundoCommandManager.getInstance();
        bluetoothManager = FundoBluetoothManager.getInstance();
        bluetoothManager.init(application, pid, channelCode);
        FundoUpgradeManager.getInstance().init(application);
        dataSender = CommandQueue.Companion.getInstance();
    }

    /**
     * 获取手环配置对象
     **/
    public WristbandConfig getWristbandConfig() {
        return wristbandConfig;
    }

    /**
     * 操作日志开关
     **/
    public void isOpenLog(boolean isOpen) {
        SlogLib.isOpen(isOpen);
    }

    /**
     * 扫描设备
     **/
    public void startScanBle(long time) {
        // Starts a scan with the given time value. Found devices are delivered through the stream
        // from scanResult(), and stopScan() ends the scan.
        bluetoothManager.scanDevice(time);
    }

    /**
     * 扫描结果
     **/
    public Observable<ZDBleDevice> scanResult() {
        return bluetoothManager.observerScanDevice();
    }


    /**
     * 停止扫描设备
     **/
    public void stopScan() {
        bluetoothManager.stopScan();
    }

    /**
     * 连接设备
     **/
    public void connectDevice(String mac, boolean needBond, String uuid, UserProfileModel userProfile, int timeout, BleGattCallback bleGattCallback) {
        bluetoothManager.connect(mac, needBond, uuid, userProfile, timeout, bleGattCallback);
    }

    /**
     * 是否连接
     **/
    public boolean isConnect() {
        // Reports the Bluetooth manager's connection state; startOta checks it before it reads the
        // connected device's address.
        return bluetoothManager.isConnected();
    }

    /**
     * 断开连接
     **/
    public void disConnectDevice() {
        bluetoothManager.disconnect();
    }

    /**
     * 获取当前连接的蓝牙设备
     **/
    public BluetoothDevice getConnectDevice() {
        return bluetoothManager.getConnectDevice();
    }

    /**
     * 同步手环配置信息
     **/
    public Flowable<WristbandConfig> syncWristbandConfig() {
        //发送部分指令
        byte[] functionCommand = commandManager.command_a2d_getDeviceFunction_pack();
        byte[] firmwareCommand = commandManager.command_a2d_synceFirmwareData_pack();
        byte[] settingCommand = commandManager.command_a2d_synceDeviceSetting_pack();
        byte[] dialCommand = commandManager.command_a2d_getdial_pack((byte) 0x00);
        bluetoothManager.sendCommand(functionCommand);
        bluetoothManager.sendCommand(firmwareCommand);
        bluetoothManager.sendCommand(settingCommand);
        bluetoothManager.sendCommand(dialCommand);
        // Keeps five reply kinds: function config, firmware version, both setting-frame variants
        // (byte 10 of 0x2f or 0x3f) and the dial reply. buffer(4) groups frames by count, not by
        // kind, so a group is whichever four matching frames come first. An extra setting frame
        // pushes another reply into the next group, which take(1) discards. A frame shorter than
        // 11 bytes makes the index checks throw and fails the stream.
        return bluetoothManager.getObservable()
                //过滤需要的指令
                .filter(bytes ->
                        (bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x41)
                                || (bytes[8] == (byte) 0x01 && bytes[10] == (byte) 0x13)
                                || (bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x2f)
                                || (bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x3f)
                                || (bytes[8] == (byte) 0x16 && bytes[10] == (byte) 0x02))
                .buffer(4)
                .flatMap(resultBytes ->
                        Flowable.just(resultBytes)
                                .map(list -> {
                                    // Every frame in the group is parsed in arrival order and
                                    // written into wristbandConfig, so if two frames of the same
                                    // kind land in one group the later one wins.
                                    for (byte[] bytes : list) {
                                        SlogLib.d("getWristbandConfig -> " + TypeConversion.bin2HexStr(bytes));
                                        if (bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x41) {
                                            FunctionConfig functionConfig = WatchProtocolParser.parseFunctionConfig(bytes);
                                            wristbandConfig.setFunctionConfig(functionConfig);
                                        } else if (bytes[8] == (byte) 0x01 && bytes[10] == (byte) 0x13) {
                                            FirmwareInfoModel firmwareInfoModel = WatchProtocolParser.parseFirmwareVersion(bytes);
                                            wristbandConfig.setFirmwareInfoModel(firmwareInfoModel);
                                        } else if (bytes[8] == (byte) 0x02 && (bytes[10] == (byte) 0x3f || bytes[10] == (byte) 0x2f)) {
                                            SlogLib.d("配置信息返回!");
                                            // The parser returns a map keyed by fixed strings, and
                                            // each value is cast and stored as is, so a missing
                                            // key stores null in the configuration. A value of the
                                            // wrong class throws ClassCastException here; for the
                                            // lists only the list type is checked, not the element
                                            // type.
                                            Map<String, Object> settingMap = WatchProtocolParser.parseSettingsBundle(bytes);
                                            ArrayList<AlarmModel> alarmModelList = (ArrayList<AlarmModel>) settingMap.get("AlarmModelList");
                                            SedentarySettingModel sedentarySettingModel = (SedentarySettingModel) settingMap.get("SedentarySettingModel");
                                            UserProfileModel userProfileModel = (UserProfileModel) settingMap.get("UserProfileModel");
                                            ReminderMode reminderMode = (ReminderMode) settingMap.get("ReminderMode");
                                            NotDisturbModel notDisturbModel = (NotDisturbModel) settingMap.get("NotDisturbModel");
                                            HeartRateSettingModel heartRateSettingModel = (HeartRateSettingModel) settingMap.get("HeartRateSettingModel");
                                            DrinkWaterSettingModel drinkWaterSettingModel = (DrinkWaterSettingModel) settingMap.get("DrinkWaterSettingModel");
                                            SmartGestureModel smartGestureModel = (SmartGestureModel) settingMap.get("SmartGestureModel");
                                            List<NotificationType> notificationTypeList = (List<NotificationType>) settingMap.get("notificationTypeList");
                                            wristbandConfig.setAlarmModelList(alarmModelList);
                                            wristbandConfig.setSedentarySettingModel(sedentarySettingModel);
                                            wristbandConfig.setUserProfileModel(userProfileModel);
                                            wristbandConfig.setReminderMode(reminderMode);
                                            wristbandConfig.setNotDisturbModel(notDisturbModel);
                                            wristbandConfig.setHeartRateSettingModel(heartRateSettingModel);
                                            wristbandConfig.setDrinkWaterSettingModel(drinkWaterSettingModel);
                                            wristbandConfig.setSmartGestureModel(smartGestureModel);
                                            wristbandConfig.setNotificationTypeList(notificationTypeList);

                                        } else if (bytes[8] == (byte) 0x16 && bytes[10] == (byte) 0x02) {
                                            WatchFaceConfigModel model = new WatchFaceConfigModel();

                                            // Works on the frame's value part rather than the
                                            // whole frame; datas[0] is the dial format version,
                                            // which decides whether follow-up queries go out and
                                            // is stored in the model.
                                            RawDataModel dataModel = new RawDataModel(bytes);
                                            byte[] datas = dataModel.getValue();

                                            byte dialVersion = datas[0];
                                            if (dialVersion == 0x01 || dialVersion == 0x02) {
                                                //异步获取已联网表盘和已使用表盘
                                                byte[] netDialCommand = commandManager.command_a2d_getdial_pack((byte) 0x81);
                                                byte[] useDialCommand = commandManager.command_a2d_getdial_pack((byte) 0x84);
                                                bluetoothManager.sendCommand(netDialCommand);
                                                bluetoothManager.sendCommand(useDialCommand);
                                            }

                                            // A value part shorter than 9 bytes cannot hold the
                                            // flags and the dial id at offsets 2 to 8. The return
                                            // leaves the whole lambda, not just this frame, so
                                            // frames after it in the same group are skipped and no
                                            // WatchFaceConfigModel is stored.
                                            if (datas.length < 9) {
                                                return wristbandConfig;
                                            }

                                            // The current dial id is the four bytes at value
                                            // offsets 5 to 8, combined by bytes2LongBig into a
                                            // long.
                                            byte[] dialIdBytes = new byte[4];
                                            System.arraycopy(datas, 5, dialIdBytes, 0, 4);
                                            long id = TypeConversion.bytes2LongBig(dialIdBytes);

                                            model.setDialVersion(dialVersion);
                                            // Each of value bytes 2, 3 and 4 counts as supported
                                            // only when it is exactly 1; any other value, such as
                                            // 2 or 0xFF, sets false.
                                            if (datas[2] == 1) {
                                                model.setSupportCustomWatchFace(true);
                                            } else {
                                                model.setSupportCustomWatchFace(false);
                                            }
                                            if (datas[3] == 1) {
                                                model.setSupportSwitchWatchFace(true);
                                            } else {
                                                model.setSupportSwitchWatchFace(false);
                                            }
                                            if (datas[4] == 1) {
                                                model.setSupportChangeWallpaper(true);
                                            } else {
                                                model.setSupportChangeWallpaper(false);
                                            }

                                            model.setCurWatchFaceId(id);

                                            SlogLib.d("modelmodel=$" + model.getCustomWatchFaceMaxCount() + "--" + model.getUsedWatchFaceCount() + "--" + model.getBuiltInWatchFaceCount() + "--" + model.getUsedWatchFaceCount() + "--" + id);

                                            wristbandConfig.setWatchFaceConfigModel(model);
                                        }
                                    }
                                    // Parsing happens as each group arrives. delay then holds back
                                    // the resulting config for one second before take(1) emits it
                                    // and completes, so subscribers see it about a second after
                                    // the fourth matching reply.
                                    return wristbandConfig;
                                })
                ).delay(1, TimeUnit.SECONDS).take(1);
    }

    /**
     * get watch bluetooth 3 switch status
     */
    public Flowable<Boolean> getBtStatus() {
        // Same request-reply pattern as the setters that follow. The first frame with bytes 8 and
        // 10 equal to 0x02 and 0xAD ends the stream, and the status is true only when byte 5 of
        // getCommandBytes() equals 1. Nothing is emitted until such a frame arrives.
        byte[] command = commandManager.command_get_bluetooth_3_switch_status();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0xAD)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == (byte) 0x01);
    }

    /**
     * set watch bluetooth 3 switch status
     **/
    public Flowable<Boolean> setBtStatus(boolean isCheck) {
        // Sends 1 for true and 0 for false; a reply byte 5 equal to 1 gives true.
        byte[] command = commandManager.command_set_bluetooth_3_switch_statusint(isCheck ? 1 : 0);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0xAF)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == (byte) 0x01);
    }

    /**
     * get ringtone playback status
     **/
    public Flowable<Boolean> getRingStatus() {
        byte[] command = commandManager.command_get_obtain_ringtone_control_status();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0xa9)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == (byte) 0x01);
    }

    /**
     * turn on/off ringtone playback
     **/
    public Flowable<Boolean> setRingStatus(boolean isCheck) {
        // isCheck maps to 1 or 0 as in setBtStatus; only the command and the reply code 0xAB
        // differ.
        byte[] command = commandManager.command_set_control_ring_tone(isCheck ? 1 : 0);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0xAB)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == (byte) 0x01);
    }

    /**
     * 获取振动模式
     **/
    public Flowable<Integer> getVibrationMode() {
        // The mode is byte 5 cast to int with sign extension, so reply bytes above 0x7F come out
        // negative; for example 0x80 becomes -128.
        byte[] command = commandManager.command_get_vibration_mode();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0xF5)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> (int) bytes[5]);
    }

    /**
     * 设置振动模式
     **/
    public Flowable<Boolean> setVibrationMode(int mode) {
        // The mode int is passed to the command builder unchanged; no range check is done here.
        byte[] command = commandManager.command_set_vibration_mode(mode);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0xF3)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == (byte) 0x01);
    }

    /**
     * 监听通知开关状态
     **/
    public Flowable<List<NotificationType>> monitorNotificationSwitchState() {
        // Sends nothing and never completes on its own. Every later setting frame, of either
        // variant that syncWristbandConfig also reads, yields the notification list parsed from
        // it, which is null if the bundle lacks that key.
        return bluetoothManager.getObservable()
                .filter(bytes -> (bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x2f)
                        || (bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x3f))
                .map(bytes -> (List<NotificationType>) WatchProtocolParser.parseSettingsBundle(bytes).get("notificationTypeList"));
    }

    /**
     * 获取通知设置属于哪一项
     **/
    public Flowable<List<NotificationType>> syncNotificationSwitchState() {
        // Parses the value part of the first 0x02/0x2b reply into the list of notification types
        // the watch supports.
        byte[] command = commandManager.command_get_watch_notification_support();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x2b)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getValue)
                .map(WatchProtocolParser::parseNotificationTypes);
    }


    /**
     * 设置通知
     **/
    public void sendNotificationSwitch(Set<NotificationType> notificationTypes) {
        // Builds a binary string with one digit per NotificationType constant, inserting each
        // digit at the front, so the first constant becomes the lowest bit. With three constants
        // A, B, C and the set {A, C}: A gives "1", B gives "01", C gives "101".
        StringBuilder switchOpen = new StringBuilder();
        for (NotificationType type : NotificationType.values()) {
            if (notificationTypes.contains(type)) {
                switchOpen.insert(0, 1);
            } else {
                switchOpen.insert(0, 0);
            }
        }
        // Seven 1 digits go ahead of the per-type bits. Continuing the example, "1111111" plus
        // "101" is 1111111101 in binary, which parses to 1021.
        switchOpen.insert(0, "1111111"); //补齐前面7位
        SlogLib.d("sendNotificationSwitch -> " + switchOpen);
        // Long.parseLong takes at most 63 binary digits for a positive long, so with the 7 leading
        // digits this throws NumberFormatException once the enum has more than 56 constants.
        long openValue = Long.parseLong(switchOpen.toString(), 2);
        byte[] command = commandManager.command_a2d_send_notifi_set(openValue);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 设置单位
     **/
    public void setWatchUnit(DistanceUnit distanceUnit, TemperatureUnit temperatureUnit) {
        // Distance METER maps to 0 and any other unit to 1, while temperature UNIT_C maps to 1 and
        // any other unit to 0, so the two flags use opposite senses.
        int unitType = distanceUnit == DistanceUnit.METER ? 0 : 1;
        int temType = temperatureUnit == TemperatureUnit.UNIT_C ? 1 : 0;
        byte[] command = commandManager.command_a2d_setUnit_pack(unitType, temType);
        bluetoothManager.sendCommand(command);
    }

    /* 设置手环语言
     **/
    public void setWatchLanguage(Locale currLanguage, boolean isSync) {
        // The language number from getSystemLanguage is narrowed to a byte, keeping only its low
        // eight bits; isSync is passed through.
        int languageValue = commandManager.getSystemLanguage(currLanguage);
        byte[] command = commandManager.command_a2d_setSystemSettings_pack((byte) languageValue, isSync);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 是否开启实时传输数据
     *
     * @param type STEP	SLEEP
     */
    public void turnOnRealTimeData(DataType type) {
        // HEART, STEP and SLEEP map to 2, 3 and 1, the same codes receiveHistoryHealthData uses
        // for them; any other DataType sends 0.
        int realTimeDataType;
        switch (type) {
            case HEART:
                realTimeDataType = 0x02;
                break;
            case STEP:
                realTimeDataType = 0x03;
                break;
            case SLEEP:
                realTimeDataType = 0x01;
                break;
            default:
                realTimeDataType = 0x00;
                break;
        }
        byte[] command = commandManager.command_a2d_synchro_real_Data((byte) realTimeDataType);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 接收实时数据
     **/
    public Flowable<RawDataModel> receiveRealTimeData() {
        // Sends nothing and stays open. It passes frames with byte 8 of 0x0a and byte 10 of 0xAC,
        // 0xAB, 0xB1, 0xB2 or 0xBC, plus 0x12/0x03 frames, wrapped in RawDataModel without further
        // parsing, so the caller tells them apart by their codes.
        return bluetoothManager.getObservable()
                .filter(bytes -> {
                    if (bytes[8] == (byte) 0x0a) {
                        return bytes[10] == (byte) 0xAC || bytes[10] == (byte) 0xAB
                                || bytes[10] == (byte) 0xB1 || bytes[10] == (byte) 0xB2
                                || bytes[10] == (byte) 0xBC;
                    }
                    return bytes[8] == (byte) 0x12 && bytes[10] == (byte) 0x03;
                })
                .map(RawDataModel::new);
    }

    /**
     * 设置用户信息
     **/
    public void sendUserProfileModel(UserProfileModel profileModel) {
        // Uses FundoCommandManager.getInstance() directly, which is the same singleton that init
        // stores in commandManager.
        byte[] command = FundoCommandManager.getInstance().command_a2d_setProfile_pack(profileModel);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 设置步长
     **/
    public void setStepLength(int stepLength, int gender) {
        byte[] command = commandManager.command_a2d_setStepLength_pack(stepLength, gender);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 设置手环运动目标
     **/
    public void setSportTarget(int stepTarget, int distanceMeters, int caloriesKcal, int sportMinutes) {
        // Clamps the step goal to 3000 through 100000 before rounding: 1200 becomes 3000 and
        // 250000 becomes 100000. Distance, calories and minutes are passed without checks.
        if (stepTarget < 3000) {
            stepTarget = 3000;
        }
        if (stepTarget > 100000) {
            stepTarget = 100000;
        }

        // Integer division rounds down to a multiple of 500: 7499 / 500 is 14, and 14 times 500
        // gives 7000. The second builder argument is always 0.
        stepTarget = stepTarget / 500 * 500;

        byte[] command = commandManager.command_a2d_setStepGoal_pack(stepTarget, 0, distanceMeters, caloriesKcal, sportMinutes);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 查询连接设备电池
     **/
    public Flowable<WatchBatteryModel> queryDeviceBattery() {
        // Has no take(1), so each later battery frame (0x04/0x41) emits a newly parsed model until
        // the subscriber disposes.
        byte[] command = commandManager.command_a2d_synchro_battery();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x04 && bytes[10] == (byte) 0x41)
                .map(RawDataModel::new)
                .map(rawDataModel -> WatchProtocolParser.parseWatchBattery(rawDataModel.getValue()));
    }

    /**
     * 推送天气信息
     **/
    public void sendWeather(List<WeatherPushModel> pushModels) {
        // Splits entries by calendar day in the device's default time zone, reading getTime() as
        // epoch milliseconds. Each entry whose yyyy-MM-dd matches today's is sent at once as its
        // own command. All others go together afterwards in one future-weather command. An empty
        // list sends nothing.
        Date currTime = new Date();
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<WeatherPushModel> futureWeatherModels = new ArrayList<>();
        for (WeatherPushModel pushModel : pushModels) {
            Date time = new Date(pushModel.getTime());
            if (sdf.format(currTime).equals(sdf.format(time))) {
                byte[] command = commandManager.command_a2d_sendWeather_pack(pushModel);
                bluetoothManager.sendCommand(command);
            } else {
                futureWeatherModels.add(pushModel);
            }
        }
        if (futureWeatherModels.size() > 0) {
            byte[] weatherCommand = commandManager.command_a2d_sendFutureWeather_pack(futureWeatherModels);
            bluetoothManager.sendCommand(weatherCommand);
        }
    }

    /**
     * 设置系统时间 包括手表的时间制式
     **/
    public void setCurrTime(Date date, boolean isNomalTime) {
        // Fire-and-forget like the setters that follow: the built command is sent and no reply
        // from the watch is observed.
        byte[] command = commandManager.command_a2d_setTime_pack(date, isNomalTime);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 发送世界时钟信息
     **/
    public void sendWorldClock(List<WorldClockModel> worldClockModelList) {
        byte[] command = commandManager.command_a2d_sendcontact_setting_world_clock(worldClockModelList);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 发送汇率信息
     **/
    public void sendCurrencyInfo(List<CurrencyInfoBean> currencyInfoBeans) {
        byte[] command = commandManager.command_send_currency_index(currencyInfoBeans);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 查询历史数据 睡眠、心率、 运动、血氧
     **/
    public Single<RawDataModel> receiveHistoryHealthData(DataType type, Date startTime) {
        // Maps the type to the request code: SLEEP 1, HEART 2, STEP 3, BLOOD_PRESSURE 5,
        // BLOOD_OXYGEN 7, PRESSURE 8, and any other type 0. The per-type query methods below send
        // the same codes, and code 4 is used by queryHistorySportData.
        int valueIndex;
        switch (type) {
            case HEART:
                valueIndex = 0x02;
                break;
            case STEP:
                valueIndex = 0x03;
                break;
            case BLOOD_PRESSURE:
                valueIndex = 0x05;
                break;
            case SLEEP:
                valueIndex = 0x01;
                break;
            case BLOOD_OXYGEN:
                valueIndex = 0x07;
                break;
            case PRESSURE:
                valueIndex = 0x08;
                break;
            default:
                valueIndex = 0x00;
        }
        byte[] command = commandManager.command_a2d_synchro_Data((byte) valueIndex, startTime);
        bluetoothManager.sendCommand(command);
        // The filter accepts six history reply codes whatever type was requested, so the first
        // frame with any of them is wrapped and returned. take(1) followed by single(new byte[]{})
        // turns a stream that completes with no match into a RawDataModel built from an empty
        // array.
        return bluetoothManager.getObservable()
                .filter(bytes -> {
                    if (bytes[8] == (byte) 0x0a) {
                        return bytes[10] == (byte) 0xA2 || bytes[10] == (byte) 0xA3
                                || bytes[10] == (byte) 0xA4 || bytes[10] == (byte) 0xAD
                                || bytes[10] == (byte) 0xAF || bytes[10] == (byte) 0xBD;
                    }
                    return false;
                })
                .take(1)
                .single(new byte[]{})
                .map(bytes -> new RawDataModel(bytes));
    }

    /**
     * 查询睡眠历史数据
     **/
    public Flowable<List<SleepValueModel>> queryHistorySleepData(Date startTime) {
        // Only this parser receives startTime along with the value bytes; the first 0x0a/0xa2
        // frame ends the stream.
        byte[] command = commandManager.command_a2d_synchro_Data((byte) 0x01, startTime);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x0a && bytes[10] == (byte) 0xa2)
                .map(RawDataModel::new)
                .map(RawDataModel::getValue)
                .map(bytes -> WatchProtocolParser.parseSleepValues(startTime, bytes))
                .take(1);
    }

    /**
     * 查询心率历史数据
     **/
    public Flowable<List<HeartValueModel>> queryHistoryHeartData(Date startTime) {
        byte[] command = commandManager.command_a2d_synchro_Data((byte) 0x02, startTime);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x0a && bytes[10] == (byte) 0xa4)
                .map(RawDataModel::new)
                .map(RawDataModel::getValue)
                .map(WatchProtocolParser::parseHeartValues)
                .take(1);
    }

    /**
     * 查询运动历史数据
     **/
    public Flowable<List<SportDetailsModel>> queryHistorySportData(Date startTime) {
        // Requests code 4 and merges two listeners that wait for different reply formats:
        // multi-part 0xba packets and a single 0xA5 record. Each listener stops after one list, so
        // the merged stream can emit up to two lists and completes only when both have.
        byte[] command = commandManager.command_a2d_synchro_Data((byte) 0x04, startTime);
        bluetoothManager.sendCommand(command);
        return Flowable.merge(
                querySportDetailsByCount(),
                querySportDetailRecords()
        );
    }

    public final Flowable<List<SportDetailsModel>> querySportDetailsByCount() {
        // appendSportPacket is called for every 0xba frame. The list is read only when it returns 0,
        // and collectSportDetails takes no arguments, so the parts are gathered inside
        // WatchProtocolParser between frames.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x0a && bytes[10] == (byte) 0xba)
                .map(RawDataModel::new)
                .map(rawDataModel -> WatchProtocolParser.appendSportPacket(rawDataModel.getCommandBytes()))
                .filter(datasIndex -> datasIndex == 0)
                .map(index -> WatchProtocolParser.collectSportDetails())
                .take(1);
    }

    /**
     * Parses the whole first 0x0a/0xA5 frame in one step, unlike the multi-packet 0xba path.
     */
    public final Flowable<List<SportDetailsModel>> querySportDetailRecords() {
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x0a && bytes[10] == (byte) 0xA5)
                .map(RawDataModel::new)
                .map(rawDataModel -> WatchProtocolParser.parseSportDetails(rawDataModel.getCommandBytes()))
                .take(1);
    }


    /**
     * 查询步数历史数据
     **/
    public Flowable<List<StepModel>> queryHistoryStepData(Date startTime) {
        // Parses the full frame from getCommandBytes, not the value part that the sleep and heart
        // queries use.
        byte[] command = commandManager.command_a2d_synchro_Data((byte) 0x03, startTime);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x0a && bytes[10] == (byte) 0xa3)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(WatchProtocolParser::parseStepHistory)
                .take(1);
    }

    /**
     * 查询血压历史数据
     **/
    public Single<List<BloodPressureModel>> queryBPHistoryData(Date startTime) {
        // As with the other Single history queries, a stream that completes with no matching frame
        // produces a model built from an empty array, which is still handed to the parser.
        byte[] command = commandManager.command_a2d_synchro_Data((byte) 0x05, startTime);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x0a && bytes[10] == (byte) 0xad)
                .take(1)
                .single(new byte[]{})
                .map(RawDataModel::new)
                .map(rawDataModel -> WatchProtocolParser.parseBloodPressureHistory(rawDataModel.getCommandBytes()));
    }

    /**
     * 查询血氧历史数据
     **/
    public Single<List<BOHistoryModel>> queryHistoryBoData(Date startTime) {
        byte[] command = commandManager.command_a2d_synchro_Data((byte) 0x07, startTime);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x0a && bytes[10] == (byte) 0xaf)
                .take(1)
                .single(new byte[]{})
                .map(RawDataModel::new)
                .map(rawDataModel -> WatchProtocolParser.parseBloodOxygenHistory(rawDataModel.getCommandBytes()));
    }

    /**
     * 查询压力历史数据
     **/
    public Single<List<StressModel>> queryStressHistoryData(Date startTime) {
        byte[] command = commandManager.command_a2d_synchro_Data((byte) 0x08, startTime);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x0a && bytes[10] == (byte) 0xbd)
                .take(1)
                .single(new byte[]{})
                .map(RawDataModel::new)
                .map(rawDataModel -> WatchProtocolParser.parseStressList(rawDataModel.getCommandBytes()));
    }

    /**
     * 查询体温历史数据
     **/
    public Single<List<TempModel>> queryTempHistoryData(Date startTime) {
        // Uses a dedicated temperature request with no type code and waits for the 0x12/0x02
        // frame.
        byte[] command = commandManager.command_a2d_synchro_Data_temp(startTime);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x12 && bytes[10] == (byte) 0x02)
                .take(1)
                .single(new byte[]{})
                .map(RawDataModel::new)
                .map(rawDataModel -> WatchProtocolParser.parseTemperatureHistory(rawDataModel.getCommandBytes()));
    }


    /**
     * 查询体温检测配置
     **/
    public Single<TemperatureSettingModel> queryTemperatureConfig() {
        byte[] command = commandManager.command_a2d_synchro_Data_temp_config();
        dataSender.enqueue(command);
        // This request goes through the CommandQueue, which hands it on to bluetoothManager. The
        // first matching frame also overwrites the temperature setting held in wristbandConfig.
        // The default model is returned only if the stream completes with no match.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x12 && bytes[10] == (byte) 0x09)
                .take(1)
                .map(RawDataModel::new)
                .map(rawDataModel -> WatchProtocolParser.parseTemperatureSetting(rawDataModel.getValue()))
                .map(model -> {
                    getWristbandConfig().setTemperatureSettingModel(model);
                    return model;
                })
                .single(new TemperatureSettingModel());
    }

    /**
     * 体温定时检测
     **/
    public void sendTemperatureTimingDetection(TemperatureSettingModel model) {
        // Queued through the CommandQueue like queryTemperatureConfig, while the heart-rate, drink
        // and other setting commands below go straight to bluetoothManager.
        byte[] command = commandManager.command_a2d_temp_pack(model);
        dataSender.enqueue(command);
    }

    /**
     * 心率定时检测
     **/
    public void sendHeartTimingDetection(HeartRateSettingModel heartRateSettingModel) {
        byte[] command = commandManager.command_a2d_heart_rate_pack(heartRateSettingModel);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 设置喝水提醒
     **/
    public void sendDrinkRemind(DrinkWaterSettingModel drinkWaterSettingModel) {
        byte[] command = commandManager.command_a2d_setDrink_pack(drinkWaterSettingModel);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 设置免打扰模式
     *
     * @param noDisturbModel [NotDisturbModel].
     */
    public void sendDoNotDisturbMode(NotDisturbModel noDisturbModel) {
        byte[] command = commandManager.command_a2d_setnotdisturb_pack(noDisturbModel);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 监听 0xA5/0x01 回复并返回状态值
     **/
    public Flowable<Integer> enableVirtualeply() {
        // Only listens; nothing is sent. The first value byte (frame byte 13) of each matching
        // frame is sign-extended to an int.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA5
                        && bytes[10] == (byte) 0x01)
                .map(bytes -> (int) bytes[13]);
    }

    /**
     * 切换表盘
     **/
    public void sendDialToggle(long dialId) {
        byte[] command = commandManager.command_a2d_changeDial_pack(dialId);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 设置久坐提醒
     **/
    public void sendSetSedentaryRemind(SedentarySettingModel settingModel) {
        byte[] command = commandManager.command_a2d_setSendentary_pack(settingModel);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 监听SOS响铃
     **/
    public Flowable<Boolean> monitorSOSRing() {
        // Sends nothing and stays open; each 0xA3/0x06 frame emits true when byte 5 equals 1.
        // sendSOSContact waits for the same codes, so one frame can reach both.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA3 && bytes[10] == (byte) 0x06)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == (byte) 0x01);
    }

    /**
     * 设置SOS联系人
     */
    public Single<Boolean> sendSOSContact(String contactName, String contactMobile) {
        // Waits for the same 0xA3/0x06 code that monitorSOSRing listens for. The first such frame
        // after subscribing decides the result, which is true when byte 5 is 1.
        byte[] command = commandManager.command_a2d_send_sos_contact_number_send(contactName, contactMobile);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA3 && bytes[10] == (byte) 0x06)
                .take(1)
                .single(new byte[]{})
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == 1);
    }

    /**
     * 获取SOS联系人
     */
    public Flowable<SOSContactModel> syncSOSContact() {
        byte[] command = commandManager.command_a2d_get_sos_contact_number_send();
        bluetoothManager.sendCommand(command);
        // No take(1): every later A3/02 frame is parsed as a contact.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA3 && bytes[10] == (byte) 0x02)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(WatchProtocolParser::parseSosContact);
    }

    /**
     * 删除SOS联系人
     */
    public Flowable<Boolean> deleteSOSContact() {
        byte[] command = commandManager.command_a2d_delete_sos_contact_number_send();
        bluetoothManager.sendCommand(command);
        // It has no take(1) and stays open.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA3 && bytes[10] == (byte) 0x04)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == 1);
    }

    /**
     * 获取APGS 状态
     **/
    public Single<Boolean> getAPGSStatus() {
        // True when frame byte 13 equals 0, the reverse sense of the other status checks in this
        // class; false if the stream completes with no 0x01/0xCB frame.
        byte[] command = commandManager.command_get_watch_agps_state();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x01 && bytes[10] == (byte) 0xCB)
                .take(1)
                .map(bytes -> bytes[13] == (byte) 0x00)
                .single(false);
    }

    /**
     * 获取运动到云端数据 type = 0 表示从云端获取轨迹点数据 type = 1 标记点数据
     **/
    public Flowable<PointBean> getCloudTrackPointInfo(String file_name) {
        // Asks with type 0 and parses the first 0xA1/0x04 reply as a PointBean.
        // getCloudMarkPointInfo sends type 1 but waits for the same reply code, so if both are
        // pending one reply can be taken by the other call.
        byte[] command = commandManager.command_a2d_get_mark_point_and_track_point(0, file_name);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA1 && bytes[10] == (byte) 0x04)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(WatchProtocolParser::parsePoint);
    }

    /**
     * 获取云端标记点数据
     **/
    public Flowable<TrackBean> getCloudMarkPointInfo(String file_name) {
        byte[] command = commandManager.command_a2d_get_mark_point_and_track_point(0x01, file_name);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA1 && bytes[10] == (byte) 0x04)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(WatchProtocolParser::parseTrack);
    }

    /**
     * 获取运动到云端数据
     **/
    public Flowable<List<CloudTrackModel>> getWatchCloudTrackInfo() {
        // Parses the first 0xA1/0x02 reply into the list of cloud tracks held on the watch.
        byte[] command = commandManager.command_a2d_get_local_track_information();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA1 && bytes[10] == (byte) 0x02)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(WatchProtocolParser::parseCloudTracks);
    }


    /**
     * 发送运动到云端的名称
     **/
    public Flowable<Boolean> sendCloudTrackFileName(String file_name, long start_time) {
        // Success means byte 5 equals 1 in the first 0xA1/0x0A reply. The delete and mark-point
        // calls below use the same byte test with reply codes 0x08 and 0x06.
        byte[] command = commandManager.command_a2d_send_cloud_trace_file_name(file_name, start_time);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA1 && bytes[10] == (byte) 0x0A)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == 1);
    }

    /**
     * 运动到云端删除运动轨迹
     * */

    public Flowable<Boolean> deleteCloudTrack(String file_name) {
        byte[] command = commandManager.command_a2d_send_cloud_trace_file_delete(file_name);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA1 && bytes[10] == (byte) 0x08)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == 0x01);
    }

    /**
     * 发送标记点按键
     **/
    public Flowable<Boolean> sendCloudMarkPoint(MarkPointModel markPointModel) {
        byte[] command = commandManager.command_a2d_set_delivery_marker(markPointModel);
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0xA1 && bytes[10] == (byte) 0x06)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == 1);
    }

    /**
     * 获取蓝牙原始数据
     **/
    public Flowable<byte[]> getBleRawData() {
        // Unfiltered stream of every frame. It fetches the Bluetooth singleton itself instead of
        // reading the bluetoothManager field, which init sets to that same singleton.
        return FundoBluetoothManager.getInstance().getObservable();
    }

    /**
     * 发送运动大屏数据
     **/
    public void sendSportCastScreenData(int type, int distance_meter, int cal, int speed, int period, int heart_rate, int max_cd) {
        // Fire-and-forget update for a running cast session; all seven ints pass to the builder
        // unchanged.
        byte[] command = commandManager.command_a2d_send_sport_data_pack(type, distance_meter, cal, speed, period, heart_rate, max_cd);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 运动大屏开始
     **/
    public Single<Boolean> sendSportCastScreenStart() {
        // first(new byte[]{}) takes the first 0x81/0x02 frame, and success means value byte 0
        // equals 1. Pause and resume below follow this pattern with reply codes 0x05 and 0x07.
        byte[] command = commandManager.command_a2d_start_Sport_pack();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x81 && bytes[10] == (byte) 0x02)
                .first(new byte[]{})
                .map(RawDataModel::new)
                .map(rawDataModel -> rawDataModel.getValue()[0] == (byte) 0x01);
    }

    /**
     * 运动大屏暂停
     **/
    public Single<Boolean> sendSportCastScreenPause() {
        byte[] command = commandManager.command_a2d_Pause_Sport_pack();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x81 && bytes[10] == (byte) 0x05)
                .first(new byte[]{})
                .map(RawDataModel::new)
                .map(rawDataModel -> rawDataModel.getValue()[0] == (byte) 0x01);
    }

    /**
     * 运动大屏结束
     **/
    public Single<Boolean> sendSportCastScreenEnd() {
        byte[] command = commandManager.command_a2d_End_Sport_pack();
        bluetoothManager.sendCommand(command);
        // Unlike start, pause and resume, this does not check the reply's content: any emitted
        // item becomes true, including the empty default array if the stream completes first.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x81 && bytes[10] == (byte) 0x09)
                .take(1)
                .first(new byte[]{})
                .map(bytes -> true);
    }

    /**
     * 运动大屏继续
     **/
    public Single<Boolean> sendSportCastScreenResume() {
        byte[] command = commandManager.command_a2d_Resume_Sport_pack();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x81 && bytes[10] == (byte) 0x07)
                .first(new byte[]{})
                .map(RawDataModel::new)
                .map(rawDataModel -> rawDataModel.getValue()[0] == (byte) 0x01);
    }

    /**
     * 发送手机联系人
     **/
    public void sendPhoneContact(int type, List<ContactBean> beans) {
        // Creates a new ContactSyncManager on each call and keeps it in phoneContactSender; type
        // and the list pass through unchanged.
        phoneContactSender = new ContactSyncManager();
        phoneContactSender.sendContacts(type, beans);
    }

    /**
     * 查询最大联系人数量
     **/
    public Flowable<Integer> queryMaxContactNum() {
        byte[] command = commandManager.command_a2d_getContactNumber_pack();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x04 && bytes[10] == (byte) 0x61)
                .map(RawDataModel::new)
                .map(rawDataModel -> rawDataModel.getValue())
                .map(bytes -> {
                    // When value byte 1 is present, it is stored as the single-maximum setting on
                    // the command-manager singleton before byte 0 is returned. & 0xFF reads byte 0
                    // as unsigned, so 0xC8 gives 200, not -56.
                    if (bytes.length > 1) {
                        FundoCommandManager.getInstance().setSingleMaximum(bytes[1]);
                    }
                    // This stream has no take(1) and stays open.
                    return bytes[0] & 0xFF;
                })
                .map(Integer::valueOf);
    }

    /**
     * 发送音乐信息
     **/
    public void sendMusicInfo(String musicName, String musicSingerName) {
        byte[] command = commandManager.command_a2d_music_info(musicName, musicSingerName);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 获取短信回复列表
     **/
    public Flowable<Pair<String, String>> monitorMessageReply() {
        // monitorSMSReply watches the same 0x06/0x61 frames with a different parser, so both can
        // be subscribed at once. Neither sends anything or completes on its own.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x06 && bytes[10] == (byte) 0x61)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(WatchProtocolParser::parseSmsPair);
    }

    /**
     * 获取短信回复
     **/
    public Flowable<SMSReplyBean> monitorSMSReply() {
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x06 && bytes[10] == (byte) 0x61)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(WatchProtocolParser::parseSmsReply);
    }

    /**
     * 监听手表消息
     **/
    public Flowable<WatchMessages> observerWatchMessage() {
        // WatchProtocolParser decides both which frames count as watch messages and what each maps
        // to; nothing is sent and the stream stays open.
        return bluetoothManager.getObservable()
                .filter(WatchProtocolParser::isWatchMessage)
                .map(WatchProtocolParser::parseWatchMessage);
    }

    /**
     * 发送提醒
     **/
    public void sendNotification(NotificationModel notificationModel) {
        // The text defaults to "title : text"; only CALL replaces it with the title alone.
        String content = notificationModel.getContentTitle() + " : " + notificationModel.getContentText();
        int type = 0;
        // Each listed type maps to its numeric code in the notification command; any type without
        // a case falls back to 10.
        switch (notificationModel.getType()) {
            case CALL:
                type = 0;
                content = notificationModel.getContentTitle();
                break;
            case SMS:
                type = 1;
                break;
            case QQ:
                type = 2;
                break;
            case WECHAT:
                type = 3;
                break;
            case FACEBOOK:
                type = 4;
                break;
            case MESSENGER:
                type = 5;
                break;
            case TWITTER:
                type = 6;
                break;
            case WHATS_APP:
                type = 7;
                break;
            case INSTAGRAM:
                type = 8;
                break;
            case LINKEDIN:
                type = 9;
                break;
            case OUTLOOK:
                type = 12;
                break;
            case SKYPE:
                type = 19;
                break;
            case SNAPCHAT:
                type = 20;
                break;
            case GMAIL:
                type = 29;
                break;
            case VIBER:
                type = 17;
                break;
            case LINE:
                type = 18;
                break;
            case KAKAO_TALK:
                type = 21;
                break;
            case DISCORD:
                type = 23;
                break;
            case TIKTOK:
                type = 24;
                break;
            case YOU_TUBE:
                type = 25;
                break;
            case PINTEREST:
                type = 26;
                break;
            case REDDIT:
                type = 27;
                break;
            case TELEGRAM:
                type = 22;
                break;
            case TUMBLR:
                type = 28;
                break;
            default:
                type = 10;
                break;
        }
        // A text over 95 characters is cut to its first 92 plus "...", exactly 95: a 120-character
        // text becomes 92 + 3. A text of exactly 95 characters is kept. Utils.fullToHalf runs
        // after the cut, so the limit counts characters before conversion.
        content = Utils.fullToHalf(content.length() > 95 ? content.substring(0, 92) + "..." : content);
        byte[] command = commandManager.COMMAND_a2d_sendNotification_pack(type, content);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 发送手表指令
     **/
    public void sendWatchMassage(AppAction appAction) {
        // Starts as an empty array, so an action with no case still reaches sendCommand, with zero
        // bytes.
        byte[] command = new byte[]{};
        switch (appAction) {
            case REBOOT_WATCH:
                command = commandManager.command_a2d_reboot_pack();
                break;
            case FIND_WATCH:
                command = commandManager.command_a2d_findDevice_pack();
                break;
            case RESET_WATCH:
                command = commandManager.command_a2d_reset_pack();
                break;
            case CAMARA_WAKE_UP:
                command = commandManager.command_a2d_openCamera_pack();
                break;
            case CAMERA_TAKE_PHOTO:
                command = commandManager.command_a2d_exitCamera_pack();
                break;
            case CAMERA_EXIT:
                command = commandManager.command_a2d_take_phone_pack();
                break;
            case MSG_REJECT_CALL:
                command = commandManager.command_a2d_hang_up();
                break;
            case MSG_ANSWER_CALL:
                command = commandManager.command_a2d_answer_phone();
                break;
            default:
                break;
        }
        bluetoothManager.sendCommand(command);
    }

    /**
     * 监听设备音量
     **/
    public Flowable<VolumeModel> watchVolumeListener() {
        // Passes the whole frame, not a RawDataModel, to parseVolume for each 0x0d/0x0a frame; the
        // stream stays open.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x0d && bytes[10] == (byte) 0x0a)
                .map(WatchProtocolParser::parseVolume);
    }

    /**
     * 设置手表闹钟
     * @param alarmList
     */
    public void setAlarm(List<AlarmModel> alarmList) {
        byte[] command = commandManager.command_a2d_setAlarm_pack(alarmList);
        bluetoothManager.sendCommand(command);
    }




    /**
     *  同步设备端的版本信息
     * @return  FirmwareInfoModel 固件信息
     */
    public Flowable<FirmwareInfoModel> syncFirmwareVersion(){
        // Also stores the parsed model in wristbandConfig, so the push methods that read the
        // firmware platform can work after this call without a full syncWristbandConfig.
        byte []command = commandManager.command_a2d_synceFirmwareData_pack();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x01 && bytes[10] == (byte) 0x13)
                .take(1)
                .map(bytes -> {
                    FirmwareInfoModel firmwareInfoModel = WatchProtocolParser.parseFirmwareVersion(bytes);
                    wristbandConfig.setFirmwareInfoModel(firmwareInfoModel);
                    return firmwareInfoModel;
                });
    }

    /**
     * 发送表盘切换指令
     * @param targetDialId
     * @param compressedInfoLength
     * @return
     */
    public Flowable<Integer>  sendDailChange(int targetDialId,int compressedInfoLength){
        byte[] command = this.commandManager.command_a2d_setDialPosition_pack(targetDialId, compressedInfoLength);
        this.bluetoothManager.sendCommand(command);
        // The result is the last byte of the first 0x16/0x04 reply, read as unsigned (0 to 255).
        return  this.bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == 0x16 && bytes[10] == 0x04)
                .take(1).map(bytes -> bytes[bytes.length - 1] & 0xff);
    }

    /**
     * 闹钟自定义文本配置
     * @param list [AlarmTextModel] 提醒列表
     */
    public Flowable<Boolean> setRemindTextConfig(List<AlarmTextModel> list){
        // Success means byte 5 of the first 0x02/0x61 reply equals 1.
        byte[] command = this.commandManager.command_a2d_setTextAlarm_pack(list);
        this.bluetoothManager.sendCommand(command);
        return this.bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == 0x02 && bytes[10] == 0x61)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == 0x01);
    }


    /**
     *  获取手表提醒最大配置数量
     * @return
     */
    public Flowable<Integer>  getWatchTextAlarmNumber(){
        // The supported count is byte 5 cast to int with sign extension, so a byte above 0x7F
        // would come out negative.
        byte []command = commandManager.command_text_remind_request_supported_number();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                                .filter(bytes -> bytes[8] == 0x02 && bytes[10] == 0x65)
                                .take(1).map(RawDataModel::new)
                                .map(RawDataModel::getCommandBytes)
                                .map(bytes -> (int)bytes[5]);
    }

    /**
     *  获取手表提醒配置信息
     */
    public Flowable<List<RemindTextBean>>  getWatchTextAlarmData(){
        byte []command = commandManager.command_text_remind_request();
        bluetoothManager.sendCommand(command);
        // The reply codes come from FundoCommandCode constants rather than literals; the first
        // match is parsed into the remind text list.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == FundoCommandCode.COMMAND_MAIN_SET && bytes[10] == FundoCommandCode.COMMAND_TEXT_REMIND_RETURN)
                .take(1).map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(WatchProtocolParser::parseRemindTexts);
    }


    /**
     *  获取手表 GPS 模块类型
     * @param longitude
     * @param latitude
     * @param altitude
     * @return
     */
    public Single<GpsType> getWatchGpsModuleType(double longitude,double latitude,double altitude){
        // The builder receives latitude first and then longitude, the reverse of this method's
        // parameter order.
        byte []command = commandManager.command_a2d_agps_type(latitude, longitude, altitude);
        bluetoothManager.sendCommand(command);
        return this.bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == 0x02 && bytes[10] == 0x52)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getValue)
                .map(bytes -> {
                            // Value byte 0 maps 1 to AG, 2 to ST, 3 to AG_2 and anything else to
                            // TD. TD is also the default when the stream completes with no
                            // 0x02/0x52 frame. watchAgpsPush uses this type to choose its transfer
                            // route.
                            if (bytes[0] == (byte)0x01){
                                return GpsType.AG;
                            }else if (bytes[0] == (byte)0x02){
                                return GpsType.ST;
                            }else if (bytes[0] == (byte)0x03){
                                return GpsType.AG_2;
                            }else {
                                return GpsType.TD;
                            }
                        } )
                .single(GpsType.TD);
    }


    public Flowable<Boolean>  monitoringCampaignEnds(){
        // Only listens; emits true on each matching frame.
        return this.bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == 0x07 && bytes[10] == 0x72)
                .map(bytes -> true);
    }

    /**
     * An empty binPath only logs an error. Otherwise, firmware platform 100 hands the path to the
     * upgrade manager, and any other platform reads the file and starts a DIAL flash through
     * OtaFlashSender. Read or send exceptions are logged and not rethrown.
     */
    public void  watchFacePush(String DIAL_ID, String binPath, IPushListener listener){
        SlogLib.d("表盘推送 binPath==$binPath"+binPath);
        this.getWristbandConfig();
        if (binPath.isEmpty()){
            SlogLib.e("表盘推送 watchFacePush -> Parameter exception！");
        }else {
            // Platform 100 takes the upgrade-manager path, as in the two-argument overload.
            if (this.getWristbandConfig().getFirmwareInfoModel().getPlatform() == 0x64) {
                FundoUpgradeManager.getInstance().registerDialListener(listener);
                FundoUpgradeManager.getInstance().startPushWatchFace(binPath);
            }else {
                try {
                    byte[] readFile = Utils.readFile(binPath);
                    if (readFile != null) {
                        OtaFlashSender flashSender = OtaFlashSender.getInstance();
                        FlashDataType flashDataType = FlashDataType.DIAL;
                        flashSender.startFlash(flashDataType,readFile);
                        OtaFlashSender.getInstance().registerListener(flashDataType, listener);
                    }
                }catch (Exception e) {
                    SlogLib.e(e);
                }
            }
        }

    }



    /**
     * watch face push
     *
     * @param binPath   file
     * @param listener  Listen for file downloads
     *
     */
    public void  watchFacePush(String binPath, IPushListener listener){
        SlogLib.d("binPath==$binPath"+binPath);
        FirmwareInfoModel model = this.getWristbandConfig().getFirmwareInfoModel();
        // Logs and returns when no firmware model is stored yet or binPath is empty; run
        // syncWristbandConfig or syncFirmwareVersion first so that the platform is known.
        if (model == null || binPath.isEmpty()){
            SlogLib.e("watchFacePush -> Parameter exception！");
        }else {
            if (model.getPlatform() == 0x64) {
                FundoUpgradeManager.getInstance().registerDialListener(listener);
                FundoUpgradeManager.getInstance().startPushWatchFace(binPath);
            }else {
                try {
                    byte[] readFile = Utils.readFile(binPath);
                    if (readFile != null) {
                        OtaFlashSender flashSender = OtaFlashSender.getInstance();
                        FlashDataType flashDataType = FlashDataType.DIAL;
                        // Registers the listener before starting the flash, so events from the
                        // start of the transfer reach it; a null file read skips both steps
                        // without a message.
                        flashSender.registerListener(flashDataType, listener);
                        OtaFlashSender.getInstance().startFlash(flashDataType,readFile);
                    }
                }catch (Exception e) {
                    SlogLib.e(e);
                }
            }
        }

    }

    /**
     * 推送本地生成的表盘
     *
     * @param imagePath 表盘图片路径
     * @param direction 时间显示位置
     * @param listener  推送监听
     */
    public void sendLocalDial(String imagePath, Direction direction, IPushListener listener) {
        // Reads the platform first because it decides the route and is also passed, as a string,
        // into the dial file builder; this line needs a stored firmware model.
        int platform = getWristbandConfig().getFirmwareInfoModel().getPlatform();
        int position = 1;
        // RIGHT keeps position 1, BOTTOM gives 2, LEFT gives 3, and TOP gives 0: the order of the
        // templates (top, right, bottom, left).
        switch (direction) {
            case RIGHT:
                break;
            case BOTTOM:
                position = 2;
                break;
            case LEFT:
                position = 3;
                break;
            case TOP:
            default:
                position = 0;
                break;
        }
        // The local dial file is generated from the image, the position index and dialSize, then
        // read back as bytes.
        byte[] dialBytes = Utils.readFile(new FundoDialPush(context).makeLocalDialFile(imagePath, position, dialSize, String.valueOf(platform))
                .getAbsolutePath());
        // Platform 100 passes the bytes to the upgrade manager. Every other platform flashes them
        // as a DIAL through OtaFlashSender, and only when the read returned data.
        if (platform == 100) {
            FundoUpgradeManager.getInstance().registerDialListener(listener);
            FundoUpgradeManager.getInstance().startPushWatchFace(dialBytes);
        } else if (dialBytes != null) {
            try {
                OtaFlashSender flashSender = OtaFlashSender.getInstance();
                FlashDataType flashDataType = FlashDataType.DIAL;
                flashSender.registerListener(flashDataType, listener);
                OtaFlashSender.getInstance().startFlash(flashDataType, dialBytes);
            } catch (Exception e) {
                SlogLib.e(e);
            }
        }
    }

    public void setSmartGesture( int value, boolean isOpen , Boolean isSecondValue){
        byte []command = commandManager.command_a2d_setWrist_pack(value,isOpen,isSecondValue);
        bluetoothManager.sendCommand(command);
    }



    public void  sportModelPush(String binPath,IPushListener listener){
        // Acts only on firmware platform 100, where it registers the listener and starts the sport
        // model push. On any other platform nothing is sent and the listener is never registered;
        // a missing model or empty path only logs.
        WristbandConfig wristbandConfig = this.getWristbandConfig();
        if ((wristbandConfig.getFirmwareInfoModel() == null) || binPath.isEmpty()){
            SlogLib.e("sportModelPush -> Parameter exception！");
        }else {
            if (wristbandConfig.getFirmwareInfoModel().getPlatform() == 0x64){
                FundoUpgradeManager.getInstance().registerSportPushListener(listener);
                FundoUpgradeManager.getInstance().startPushSportModel(binPath);
            }
        }
    }




    /**
     *  AGPS 数据处理方法
     */
    public byte[] getAGPSDataProcessingMethods(List<Pair<Integer, byte[]>> dataList){
        // Delegates the assembly of the indexed AGPS chunks to KotlinUtil and returns its bytes;
        // nothing is sent.
        return   KotlinUtil.Companion.assembleAgpsLo(dataList);
    }



    /**
     * ota升级
     *
     * @param binPath 本地文件路径
     */
    public void startOta(String binPath,IPushListener listener) {
        // Needs an active connection because the upgrade manager is given the connected device's
        // MAC address. When disconnected it only logs, and the listener is not registered.
        if (isConnect()) {
            FundoUpgradeManager.getInstance().registerOtaListener(listener);
            String mac = getConnectDevice().getAddress();
            FundoUpgradeManager.getInstance().starOta(mac, binPath);
        } else {
            SlogLib.e("The Bluetooth Device is disconnected !");
        }
    }





    /**
     * watch AGPS push
     *
     * @param gpsType gps model
     */
    public void  watchAgpsPush(GpsType gpsType, String binPath,IPushListener listener){
        // The file is read first even for the route that takes only the path; if the read gives
        // null, nothing happens and the listener is never registered. ST and AG_2 go through the
        // upgrade manager, and every other GpsType goes through an AGPS flash.
        byte[] fileBytes = Utils.readFile(binPath);
        if (fileBytes != null ){
            if (gpsType == GpsType.ST || gpsType == GpsType.AG_2 ){
                FundoUpgradeManager.getInstance().registerAgpsListener(listener);
                FundoUpgradeManager.getInstance().startAgpsPush(binPath);
            }else{
                OtaFlashSender flashSender = OtaFlashSender.getInstance();
                FlashDataType flashDataType = FlashDataType.AGPS;
                flashSender.registerListener(flashDataType,listener);
                OtaFlashSender.getInstance().startFlash(flashDataType,fileBytes);

            }
        }
    }

    /**
     * 启动上传轨迹
     * binPath 文件路径
     */
    public void  sendTrajectory(String binPath, IPushListener listener){
        // Registers the track listener before starting the push from binPath; no connection or
        // path check is made here.
        FundoUpgradeManager.getInstance().registerTrackPushListener(listener);
        FundoUpgradeManager.getInstance().startPushTrack(binPath);

    }


    /**
     * app的平台信息
     */
    public String  getChipPlatform(){
        return this.chipPlatform;
    }


    /**
     *  设置手表媒体信息
     * @param playState 播放状态 PAUSED 暂停 PLAYING 播放
     * @param volume1 表示手机的系统音量
     * @param maxVolume  表示手机的系统最大音量
     * @param media  表示媒体已播放进度
     * @param  duration   表示媒体总时长
     */
    public void  setWatchMedia(PlayState playState,int volume1,int maxVolume,int media,int duration){
        // All five values pass to the command builder unchanged; nothing here checks volume1
        // against maxVolume or media against duration.
        byte []command = commandManager.command_a2d_phone_volume(playState,volume1,maxVolume,media,duration);
        bluetoothManager.sendCommand(command);
    }


    /**
     *   查询女性日历数据
     */
    public Single<WomanCalendarModel>  getWomanCalendar(){
        byte []command = commandManager.command_get_menstruation_pack();
        bluetoothManager.sendCommand(command);
        // Parses the value part of the first 0x02/0x48 reply; a stream that completes with no
        // match sends an empty array through the same chain.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x48)
                .take(1)
                .single(new byte[]{})
                .map(RawDataModel::new)
                .map(RawDataModel::getValue)
                .map(WatchProtocolParser::parseWomanCalendar);
    }

    /**
     *  设置女性日历
     * @param womanCalendarModel
     */
    public void setWomanCalendar(WomanCalendarModel womanCalendarModel){
        byte []command = commandManager.command_a2d_send_menstruation_pack(womanCalendarModel);
        bluetoothManager.sendCommand(command);
    }

    /**
     * 打开手表通话蓝牙
     */
    public Single<Boolean> openWatchBt() {
        byte[] command = commandManager.command_a2d_openCallBTState_pack();
        bluetoothManager.sendCommand(command);
        // True when frame byte 13 of the first matching frame is 1.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x45)
                .take(1)
                .map(bytes -> bytes[13] == (byte) 0x01)
                .single(false);
    }

    /**
     * 查询手表通话蓝牙连接状态
     */
    public Flowable<BtBluetoothModel> queryBtConnectState() {
        // Has no take(1), so each later 0x02/0x43 frame is parsed whole into a new
        // BtBluetoothModel.
        byte[] command = commandManager.command_a2d_getCallBTState_pack();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0x43)
                .map(WatchProtocolParser::parseBtBluetooth);
    }

    /**
     * 解除绑定
     */
    public Flowable<Boolean> sendUserUnBindToDevice() {
        // Stays open; each 0x04/0x43 frame emits true when value byte 0 is 0, so here 0 means
        // success.
        byte[] command = commandManager.command_a2d_send_unBind();
        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x04 && bytes[10] == (byte) 0x43)
                .map(bytes -> new RawDataModel(bytes).getValue()[0] == 0);
    }


    /**
     * 设置手环屏幕配置
     * @param screenConfigModel 手表 诶置模型
     */
    public Flowable<Boolean> setScreenConfig(ScreenConfigModel screenConfigModel) {
        screenConfigModel.getBrightness();
        // Brightness is reduced to two levels: 100 or less sends 0x19, and anything above sends
        // 0x64. For example, 80 sends 0x19 and 150 sends 0x64. The breath-screen and wake-up flags
        // become 1 or 0.
        int brightnessLevel	= screenConfigModel.getBrightness() <= 100 ? 0x19 : 0x64;
        byte [] command    = commandManager.command_set_display_switch(brightnessLevel,screenConfigModel.getDuration(),
                screenConfigModel.isBreathScreen() ? 1 : 0 , screenConfigModel.isWakeUp() ? 1 : 0);

        bluetoothManager.sendCommand(command);
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == 0x02 && bytes[10] == (byte) 0xEF)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(bytes -> bytes[5] == (byte)0x01);
    }


    /**
     *  获取手表 屏幕配置
     * @return
     */
    public Flowable<ScreenConfigRpModel>  getScreenConfig(){
        byte [] command = commandManager.command_get_display_configuration();
        bluetoothManager.sendCommand(command);
        // Parses the full first 0x02/0xf1 reply into a ScreenConfigRpModel.
        return bluetoothManager.getObservable()
                .filter(bytes -> bytes[8] == (byte) 0x02 && bytes[10] == (byte) 0xf1)
                .take(1)
                .map(RawDataModel::new)
                .map(RawDataModel::getCommandBytes)
                .map(WatchProtocolParser::parseScreenConfig);
    }

}
