/*
 * Holds the one-byte command and sub-command codes exchanged between an app and a watch, plus
 * string keys for data values and byte codes for data types and languages. Every member is a
 * public static final constant, with no methods or state, so other classes use the values by name
 * when they build or read frames. Many bytes are given to several names, because the same value
 * serves as a main command in one group and as a sub-command or result in another. A byte alone
 * therefore does not pick out one constant. Values above 0x7F are cast to byte and are negative in
 * Java.
 */
package com.dradanor.oplayerlib.sdk;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance carries nothing,
 * since every member is static.
 */
public class FundoCommandCode {

    /**
     * 设置 DAIL 表盘（）
     */
    public static final byte COMMAND_SET_DIAL_SETTINGS = 0x03;

    /**
     * 返回表盘配置信息（）
     */
    public static final byte COMMAND_RETURN_DIAL_SETTINGS = 0x04;

    /**
     * 发送时间
     */
    public static final byte COMMAND_TIME_SET = 0x20;
    /**
     * 时间同步 APP -> 表
     */
    public static final byte COMMAND_TIME_SET_NEGATIVE = 0x02;
    /**
     * 时间同步 表 -> APP
     */
    public static final byte COMMAND_TIME_SET_POSITIVE = 0x22;

    /**
     * 心率设置
     */
    public static final byte COMMAND_HEART_SET = (byte) 0x92;

    /**
     * 距离，卡路里设置 INFO_UINT
     */
    public static final byte COMMAND_UNIT_SET = 0x01;

    /**
     * 设置目标值
     */
    public static final byte COMMAND_GOAL_SET = 0x22;

    /**
     * 设置目标（步数，卡路里，运动时间）、身高、体重、年龄
     */
    public static final byte COMMAND_USER_SET = 0x23;

    /**
     * APP->表 1:同步历史数据 2:停止同步  3：同步步数历史  4：同步睡眠历史
     * 表->APP  1：完成  2：错误
     */
    public static final byte COMMAND_HISTORY_DATA_READ = (byte) 0xC4;
    /**
     * 停止同步（）
     */
    public static final byte COMMAND_HISTORY_DATA_READ_NEGATIVE = 0x04;
    /**
     * 开始同步数据 （）
     */
    public static final byte COMMAND_HISTORY_DATA_READ_POSITIVE = 0x24;

    /**
     * 同步步数数据 （）
     */
    public static final byte COMMAND_STEP_READ = (byte) 0xC6;
    /**
     * In the step and history pairs, the negative code is the command's low nibble and the
     * positive code adds 0x20 to it: 0xC6 gives 0x06 and 0x26, and 0xC4 gives 0x04 and 0x24.
     */
    public static final byte COMMAND_STEP_READ_NEGATIVE = 0x06;
    /**
     * APP->表 1:同步步数完成 2:停止同步 3：同步步数错误 （）
     */
    public static final byte COMMAND_STEP_READ_POSITIVE = 0x26;

    /**
     * APP->表 1:同步运动完成 2:停止同步 3：同步运动错误 表->APP  1：同步运动  2：同步结束  3：同步错误
     * 5 停止
     */
    public static final byte COMMAND_SPORT_READ = (byte) 0xB3;
    /**
     * 单独GPS运动上传（）
     * 表->APP 1：同步GPS运动  2：同步结束  3：同步错误
     * 5 停止
     */
    public static final byte COMMAND_SPORT_GPS_READ = (byte) 0xB5;
    /**
     * Unsigned 0xB6 is stored as -74, so compare it with bytes read from a frame. An int literal
     * 0xB6 is 182 and never equals the byte once it is promoted to int.
     */
    public static final byte COMMAND_SPORT_GPS_A = (byte) 0xB6;
    /**
     * Follows 0xB6 by one; together with COMMAND_SPORT_GPS_READ at 0xB5, the three GPS sport codes
     * are consecutive.
     */
    public static final byte COMMAND_SPORT_GPS_B = (byte) 0xB7;

    /**
     * 控制 关机 恢复出厂 开机
     * control = 1 恢复出厂
     * control = 2 关机
     * control = 3 开机
     */
    public static final byte COMMAND_FACTORY_RESTART = (byte) 0xC7;

    /**
     * Holds the same byte as COMMAND_FACTORY_RESTART and COMMAND_DEVICE_RSTART, so nothing can
     * tell these three apart by value, and a switch cannot list two of them as case labels.
     */
    public static final byte COMMAND_FACTORY_RESETFACTORY = (byte) 0xC7;

    /**
     * 测试GPS
     * control = 0 不显示界面
     * control = 1 显示界面
     */
    public static final byte COMMAND_FACTORY_GPS = (byte) 0xC8;

    /**
     * 测试马达
     * control = 0 关闭马达
     * control = 1 打开马达
     */
    public static final byte COMMAND_FACTORY_MOTOR = (byte) 0xC1;

    /**
     * 测试步数：app --> 表  control = 3  app <-- 表  control = 3
     */
    public static final byte COMMAND_FACTORY_STEP = (byte) 0xC2;

    /**
     * 测试心率
     * control = 0 关闭心率
     * control = 1 打开心率
     */
    public static final byte COMMAND_FACTORY_HEART = (byte) 0xC3;


    /**
     * 找手机
     * control = 0  关闭找手机
     * control = 1 开启找手机
     */
    public static final byte COMMAND_FIND_PHONE = (byte) 0x51;
    /**
     * 0x01 is also COMMAND_START_SPORT, COMMAND_QUERY_PAIR and several other sub-codes, so the
     * value alone does not say which is meant.
     */
    public static final byte COMMAND_FIND_DEVICE_ON = (byte) 0x01;
    /**
     * 0x0E is also COMMAND_PUSH_DATA.
     */
    public static final byte COMMAND_FIND_DEVICE_OFF = (byte) 0x0E;

    /**
     * 测试触摸屏滑动点
     * control = 0 关闭测试触摸屏
     * control = 1 开启测试触摸屏
     */
    public static final byte COMMAND_FACTORY_TP = (byte) 0xC9;

    /**
     * 0xC0 is shared with COMMAND_OTA_ASK_UPGRADE.
     */
    public static final byte COMMAND_FACTORY_SCREEN = (byte) 0xC0;

    /**
     * 开始运动
     */
    public static final byte COMMAND_START_SPORT = 0x01;

    /**
     * 暂停运动： 运动结果 0 start  1 pause
     */
    public static final byte COMMAND_PAUSE_SPORT = 0x04;

    /**
     * 重新开始运动：  运动结果 0 start  1 restart
     */
    public static final byte COMMAND_RESTART_SPORT = 0x06;

    /**
     * 运动数据传输
     * 运动结果 0 start  1 sendData
     */
    public static final byte COMMAND_SPORT_SEND_DATA = 0x03;

    /**
     * 结束运动
     * 运动结果 0 start  1 end
     */
    public static final byte COMMAND_END_SPORT = 0x08;

    /**
     * 运动状态返回：暂停、重新开始、结束
     */
    public static final byte COMMAND_SPORT_RESULT_PAUSE = 0x05;
    /**
     * The pause, restart and end results are each one above their request: 0x04 gives 0x05, 0x06
     * gives 0x07, and 0x08 gives 0x09.
     */
    public static final byte COMMAND_SPORT_RESULT_RESTART = 0x07;
    /**
     * Shares 0x09 with COMMAND_MAIN_HEART and COMMAND_MUSIC_VOLUME_DOWN.
     */
    public static final byte COMMAND_SPORT_RESULT_END = 0x09;

    /**
     * 设置目标年龄等
     */
    public static final byte COMMAND_PERSONAL_SET = (byte) 0x83;

    /**
     * 0x03 is 0x83 with its top bit cleared (0x83 & 0x7F).
     */
    public static final byte COMMAND_PERSONAL_SET_NEGATIVE = (byte) 0x03;


    /**
     * 设置提醒时间间隔（来电提醒）
     */
    public static final byte COMMAND_REMIND_SET = (byte) 0x21;

    /**
     * 设置 久坐提醒
     */
    public static final byte COMMAND_SEDENTARY_SET = (byte) 0x25;

    /**
     * 设置 喝水提醒
     */
    public static final byte COMMAND_DRINK_SET = (byte) 0x28;

    /**
     * 设置系统默认 时间格式、睡眠时间
     */
    public static final byte COMMAND_SYSTEM_SET = (byte) 0x27;

    /**
     * 天气
     */
    public static final byte COMMAND_WEATHER_SEND = 0x30;
    /**
     * 天气  预报
     */
    public static final byte COMMAND_SEND_WEATHER_FUTURE = 0x37;

    /**
     * 表恢复出厂设置（All）
     */
    public static final byte COMMAND_DEVICE_RSET = (byte) 0xCC;

    /**
     * Equals COMMAND_FIND_PHONE at 0x51; the result code below is one higher, at 0x52.
     */
    public static final byte COMMAND_AGPS_MODULE = 0x51;

    /**
     * 是否支持 AGPS 升级
     */
    public static final byte COMMAND_AGPS_MODULE_RESULT = 0x52;

    /**
     * The AGPS upgrade send and answer codes are consecutive, 0xCA then 0xCB.
     */
    public static final byte COMMAND_SEND_AGPS_UPGRADE = (byte) 0xCA;

    /**
     * AGPS 升级应答
     */
    public static final byte COMMAND_AGPS_UPGRADE_RETURN = (byte) 0xCB;


    /**
     * Same value, 0xA6, as COMMAND_DATA_QUERY_CURR_DATA.
     */
    public static final byte COMMAND_DATA_QUERY_REAL_DATA = (byte) 0xA6;

    /**
     * 心律： 表 - > APP
     */
    public static final byte COMMAND_DATA_RESULT_HR = (byte) 0xAB;

    /**
     * 血氧： 表 - > APP
     */
    public static final byte COMMAND_DATA_RESULT_BLOOD_OXYGEN = (byte) 0xB2;

    /**
     * 血压： 表 - > APP
     */
    public static final byte COMMAND_DATA_RESULT_BLOOD_PRESSURE = (byte) 0xB1;

    /**
     * 实时气压
     */
    public static final byte COMMAND_DATA_RESULT_PRESSURE = (byte) 0xBC;

    /**
     * 运动心率
     */
    public static final byte COMMAND_DATA_RESULT_SPORT_HR = (byte) 0xB3;

    /**
     * Third name for 0xC7, after the two factory constants.
     */
    public static final byte COMMAND_DEVICE_RSTART = (byte) 0xC7;


    /**
     * 运动公里： 表 - > APP
     */
    public static final byte COMMAND_DATA_RESULT_SPORT_KILOMETER = (byte) 0xB1;

    /**
     * GPS运动轨迹 ： 表 -> APP
     */
    public static final byte COMMAND_DATA_RESULT_SPORT_GPS = (byte) 0xB0;

    /**
     * 0xB2 is also COMMAND_DATA_RESULT_BLOOD_OXYGEN and BLE_KEY_RETURN_FORTHWITH_CURR_BO.
     */
    public static final byte COMMAND_DATA_RESULT_SPORT_STEP = (byte) 0xB2;

    /**
     * 0xB4 has no other name in this class.
     */
    public static final byte COMMAND_DATA_RESULT_SPORT_SWIM = (byte) 0xB4;

    /**
     * Written with an uppercase X; 0XB5 and 0xB5 are the same literal, shared with
     * COMMAND_SPORT_GPS_READ.
     */
    public static final byte COMMAND_DATA_RESULT_SPORT_ALTITUDE = (byte) 0XB5;


    /**
     * 0xB6 is also COMMAND_SPORT_GPS_A.
     */
    public static final byte COMMAND_DATA_RESULT_SPORT_RUNNING_LAPS = (byte) 0XB6;

    /**
     * 历史数据： 表 -> APP
     */
    public static final byte COMMAND_DATA_RESULT_HISTORY_SLEEP = (byte) 0xA2;
    /**
     * The sleep, step, heart rate and sport history results run from 0xA2 to 0xA5 in that order.
     */
    public static final byte COMMAND_DATA_RESULT_HISTORY_STEP = (byte) 0xA3;
    /**
     * 0xA4 is also COMMAND_NOTIFICATION_SEND.
     */
    public static final byte COMMAND_DATA_RESULT_HISTORY_HR = (byte) 0xA4;
    /**
     * 0xA5 is also COMMAND_ENABLE_VIRTUAL_CURRENCY.
     */
    public static final byte COMMAND_DATA_RESULT_HISTORY_SPORT = (byte) 0xA5;

    /**
     * 设备设置返回
     */
    public static final byte COMMAND_DEVICE_RESULT_SETTING = (byte) 0x2f;
    /**
     * The newer setting result sets bit 0x10 on 0x2F, giving 0x3F.
     */
    public static final byte COMMAND_DEVICE_RESULT_SETTING_NEW = (byte) 0x3f;

    /**
     * 同步设备设置
     */
    public static final byte COMMAND_SYNCE_DEVICE_SETTING = (byte) 0x2E;

    /**
     * 0x61 is one above COMMAND_SYNCE_NOTIFI (0x60) and equals COMMAND_RESPONSE_CONTACT_NUMBER.
     */
    public static final byte COMMAND_SYNCE_RESULT_NOTIFI = 0X61;

    /**
     * 0xA0 starts a run up to 0xA5, continued by the GPS cloud track code at 0xA1 and the history
     * results.
     */
    public static final byte COMMAND_SYNCE_DATA = (byte) 0XA0;

    /**
     * 0xA1 has no other name in this class.
     */
    public static final byte COMMAND_GPS_CLOUD_TRACK_SYNCHRONIZATION = (byte) 0XA1;

    /**
     * 设备 --》 手机端
     * 设备基础信息同步通知
     */
    public static final byte COMMAND_SYNCE_NOTIFI = (byte) 0X60;


    /**
     * 久坐提醒设置
     */
    public static final byte COMMAND_REMIND_SENDENTARY_SET = (byte) 0x86;

    /**
     * 喝水提醒设置
     */
    public static final byte COMMAND_REMIND_DRINK_SET = (byte) 0x84;

    /**
     * 开启摄像头
     */
    public static final byte COMMAND_OPEN_CAMERA = 0X46;

    /**
     * 拍照
     */
    public static final byte COMMAND_DEVICE_TAKE_PHOTO = 0X47;

    /**
     * 退出相机
     */
    public static final byte COMMAND_DEVICE_CAMERA_EXIT = 0X48;

    /**
     * 打开相机
     */
    public static final byte COMMAND_DEVICE_CAMERA_OPEN = 0X46;


    /**
     * 版本升级
     */
    public static final byte COMMAND_OTA_ASK_UPGRADE = (byte) 0xC0;
    /**
     * The OTA codes run 0xC0, 0xC1, 0xC2, 0xC3 and then jump to 0xC5. Each of them also names a
     * factory test code.
     */
    public static final byte COMMAND_OTA_RESPONSE_UPGRADE = (byte) 0xC1;
    public static final byte COMMAND_OTA_TRANSMISSION_DATA = (byte) 0xC2;
    public static final byte COMMAND_OTA_RESPONSE_DATA = (byte) 0xC3;
    /**
     * 0xC4, between them, is COMMAND_OTA_UPGRADE_CONTROL, declared further down.
     */
    public static final byte COMMAND_OTA_UPGRADE_STATUS = (byte) 0xC5;

    /**
     * 联系人
     */
    public static final byte COMMAND_SEND_CONTACT = (byte) 0x62;
    /**
     * The response is the send code plus one, 0x62 to 0x63; the number pair is 0x60 and 0x61.
     */
    public static final byte COMMAND_RESPONSE_CONTACT = 0x63;
    public static final byte COMMAND_RESULT_CONTACT_NUMBER = 0x60;
    public static final byte COMMAND_RESPONSE_CONTACT_NUMBER = 0x61;

    /**
     * 紧急联系人（SOS）
     */
    public static final byte COMMAND_SOS_CONTACT = (byte) 0xA3;
    /**
     * The SOS sub-codes run from 0x01 to 0x08. The first six pair each request with an answer one
     * above it, and 0x07 and 0x08 are two dial actions.
     */
    public static final byte GET_COMMAND_SOS_CONTACT_NUMBER = 0x01;
    public static final byte RESPOND_GET_COMMAND_SOS_CONTACT_NUMBER = 0x02;
    public static final byte DELETE_SOS_CONTACT_CONTACT_NUMBER = 0x03;
    public static final byte RESPOND_DELETE_SOS_CONTACT_CONTACT_NUMBER = 0x04;
    public static final byte SEND_SOS_CONTACT_CONTACT_NUMBER = 0x05;
    public static final byte RESPOND_SOS_CONTACT_CONTACT_NUMBER = 0x06;
    public static final byte DIAL_SOS_CONTACT_CALL_NUMBER = 0x07;
    public static final byte DIAL_SOS_CONTACT_EMERGENCY_BELL = 0x08;

    /**
     * 世界时钟
     */
    public static final byte COMMAND_SEND_CONTACT_SETTING_WORLD_CLOCK = 0X10;
    /**
     * The world clock codes pair send and response: 0x10 with 0x11, and 0x12 with 0x13.
     */
    public static final byte COMMAND_RESPONSE_CONTACT_SETTING_WORLD_CLOCK = 0X11;
    public static final byte COMMAND_SEND_CONTACT_WORLD_CLOCK = 0X12;
    public static final byte COMMAND_RESPONSE_CONTACT_WORLD_CLOCK = 0X13;

    /**
     * 音乐控制
     */
    public static final byte COMMAND_MUSIC_CONTROL = (byte) 0xF6;

    /**
     * 查询配对
     */
    public static final byte COMMAND_QUERY_PAIR = 0x01;
    /**
     * The result is the query plus one, the same 0x01 and 0x02 pattern as the dial config and
     * flash start pairs.
     */
    public static final byte COMMAND_RESULT_QUERY_PAIR = 0x02;

    /**
     * 设备参数设置
     */
    public static final byte COMMAND_DEVICE_PARAMETER_SET = (byte) 0x9B;

    /**
     * 升级控制
     */
    public static final byte COMMAND_OTA_UPGRADE_CONTROL = (byte) 0xC4;

    /**
     * 查询表盘配置
     */
    public static final byte COMMAND_QUERY_DIAL_CONFIG = 0X01;
    public static final byte COMMAND_RETURN_DIAL_CONFIG = 0X02;

    /**
     * The flash start and send codes are 0x01 and 0x03, with returns at 0x02 and at 0x04
     * (COMMAND_RETURN_FLASH_SEND, declared later).
     */
    public static final byte COMMAND_FLASH_START = 0X01;
    public static final byte COMMAND_RETURN_FLASH_START = 0X02;
    /**
     * 0xF2 is also COMMAND_SET_VIBRATION_MODE, and 0xF1 below is also
     * COMMAND_GET_DISPLAY_CONFIGURATION_RETURN.
     */
    public static final byte COMMAND_PUSH_MUSIC_INFO = (byte) 0xF2;
    public static final byte COMMAND_PUSH_MUSIC_VOLUME = (byte) 0xF1;
    public static final byte COMMAND_FLASH_SEND = 0X03;

    /**
     * 打开蓝牙
     */
    public static final byte COMMAND_RESULT_OPEN_BT = 0X45;
    /**
     * Send is 0x44 and result 0x45, the same bytes as the pair-device codes.
     */
    public static final byte COMMAND_SEND_OPEN_BT = 0X44;

    /**
     * 设置手势
     */
    public static final byte COMMAND_SET_WRIST_CONTROL = (byte) 0x4A;


    /**
     * The main codes are spread out: 0x02 here, 0x03 to 0x16 further down, and several above 0x7F.
     */
    public static final byte COMMAND_MAIN_SET = (byte) 0x02;

    /**
     * 测试关机
     */
    public static final byte COMMAND_FACTORY_SHUTDOWN = (byte) 0xC5;

    /**
     * checkout = 0x01 获取手表配置返回 COMMAND_RESULT_DEVICE_FUNCTION
     */
    public static final byte COMMAND_QUERY_DEVICE_FUNCTION = 0X40;
    /**
     * The result is the query plus one; 0x40 and 0x41 also name the battery query and result.
     */
    public static final byte COMMAND_RESULT_DEVICE_FUNCTION = 0X41;

    /**
     * 0x00 is shared by BLE_KEY_RETURN_TEMP, BLE_KEY_RETURN_CURR_TEMP, COMMAND_DATA_ID_STATE and
     * COMMAND_DELIVERY_TRACE_DELETE_RESPONSE.
     */
    public static final byte COMMAND_DIAL_STATE = 0X00;
    public static final byte COMMAND_TEMP_SET = 0X06;
    /**
     * One below BLE_KEY_RETURN_TEMP_CONFIG, which is 0x09.
     */
    public static final byte COMMAND_TEMP_CONFIG = 0X08;

    /**
     * 配对设备
     */
    public static final byte COMMAND_PAIR_DEVICE = 0X44;
    public static final byte COMMAND_RESULT_PAIR_DEVICE = 0X45;
    /**
     * A second name for 0x45, with the words swapped; both pair results and COMMAND_RESULT_OPEN_BT
     * compare equal.
     */
    public static final byte COMMAND_RESULT_DEVICE_PAIR = 0X45;
    /**
     * Pair, unbind and unpair use 0x44, 0x43 and 0x42; 0x42 and 0x43 also name the BT state query
     * and result.
     */
    public static final byte COMMAND_UN_PAIR_DEVICE = 0X42;

    /**
     * 查询 FLASH 版本
     */
    public static final byte COMMAND_QUERY_FLASH_VERSION = 0X05;
    /**
     * The return is the query plus one, 0x05 to 0x06.
     */
    public static final byte COMMAND_RETURN_FLASH_VERSION = 0X06;

    public static final byte COMMAND_UNBIND_DEVICE = 0X43;


    /**
     * 设置步长
     */
    public static final byte COMMAND_SET_STEP_LENGTH = 0X34;


    /**
     * 开启或关闭勿扰
     */
    public static final byte COMMAND_NOT_DISTURB_SET = 0X64;

    /**
     * 音乐控制：播放、暂停、上一首、下一首、音量加、音量减
     */
    public static final byte COMMAND_MUSIC_PLAY = 0X04;
    /**
     * Play through volume down run from 0x04 to 0x09 in the order listed, with the phone volume
     * code at 0x0A after them.
     */
    public static final byte COMMAND_MUSIC_PAUSE = 0X05;
    public static final byte COMMAND_MUSIC_PREVIOUS = 0X06;
    public static final byte COMMAND_MUSIC_NEXT = 0X07;
    public static final byte COMMAND_MUSIC_VOLUME_UP = 0X08;
    public static final byte COMMAND_MUSIC_VOLUME_DOWN = 0X09;

    /**
     * 获取手机音量
     */
    public static final byte COMMAND_GET_PHONE_VOLUME = 0X0A;

    /**
     * 心率传感器
     */
    public static final byte COMMAND_SENSOR_HEARTRATA = (byte) 0x99;

    /**
     * 0xB1 is shared with the blood pressure result, the sport kilometer result and the current BP
     * key.
     */
    public static final byte COMMAND_SYNCHRO_SENSOR_DATA = (byte) 0xB1;

    /**
     * 震动设置
     */
    public static final byte COMMAND_GET_VIBRATION_MODE = (byte) 0xF4;
    /**
     * Get and set each answer on the next value: 0xF4 to 0xF5, and 0xF2 to 0xF3.
     */
    public static final byte COMMAND_GET_VIBRATION_MODE_RETURN = (byte) 0xF5;
    public static final byte COMMAND_SET_VIBRATION_MODE = (byte) 0xF2;
    public static final byte COMMAND_SET_VIBRATION_MODE_RETURN = (byte) 0xF3;

    /**
     * 获取蓝牙 3.0 和 spp 的连接状态
     */
    public static final byte COMMAND_GET_LINK_STATUS_OF_BT_AND_SPP = (byte) 0xE5;
    /**
     * The return is 0xE5 plus one.
     */
    public static final byte COMMAND_GET_LINK_STATUS_OF_BT_AND_SPP_RETURN = (byte) 0xE6;

    /**
     * 蓝牙 3.0 开关状态
     */
    public static final byte COMMAND_GET_BLUETOOTH_3_SWITCH_STATUS = (byte) 0xAC;
    /**
     * Get 0xAC returns on 0xAD, and set 0xAE returns on 0xAF; 0xAC is also
     * COMMAND_DATA_RESULT_STEP.
     */
    public static final byte COMMAND_GET_BLUETOOTH_3_SWITCH_STATUS_RETURN = (byte) 0xAD;
    public static final byte COMMAND_SET_BLUETOOTH_3_SWITCH_STATUS = (byte) 0xAE;
    public static final byte COMMAND_SET_BLUETOOTH_3_SWITCH_STATUS_RETURN = (byte) 0xAF;

    /**
     * 屏幕显示配置
     */
    public static final byte COMMAND_GET_DISPLAY_CONFIGURATION = (byte) 0xF0;
    /**
     * The return is 0xF0 plus one; the switch set code 0xEE returns on 0xEF.
     */
    public static final byte COMMAND_GET_DISPLAY_CONFIGURATION_RETURN = (byte) 0xF1;
    public static final byte COMMAND_SET_DISPLAY_SWITCH = (byte) 0xEE;
    public static final byte COMMAND_SET_DISPLAY_SWITCH_RETURN = (byte) 0xEF;

    /**
     * 铃声控制
     */
    public static final byte COMMAND_SET_CONTROL_RING_TONE = (byte) 0xAA;
    /**
     * The ring-tone set and get codes also follow request plus one, and 0xAB here equals
     * COMMAND_DATA_RESULT_HR.
     */
    public static final byte COMMAND_SET_CONTROL_RING_TONE_RETURN = (byte) 0xAB;
    public static final byte COMMAND_GET_OBTAIN_RINGTONE_CONTROL_STATUS = (byte) 0xA8;
    public static final byte COMMAND_GET_OBTAIN_RINGTONE_CONTROL_STATUS_RETURN = (byte) 0xA9;



    /**
     * 文字提醒
     */
    public static final byte COMMAND_TEXT_REMIND_SET = 0x60;
    /**
     * The text reminder codes are 0x60 and 0x62 to 0x65; the set code equals COMMAND_SYNCE_NOTIFI.
     */
    public static final byte COMMAND_TEXT_REMIND_REQUEST = 0x62;
    public static final byte COMMAND_TEXT_REMIND_RETURN = 0x63;
    public static final byte COMMAND_TEXT_REMIND_SUPPORTED_NUMBER = 0x64;
    public static final byte COMMAND_TEXT_REMIND_SUPPORTED_NUMBER_RETURN = 0x65;

    /**
     * 消息通知
     */
    public static final byte COMMAND_NOTIFICATION_SEND = (byte) 0xA4;
    /**
     * Set is 0x29, and the support query 0x2A is answered on 0x2B.
     */
    public static final byte COMMAND_NOTIFICATION_SET = 0x29;
    public static final byte COMMAND_GET_WATCH_NOTIFICATION_SUPPORT = 0x2A;
    public static final byte COMMAND_GET_WATCH_NOTIFICATION_SUPPORT_RETURN = 0x2B;

    /**
     * One above COMMAND_FLASH_SEND, which is 0x03.
     */
    public static final byte COMMAND_RETURN_FLASH_SEND = 0X04;

    /**
     * The main values from here to 0x16 are not in numeric order, and 0x0F, 0x10, 0x11, 0x13 and
     * 0x15 have no constant here.
     */
    public static final byte COMMAND_MAIN_DEVICE = 0X04;

    public static final byte COMMAND_MAIN_REMIND = 0X06;

    public static final byte COMMAND_MAIN_FIND = 0X05;

    public static final byte COMMAND_MAIN_SPORT = 0X07;

    public static final byte COMMAND_MAIN_SLEEP = 0X08;

    public static final byte COMMAND_MAIN_HEART = 0X09;

    public static final byte COMMAND_MAIN_SYNCE = 0X0A;

    public static final byte COMMAND_MAIN_CALIBRATION = 0X0B;

    public static final byte COMMAND_MAIN_FACTORY = 0X0C;

    public static final byte COMMAND_MAIN_PUSH = 0X0D;

    /**
     * Lacks the MAIN prefix but sits at 0x0E inside the main range, right after COMMAND_MAIN_PUSH
     * at 0x0D.
     */
    public static final byte COMMAND_PUSH_DATA = 0X0E;

    public static final byte COMMAND_MAIN_TEMP = 0X12;

    public static final byte COMMAND_MAIN_DIAL = 0X16;

    public static final byte COMMAND_MAIN_SEND_FLASH = 0X14;

    /**
     * 0x03 is the low end of this run; COMMAND_MAIN_SET at 0x02 sits just below it.
     */
    public static final byte COMMAND_MAIN_WATHER = 0X03;

    /**
     * 0x83 as a byte is -125, and equals COMMAND_PERSONAL_SET.
     */
    public static final byte COMMAND_MAIN_PAIR = (byte)0x83;

    /**
     * 自定义表盘
     */
    public static final byte COMMAND_MAIN_CUSTOM_DIAL = (byte)0x80;

    /**
     * Same 0xBA as COMMAND_NEW_SPORT_DATA.
     */
    public static final byte COMMAND_MAIN_IDENTIFICATION = (byte) 0xBA;

    /**
     * 开始运动
     */
    public static final byte COMMAND_MAIN_START_SPORT = (byte) 0x81;

    public static final byte COMMAND_NEW_SPORT_DATA = (byte) 0xBA;


    /**
     * The decimal literal 1 equals 0x01, so it matches the many 0x01 sub-codes by value.
     */
    public static final byte COMMAND_MAIN_UPDATE = 1;


    /**
     * Query 0x01 and return 0x02, mirroring the dial query and set pair.
     */
    public static final byte BLE_KEY_QUERY_TEMP = 0x01;
    public static final byte BLE_KEY_RETURN_TEMP_2 = 0x02;

    /**
     * Both this and BLE_KEY_RETURN_CURR_TEMP hold 0, one written 0X00 and one cast; the cast
     * changes nothing for a value in byte range.
     */
    public static final byte BLE_KEY_RETURN_TEMP = 0X00;

    public static final byte BLE_KEY_RETURN_CURR_TEMP = (byte) 0x00;
    /**
     * 表 -> APP
     */
    public static final byte BLE_KEY_RETURN_CURR_TEMP_3 = 0x03;

    /**
     * One above COMMAND_TEMP_CONFIG, which is 0x08.
     */
    public static final byte BLE_KEY_RETURN_TEMP_CONFIG = 0x09;

    /**
     * 实时血压、血氧
     */
    public static final byte BLE_KEY_RETURN_FORTHWITH_BP = (byte) 0xAD;
    /**
     * The BP and BO keys are 0xAD and 0xAF, and the current ones 0xB1 and 0xB2; each current key
     * matches the blood pressure or oxygen result code.
     */
    public static final byte BLE_KEY_RETURN_FORTHWITH_BO = (byte) 0xAF;
    public static final byte BLE_KEY_RETURN_FORTHWITH_CURR_BP = (byte) 0xB1;
    public static final byte BLE_KEY_RETURN_FORTHWITH_CURR_BO = (byte) 0xB2;


    /**
     * 表盘
     */
    public static final byte COMMAND_DIAL_QUERY = 0x01;
    /**
     * Dial set 0x02 follows the query 0x01; size is 0x06.
     */
    public static final byte COMMAND_DIAL_SET = 0x02;
    public static final byte COMMAND_DIAL_SIZE = 0x06;
    /**
     * Menstruation get 0x47, set 0x46 and return 0x48 match the camera photo, open and exit codes.
     */
    public static final byte COMMAND_GET_MENSTRUATION_PACK = 0x47;
    public static final byte COMMAND_SET_MENSTRUATION_PACK = 0x46;
    public static final byte BLE_KEY_RETURN_MENSTRUATION_PACK = 0x48;

    public static final byte COMMAND_RESULT_SPORT = 0x02;
    /**
     * Current and history pressure are 0xBC and 0xBD; 0xBC is also COMMAND_DATA_RESULT_PRESSURE.
     */
    public static final byte COMMAND_CURR_PRESSURE = (byte) 0XBC;
    public static final byte COMMAND_HISTORY_PRESSURE = (byte) 0XBD;
    public static final byte COMMAND_DATA_QUERY_CURR_DATA = (byte) 0xA6;
    /**
     * The firmware query 0x12 has its result at 0x13, declared a few lines down.
     */
    public static final byte COMMAND_DATA_QUERY_FIRMWARE = 0x12;
    public static final byte COMMAND_DATA_QUERY_BATTERY = 0x40;
    public static final byte COMMAND_DATA_RESULT_BATTERY = 0x41;
    /**
     * 0xAC is -84 as a byte.
     */
    public static final byte COMMAND_DATA_RESULT_STEP = (byte) 0xAC;
    public static final byte COMMAND_DATA_RESULT_TEMP = 0x03;

    public static final byte COMMAND_DATA_RESULT_FIRMWARE = 0x13;
    /**
     * The sport query 0x70 and end 0x72 share values with the active measurement start and stop
     * codes.
     */
    public static final byte COMMAND_DATA_QUERY_SPORT = 0x70;
    public static final byte COMMAND_DATA_RETURN_SPORT_END = (byte) 0x72;
    public static final byte COMMAND_DATA_VISIT_RECEIVE = (byte) 0xE3;
    public static final byte COMMAND_DATA_ID_STATE = 0;
    /**
     * Answer is 3 and reject is 2; 2 is also COMMAND_DATA_ID_ELEMENT, so the value alone does not
     * separate them.
     */
    public static final byte COMMAND_ANSWER_CALL = 3;
    public static final byte COMMAND_REJECT_CALL = 2;
    public static final byte COMMAND_DATA_ID_MESSAGE = 1;
    public static final byte COMMAND_DATA_ID_ELEMENT = 2;

    /**
     * -1 is 0xFF as a byte; it is the only constant here written as a negative decimal.
     */
    public static final byte COMMAND_OPEN_SENSOR = -1;

    public static final byte COMMAND_QUERY_BT_STATE = 0x42;
    public static final byte COMMAND_RESULT_BT_STATE = 0x43;
    /**
     * 0x50 sits just below COMMAND_FIND_PHONE at 0x51.
     */
    public static final byte COMMAND_FIND_DEVICE = (byte) 0x50;

    /**
     * Sport details 0xAA, new 0xAB and triathlon 0xAC each reuse a ring-tone or Bluetooth 3.0
     * code.
     */
    public static final byte COMMAND_DATA_RESULT_SPORT_DETAILS = (byte) 0xAA;
    public static final byte COMMAND_DATA_RESULT_SPORT_DETAILS_NEW = (byte) 0xAB;
    public static final byte COMMAND_DATA_RESULT_SPORT_DETAILS_TRIATHLON_NEW = (byte) 0xAC;
    /**
     * 0xF5 equals COMMAND_GET_VIBRATION_MODE_RETURN.
     */
    public static final byte COMMAND_CAMERA_CONTROL = (byte) 0xF5;

    /**
     * 标记点和轨迹点
     */
    public static final byte COMMAND_MARK_POINT_AND_TRACK_POINT_GET = 0x03;
    /**
     * The track codes answer on the next value: 0x01 and 0x02, 0x03 and 0x04, 0x05 and 0x06, and
     * 0x09 and 0x0A.
     */
    public static final byte COMMAND_MARK_POINT_AND_TRACK_POINT_RESPONSE = 0x04;

    /**
     * get or read track info when ble connect first time or use app read track
     */
    public static final byte COMMAND_LOCAL_TRACK_INFORMATION = 0x01;
    public static final byte COMMAND_LOCAL_TRACK_INFORMATION_RESPONSE = 0x02;

    /**
     * send cloud trace file name
     */
    public static final byte COMMAND_SEND_CLOUD_TRACE_FILE_NAME = 0x09;
    public static final byte COMMAND_SEND_CLOUD_TRACE_FILE_NAME_RESPONSE = 0x0A;

    /**
     * trace delete response
     */
    public static final byte COMMAND_DELIVERY_TRACE_DELETE_RESPONSE = 0x00;

    /**
     * Delivery markers
     */
    public static final byte COMMAND_DELIVERY_MARKER = 0x05;
    public static final byte COMMAND_DELIVERY_MARKER_RESPONSE = 0x06;
    /**
     * Delete is 0x07, while its response, declared above, is 0x00, so it does not follow the
     * plus-one pattern of the other track codes.
     */
    public static final byte COMMAND_DELIVERY_TRACE_DELETE = 0x07;


    /**
     * data keys
     */
    public static final String DATA_DISTANCE = "DATA_DISTANCE";
    /**
     * Each key's text equals its constant's name; for example DATA_CALORIE holds "DATA_CALORIE",
     * so all keys are distinct strings.
     */
    public static final String DATA_CALORIE = "DATA_CALORIE";
    public static final String DATA_STEP = "DATA_STEP";
    public static final String DATA_BATTERY = "DATA_BATTERY";
    public static final String DATA_BATTERY_STATE = "DATA_BATTERY_STATE";
    public static final String DATA_USER_AGE = "DATA_USER_AGE";
    public static final String DATA_USER_HEIGHT = "DATA_USER_HEIGHT";
    public static final String DATA_USER_WEIGHT = "DATA_USER_WEIGHT";
    public static final String DATA_USER_GENDER = "DATA_USER_GENDER";
    public static final String DATA_USER_GOAL_STEP = "DATA_USER_GOAL_STEP";
    public static final String DATA_USER_GOAL_MODEL = "DATA_USER_GOAL_MODEL";

    /**
     * Declared out of order. Sorted, they run from 0x01 sleep to 0x05 BP, then 0x07 BO and 0x08
     * PR, and 0x06 has no constant here.
     */
    public static final byte DATA_TYPE_HR = 0x02;
    public static final byte DATA_TYPE_STEP = 0x03;
    public static final byte DATA_TYPE_BP = 0x05;
    public static final byte DATA_TYPE_PR = 0x08;
    public static final byte DATA_TYPE_BO = 0x07;
    public static final byte DATA_TYPE_SLEEP = 0x01;
    public static final byte DATA_TYPE_SPORT = 0x04;

    /**
     * 语言代码
     */
    public static final byte  LANGUAGE_CODE_zh = 0;
    /**
     * Codes 0 to 10 are consecutive; 11 to 13 have no constant here, and the list resumes at 14.
     */
    public static final byte  LANGUAGE_CODE_en = 1;
    public static final byte  LANGUAGE_CODE_ru = 2;
    public static final byte  LANGUAGE_CODE_es = 3;
    public static final byte  LANGUAGE_CODE_de = 4;
    public static final byte  LANGUAGE_CODE_it = 5;
    public static final byte  LANGUAGE_CODE_fr = 6;
    public static final byte  LANGUAGE_CODE_pt = 7;
    public static final byte  LANGUAGE_CODE_pl = 8;
    public static final byte  LANGUAGE_CODE_nl = 9;
    public static final byte  LANGUAGE_CODE_el = 10;
    public static final byte  LANGUAGE_CODE_tr = 14;
    public static final byte  LANGUAGE_CODE_ro = 15;
    public static final byte  LANGUAGE_CODE_da = 16;
    public static final byte  LANGUAGE_CODE_sr = 17;
    public static final byte  LANGUAGE_CODE_sv = 18;
    public static final byte  LANGUAGE_CODE_cz = 19;
    public static final byte  LANGUAGE_CODE_sk = 20;
    public static final byte  LANGUAGE_CODE_hu = 21;
    public static final byte  LANGUAGE_CODE_ar = 22;
    /**
     * UNKNOW is 23 but th is 24, so the unknown code is not the largest value and cannot serve as
     * an upper bound.
     */
    public static final byte  LANGUAGE_CODE_UNKNOW = 23;
    public static final byte  LANGUAGE_CODE_th = 24;

    //a) 开始主动测量：
    public static final byte COMMAND_ENABLE_WATCH_ACTIVE_MEASUREMENT_SETTINGS = (byte)0x70;
    //b) 主动测量设置返回：
    public static final byte COMMAND_ENABLE_WATCH_ACTIVE_MEASUREMENT_SETTINGS_RETURN = (byte)0x71;
    //c) 停止主动测量：
    public static final byte COMMAND_ENABLE_WATCH_ACTIVE_MEASUREMENT_SETTINGS_OFF = (byte)0x72;

    /**
     * 虚拟货币
     */
    public static final byte COMMAND_ENABLE_VIRTUAL_CURRENCY = (byte)0xa5;

    //a) 进入手表的市场页面：
    public static final byte COMMAND_ENABLE_VIRTUAL_ENTER_MARKET_PAGE_YOUR_WATCH = (byte)0x01;
    //b) 发送货币详情：
    public static final byte COMMAND_ENABLE_SEND_CURRENCY_DETAILS = (byte)0x02;
}
