/*
 * Turns incoming device packets into maps, arrays, beans and plain values and hands each result to
 * an IReceiveListener. parseCommand first passes every packet through unpackFrame, which strips an
 * 8-byte header that starts with 0xba, joins continuation packets until the declared length is
 * reached, and checks the payload with checksum. The payload is then routed on its first byte and
 * then on its third byte (Key). Multi-part sport transfers under Key 0xBA are collected in
 * resultCalc and, once the last part arrives, walked item by item by parseSportPacket through the
 * shared itemBegin cursor and baseMap. An instance keeps state between calls, so it must see one
 * device's packets in arrival order; resetTask, posted on a Handler, clears pending frame state
 * after one quiet second.
 */
package app.watch.protocol;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.bluetooth.BleLogger;
import app.ota.OtaManager;

import com.dradanor.oplayerlib.bean.HeartRateBean;
import com.dradanor.oplayerlib.bean.MilestoneBean;
import com.dradanor.oplayerlib.bean.RemindBean;
import com.dradanor.oplayerlib.bean.ReturnCallBTState;
import com.dradanor.oplayerlib.bean.ReturnCustomDialInfo;
import com.dradanor.oplayerlib.bean.ReturnDial;
import com.dradanor.oplayerlib.bean.ReturnDialSize;
import com.dradanor.oplayerlib.bean.ReturnDialStateInfo;
import com.dradanor.oplayerlib.bean.StepBean;
import com.dradanor.oplayerlib.bean.StepModel;
import com.dradanor.oplayerlib.bean.SwimBean;
import com.dradanor.oplayerlib.callback.IReceiveListener;
import com.dradanor.oplayerlib.sdk.FundoCommandManager;
import com.dradanor.oplayerlib.utils.DateTools;
import com.dradanor.oplayerlib.utils.KotlinUtil;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据处理基本类
 */

public class DataParser {

    public Context context = null;
    public IReceiveListener listener = null;
    /**
     * Replaced with a fresh map for each battery reading and each current-step reading before
     * being passed to the listener, so a map already delivered is not changed by later frames.
     */
    public HashMap<String, Object> detailsMap = null;

    /**
     * Cursor into resultCalc while a finished sport transfer is walked: it holds the index of the
     * last byte consumed, so the caller's pre-increment lands on the next item tag. hasBytes
     * measures remaining bytes from here.
     */
    public int itemBegin = 0;
    /**
     * Collects the parts of a Key 0xBA transfer. Null means no transfer is in progress; it is set
     * back to null only after the part whose continuation flag is zero has been parsed.
     */
    public byte[] resultCalc = null;

    /**
     * Counts 0xAA base items in the current transfer; from the second one on, each new base item
     * first moves the previous baseMap into the result list.
     */
    public int sportCount = 0;
    /**
     * Session record under construction: a 0xAA item writes its summary fields and the 0xB0 to
     * 0xB4 items append lists under their own keys. It is swapped for a new map whenever it is
     * moved into a result list.
     */
    public HashMap<String, Object> baseMap = new HashMap<>();

    /**
     * The instance initializer runs before this body and builds the Handler with no arguments, so
     * a parser must be created on a thread that has a Looper.
     */
    public DataParser(Context context) {
        this.context = context;
    }

    /**
     * Picks one of two TypeConversion checksum routines depending on whether KotlinUtil reports
     * version 0; unpackFrame compares the result over the payload with the value carried in header
     * bytes 4 and 5.
     */
    public static int checksum(byte[] datas) {
        if (KotlinUtil.Companion.getVersion() == 0) {
            return TypeConversion.getCheck(datas);
        } else {
            return TypeConversion.getCheck2(datas);
        }
    }

    /**
     * Handles one received packet. After unpackFrame the payload layout used throughout is: byte 0
     * selects the command group, byte 2 is the Key, and values start at byte 5. Each group below
     * returns once handled, and groups not matched fall through to the final Key switch. Most
     * cases check the length before indexing, so short payloads are ignored instead of throwing.
     */
    public void parseCommand(byte[] data, IReceiveListener listener) {
        SlogLib.d("蓝牙原始数据：" + TypeConversion.bin2HexStrNoSpace(data));
        // Null comes back while a multi-packet frame is still incomplete, on a checksum mismatch,
        // or for a packet that is neither a frame start nor an expected continuation; nothing is
        // reported then.
        data = unpackFrame(data);
        // Five bytes are the least that allows reading Key at index 2 and reaching the value area
        // at index 5.
        if (data == null || data.length < 5) {
            return;
        }
        // Key is the payload's third byte; groups below switch on it after matching the first
        // byte.
        byte Key = data[2];
        SlogLib.d("commandParse 接收数据  " + TypeConversion.bin2HexStrNoSpace(data));
        SlogLib.d("commandParse 接收数据  data[0] " + data[2] + "=72=" + listener);
        // No return follows this handoff, so the payload also passes the group checks below and
        // ends in the final Key switch, where a matching Key still triggers a callback.
        if (data[0] == (byte) 0x01) {
            OtaManager.getInstance().handleResponse(data);
        }
        if (data[0] == (byte) 0x83) { //配对
            SlogLib.d("配对指令返回");
            switch (Key) {
                case 0x01:
                    SlogLib.d("原数据返回代表不支持配对指令");
                    // In this case the listener receives a Boolean rather than a map.
                    listener.onReceiveData(data[0], Key, true);
                    break;
                case 0x02:
                    // Eleven bytes keep the substring calls in range: with two hex characters per
                    // byte, 11 bytes give 22 characters, 12 remain after dropping the first 10,
                    // uuid takes all 12 and mac is empty.
                    if (data.length < 11) break;
                    SlogLib.d("commandParse 配对  " + TypeConversion.bin2HexStrNoSpace(data));
                    String sn = TypeConversion.bin2HexStrNoSpace(data);
                    // Dropping ten characters skips the five bytes before the value area, so uuid
                    // covers the six bytes at indexes 5 to 10 and mac everything from index 11 on.
                    sn = sn.substring(10);
                    String uuid = sn.substring(0, 12);
                    String mac = sn.substring(12);
                    Map<String, Object> resultMap = new HashMap<>();
                    // The comparison holds only when exactly twelve bytes follow the header and
                    // all are zero; any longer payload makes isNeedPair false even if it is
                    // zero-filled.
                    if (sn.equals("000000000000000000000000")) {
                        resultMap.put("isNeedPair", true);
                    } else {
                        resultMap.put("isNeedPair", false);
                    }
                    resultMap.put("mac", mac);
                    resultMap.put("uuid", uuid);
                    listener.onReceiveData(data[0], Key, resultMap);
                    break;
                default:
                    SlogLib.d("commandParse 配对未知指令  " + TypeConversion.bin2HexStrNoSpace(data));
                    break;
            }
            return;
        }

        // Group 0x04 has no default case, so Keys not listed produce no callback.
        if (data[0] == (byte) 0x04) {
            switch (Key) {
                case 0x41: //电量
                    if (data.length < 7) break;
                    this.detailsMap = new HashMap<>();
                    // Both values are signed bytes widened to int, so a raw 0xFF arrives as -1.
                    this.detailsMap.put("DATA_BATTERY", (int) data[5]);
                    this.detailsMap.put("DATA_BATTERY_STATE", (int) data[6]);
                    listener.onReceiveData(data[0], Key, detailsMap);
                    break;


                case 0x45:
                    if (data.length < 6) break;
                    SlogLib.d("是否配对成功 " + data[5]);
                    // True only when the status byte is zero.
                    listener.onReceiveData(data[0], Key, data[5] == 0);
                    break;
                case 0x46: //打开相机
                    listener.onReceiveData(data[0], Key, "open camera");
                    break;
                case 0x47: //拍照
                    listener.onReceiveData(data[0], Key, "take Photo");
                    break;
                case 0x48: //退出相机
                    listener.onReceiveData(data[0], Key, "exit camera");
                    break;
                case 0x43:
                    if (data.length >= 6) {
                        listener.onReceiveData(data[0], Key, data[5] == 0);
                    }
                    break;
                case 0x61:  //联系人总数
                    if (data.length < 6) break;
                    // data[5] is read as a signed byte, so counts above 127 come out negative.
                    int size = data[5];
                    SlogLib.e("联系人总数： contanct = " + size);
                    Map<String, Object> map = new HashMap<>();
                    if (data.length > 6) {
                        // When the optional byte at index 6 is present it is also stored in the
                        // shared command manager before the listener is called, so code reacting
                        // to the callback already sees the new limit.
                        int singleMaximum = data[6];
                        map.put("totalContact", size);
                        map.put("singleMaximum", singleMaximum);
                        FundoCommandManager.getInstance().setSingleMaximum((byte) singleMaximum);
                        listener.onReceiveData(data[0], Key, map);
                    } else {
                        map.put("totalContact", size);
                        listener.onReceiveData(data[0], Key, map);
                    }
                    break;
                case 0x63: //同步联系人
                    if (data.length < 6) break;
                    int num = data[5];
                    SlogLib.e("联系人同步响应 " + num);
                    listener.onReceiveData(data[0], Key, num);
                    break;
            }
            return;
        }
        if (data[0] == (byte) 0x02) {
            // Key 0x48 is handled ahead of the switch and returns at once; the listener gets ten
            // Integers copied in order from bytes 5 to 14.
            if (Key == 0x48) {
                if (data.length < 15) return;
                SlogLib.d("生理周期返回 =" + TypeConversion.bin2HexStrNoSpace(data) + "=" + data[0] + "=" + data[1] + "=" + data[2]);
                listener.onReceiveData((byte) 0x02, (byte) 0x48, new Object[]{(int) data[5], (int) data[6], (int) data[7], (int) data[8], (int) data[9], (int) data[10], (int) data[11], (int) data[12], (int) data[13], (int) data[14]});
                SlogLib.d("生理周期返回===" + "{}" + data[5] + "=" + data[11] + "=" + data[12] + "=" + data[13] + "=" + data[14]);
                return;
            }
            switch (Key) {
                case 0x41:
                    SlogLib.d("设备功能返回：" + TypeConversion.bin2HexStr(data));
                    if (data.length >= 9) {
                        byte[] function = new byte[4];
                        System.arraycopy(data, 5, function, 0, 4);
                        // The four bytes at indexes 5 to 8 are combined by bytes2IntBig into one
                        // int that is passed on unchanged.
                        int functionValue = TypeConversion.bytes2IntBig(function);
                        listener.onReceiveData(data[0], Key, functionValue);
                    }
                    break;
                case 0x43:
                    // Layout: status at 5, six address bytes at 6 to 11, and any remaining bytes
                    // form the name; a 12-byte payload yields an empty name array.
                    if (data.length >= 12) {
                        byte alert = data[5];
                        byte[] mac = new byte[6];
                        System.arraycopy(data, 6, mac, 0, 6);
                        byte[] name = new byte[data.length - 12];
                        System.arraycopy(data, 12, name, 0, name.length);
                        String names = TypeConversion.bytesToString(name);
                        ReturnCallBTState cbts = new ReturnCallBTState();
                        cbts.setCallBTState(alert);
                        cbts.setCallBTName(names);
                        cbts.setAddressBytes(mac);
                        listener.onReceiveData(data[0], Key, cbts);
                    }
                    break;
                case 0x45:
                    if (data.length >= 6) {
                        listener.onReceiveData(data[0], Key, (int) data[5]);
                    }
                    break;

                case 0x2F: //读取系统配置
                    // The configuration block is 74 bytes long starting at index 5, so 79 bytes
                    // are the minimum; payloads of 80 and 86 bytes carry extra trailing bytes
                    // handled near the end of this case.
                    if (data.length < 79) break;
                    SlogLib.d("读取系统返回  \n " + TypeConversion.bin2HexStr(data));

                    byte[] dnd = new byte[25];
                    byte[] sit = new byte[8]; //久坐提醒
                    byte[] aboutMe = new byte[8];

                    byte[] outDoor = new byte[1];

                    byte[] presetTime = new byte[5];
                    byte[] sleep = new byte[6];
                    byte[] languageAndLoading = new byte[4];
                    byte[] findPhone = new byte[8];
                    byte[] camera = new byte[2];
                    byte[] unit = new byte[4];
                    byte[] brightness = new byte[3];

                    byte[] cameraExternal = new byte[1];
                    byte[] xDialInfo = new byte[6];


                    // Offsets follow from the block sizes: 5+25=30, 30+8=38, 38+8=46, 46+1=47,
                    // 47+5=52, 52+6=58, 58+4=62, 62+8=70, 70+2=72, 72+4=76, 76+3=79. Changing one
                    // block size shifts every later offset.
                    System.arraycopy(data, 5, dnd, 0, 25);
                    System.arraycopy(data, 30, sit, 0, 8);
                    System.arraycopy(data, 38, aboutMe, 0, 8);

                    System.arraycopy(data, 46, outDoor, 0, 1);

                    System.arraycopy(data, 47, presetTime, 0, 5);
                    System.arraycopy(data, 52, sleep, 0, 6);
                    System.arraycopy(data, 58, languageAndLoading, 0, 4);
                    System.arraycopy(data, 62, findPhone, 0, 8);
                    System.arraycopy(data, 70, camera, 0, 2);
                    System.arraycopy(data, 72, unit, 0, 4);
                    System.arraycopy(data, 76, brightness, 0, 3);

                    List<RemindBean> alarmsList = new ArrayList<>();
                    // The 25-byte block is read as five 5-byte alarm entries: hour, minute, repeat
                    // mask, label, and an on flag that counts as on only when it equals 1.
                    for (int i = 0; i < dnd.length; i += 5) {
                        String binStr = TypeConversion.byte2BinStr(dnd[i + 2]);
                        StringBuilder stringBuilder = new StringBuilder(binStr);
                        // The binary string is reversed and then reordered so its seventh
                        // character moves to the front; the substring calls need at least seven
                        // characters. Tracing "01000001": the reversal gives "10000010", bit0 is
                        // "1", bits 1 to 5 are "0" and bit6 is "1", so buffer becomes "1100000"
                        // and the stored repeat string is "11000000" after the appended "0".
                        String repeatStr = stringBuilder.reverse().toString();
                        String bit0 = repeatStr.substring(0, 1);
                        String bit1 = repeatStr.substring(1, 2);
                        String bit2 = repeatStr.substring(2, 3);
                        String bit3 = repeatStr.substring(3, 4);
                        String bit4 = repeatStr.substring(4, 5);
                        String bit5 = repeatStr.substring(5, 6);
                        String bit6 = repeatStr.substring(6, 7);

                        SlogLib.d("---   repeatStr  " + repeatStr);
                        StringBuilder buffer = new StringBuilder();
                        buffer.append(bit6).append(bit0).append(bit1).append(bit2).append(bit3).append(bit4).append(bit5);

                        RemindBean ab = new RemindBean();
                        ab.setHour(dnd[i]);
                        ab.setMinute(dnd[i + 1]);
                        SlogLib.d("---   stringBuilder.toString()  " + buffer.toString());

                        ab.setRepeat(buffer.toString() + "0");
                        ab.setLabel(dnd[i + 3]);
                        ab.setOpen(dnd[i + 4] == 1);
                        alarmsList.add(ab);
                    }

                    // The repeat value here is kept as the raw string from byte2BinStr, without
                    // the reordering the alarm entries get; the two 2-byte values go through
                    // byteArr2int.
                    Map<String, Object> sitRemind = new HashMap<>();  //久坐
                    sitRemind.put("enable", sit[0] == (byte) 0x01);
                    sitRemind.put("start", (int) sit[1]);
                    sitRemind.put("end", (int) sit[2]);
                    sitRemind.put("repeat", TypeConversion.byte2BinStr(sit[3]));
                    sitRemind.put("time", TypeConversion.byteArr2int(new byte[]{sit[4], sit[5]}));
                    sitRemind.put("threshold", TypeConversion.byteArr2int(new byte[]{sit[6], sit[7]}));
                    SlogLib.d("久坐提醒 接收 " + sitRemind.toString());

                    Map<String, Object> aboutMeMap = new HashMap<>();
                    aboutMeMap.put("sex", (int) aboutMe[0]);
                    aboutMeMap.put("age", (int) aboutMe[1]);
                    aboutMeMap.put("height", TypeConversion.byteArr2int(new byte[]{aboutMe[2]}));
                    aboutMeMap.put("weight", TypeConversion.byteArr2int(new byte[]{aboutMe[3]}));
                    // Height and weight each go through byteArr2int with a single byte, while the
                    // goal combines the three bytes at positions 4 to 6 of the block.
                    aboutMeMap.put("goal", TypeConversion.byteArr2int(new byte[]{aboutMe[4], aboutMe[5], aboutMe[6]})); //目标

                    int outDoorInt = outDoor[0];


                    Map<String, Object> sleepTime = new HashMap<>();
                    // This map, the next one and the find-phone map share one shape: an enable
                    // flag true only for 0x01, then start and end hour and minute.
                    sleepTime.put("enable", presetTime[0] == (byte) 0x01);
                    sleepTime.put("startHour", (int) presetTime[1]);
                    sleepTime.put("startMin", (int) presetTime[2]);
                    sleepTime.put("endHour", (int) presetTime[3]);
                    sleepTime.put("endMin", (int) presetTime[4]);

                    Map<String, Object> sleepRemind = new HashMap<>();
                    sleepRemind.put("enable", sleep[0] == (byte) 0x01);
                    sleepRemind.put("startHour", (int) sleep[1]);
                    sleepRemind.put("startMin", (int) sleep[2]);
                    sleepRemind.put("endHour", (int) sleep[3]);
                    sleepRemind.put("endMin", (int) sleep[4]);
                    sleepRemind.put("interval", (int) sleep[5]);

                    Map<String, Object> languageOption = new HashMap<>();  //语言设置
                    languageOption.put("language", (int) languageAndLoading[0]);
                    languageOption.put("hour", (int) languageAndLoading[1]);
                    languageOption.put("screen", (int) languageAndLoading[2]);
                    languageOption.put("pair", (int) languageAndLoading[3]);

                    Map<String, Object> findPhoneMap = new HashMap<>();
                    findPhoneMap.put("enable", findPhone[0] == (byte) 0x01);
                    findPhoneMap.put("startHour", (int) findPhone[1]);
                    findPhoneMap.put("startMin", (int) findPhone[2]);
                    findPhoneMap.put("endHour", (int) findPhone[3]);
                    findPhoneMap.put("endMin", (int) findPhone[4]);
                    findPhoneMap.put("repeat", TypeConversion.byte2BinStr(findPhone[5]));
                    findPhoneMap.put("interval", TypeConversion.byteArr2int(new byte[]{findPhone[6], findPhone[7]}));

                    // unitInt combines the first three unit bytes into one int.
                    int unitInt = TypeConversion.byteArr2int(new byte[]{unit[0], unit[1], unit[2]});

                    Map<String, Object> brightnessMap = new HashMap<>();
                    brightnessMap.put("hand", (int) brightness[0]);
                    brightnessMap.put("raise", brightness[1] == (byte) 0x01);
                    brightnessMap.put("wrist", brightness[2] == (byte) 0x01);

                    // Positions in this array are what the listener relies on: 0 alarms, 1 sitting
                    // reminder, 2 personal data, 3 the outDoor value, 4 and 5 the two sleep maps,
                    // 6 language, 7 find-phone, 8 units, 9 brightness, 10 and 11 optional trailing
                    // bytes, and 12 null.
                    Object[] objects = new Object[]{alarmsList, sitRemind, aboutMeMap, outDoorInt
                            , sleepTime, sleepRemind, languageOption, findPhoneMap, unitInt, brightnessMap, null, null, null};
                    // Only the exact lengths 80 and 86 fill the optional slots; a 79-byte payload
                    // and every other length leave slots 10 and 11 null.
                    if (data.length == 80) {
                        System.arraycopy(data, 79, cameraExternal, 0, 1);
                        objects[10] = cameraExternal;
                    } else if (data.length == 86) {
                        System.arraycopy(data, 79, cameraExternal, 0, 1);
                        System.arraycopy(data, 80, xDialInfo, 0, 6);
                        objects[10] = cameraExternal;
                        objects[11] = xDialInfo;
                        objects[12] = null;
                    }

                    // data[2] is the same byte as Key.
                    listener.onReceiveData(data[0], data[2], objects);
                    break;
                default:
                    // Any other Key in group 0x02 gets a fixed marker string instead of decoded
                    // values.
                    listener.onReceiveData(data[0], Key, "COMMAND_MAIN_SET");
                    break;
            }
            return;
        }

        // Group 0x12 gives no callback for unlisted Keys or payloads too short for their case.
        if (data[0] == 0x12) { //体温
            BleLogger.logWithValue("体温主数据  ", Key);
            switch (Key) {
                case 0x02:
                    // Date bytes sit at 5 to 7 and byte 8 is skipped; readings start at index 9 in
                    // 4-byte groups of hour, minute, whole part and fractional part.
                    if (data.length >= 9) {
                        int year = data[5] + 2000;
                        int month = data[6];
                        int day = data[7];
                        int index = 0;
                        byte[] temMap = new byte[data.length - 9];
                        System.arraycopy(data, 9, temMap, 0, data.length - 9);
                        int len = temMap.length;
                        List<Map<String, Object>> list = new ArrayList<>();
                        // With fewer than four reading bytes the method returns without calling
                        // the listener.
                        if (len < 4) {
                            SlogLib.d("体温不完整  " + temMap);
                            return;
                        }
                        for (int i = index; i < len; i += 4) {
                            // A trailing group shorter than four bytes is dropped: with 10 reading
                            // bytes, groups at 0 and 4 are read and the bytes at 8 and 9 are
                            // ignored.
                            if (len >= i + 4) {
                                int hour = temMap[i];
                                int minute = temMap[i + 1];
                                StringBuilder sb = new StringBuilder();
                                sb.append(year).append("-").append(month).append("-").append(day).append(" ").append(hour).append(":").append(minute);
                                int temp = temMap[i + 2];
                                int temp1 = temMap[i + 3];
                                SlogLib.d("体温数据回调时间  " + sb.toString());
                                Date date = DateTools.str2Date(sb.toString(), "yyyy-MM-dd HH:mm");

                                Map<String, Object> map = new HashMap<>();
                                map.put("timestamp", date.getTime());
                                // The temperature is built by joining the two bytes as text, so 36
                                // and 5 give 36.5 while 36 and 12 give 36.12; the second byte is
                                // not a fixed tenths digit.
                                map.put("temperature", Double.parseDouble(temp + "." + temp1));
                                list.add(map);
                                SlogLib.d("体温数据回调 1 " + map.toString());
                            }
                        }
                        SlogLib.d("体温数据回调 " + list.toString());
                        listener.onReceiveData(data[0], Key, list);
                    }
                    break;
                case 0x03:
                    if (data.length < 7) break;
                    int bigData = data[5];
                    int smallData = data[6];
                    // Same text joining as the history readings: whole part from byte 5, fraction
                    // digits from byte 6.
                    double tem = Double.parseDouble((bigData + "." + smallData));
                    listener.onReceiveData(data[0], Key, tem);
                    break;
                case 0x09:
                    if (data.length < 11) break;
                    SlogLib.d("体温配置返回   " + data[5]);
                    SlogLib.d("体温配置返回   " + data[6]);
                    SlogLib.d("体温配置返回   " + data[7]);
                    SlogLib.d("体温配置返回   " + data[8]);
                    SlogLib.d("体温配置返回   " + data[9]);
                    SlogLib.d("体温配置返回   " + data[10]);
                    boolean enable = data[5] == 0x01;
                    // Unlike most maps in this class, these values are stored as boxed Byte rather
                    // than Integer, because the bytes are put without a cast.
                    Map<String, Object> temMap = new HashMap<>();
                    temMap.put("enable", enable);
                    temMap.put("startHour", data[6]);
                    temMap.put("startMin", data[7]);
                    temMap.put("endHour", data[8]);
                    temMap.put("endMin", data[9]);
                    temMap.put("interval", data[10]);
                    SlogLib.d("体温数据配置回调 " + temMap.toString());
                    listener.onReceiveData(data[0], Key, temMap);
                    break;
            }
            return;
        }

        if (data[0] == 0x16) { //表盘
            BleLogger.logWithValue("表盘数据  ", Key);
            switch (Key) {
                case 0x02:
                    // parseDial returns null for payloads shorter than 7 bytes, and that null is
                    // passed to the listener as it is.
                    ReturnDial dial = parseDial(data);
                    listener.onReceiveData(data[0], Key, dial);
                    break;
                case 0x06:
                    // Only a payload of exactly six bytes is reported; the value is read unsigned,
                    // so 0xFF gives 255.
                    if (data.length == 6){
                        int num = data[5] & 0xFF;
                        listener.onReceiveData(data[0], Key, num);
                    }
                    break;

            }
            return;
        }

        // Apart from Keys 0x02 and 0x07, this group ignores any values and reports only a marker
        // string per Key.
        if (data[0] == (byte) 0x81) { //投屏运动
            switch (Key) {
                case 0x02:
                case 0x07:
                    // Keys 0x02 and 0x07 share this branch: a payload with a value byte yields
                    // true only when that byte is 1, and a bare 5-byte payload yields the marker
                    // string.
                    if (data.length > 5) {
                        listener.onReceiveData(data[0], Key, data[5] == 1);
                        break;
                    }
                    listener.onReceiveData(data[0], Key, "start sport");
                    break;
                case 0x04:
                    listener.onReceiveData(data[0], Key, "pause sport");
                    break;
                case 0x05:
                    listener.onReceiveData(data[0], Key, "pause sport response");
                    break;
                case 0x06:
                    listener.onReceiveData(data[0], Key, "restart sport");
                    break;
                case 0x08:
                    listener.onReceiveData(data[0], Key, "end sport");
                    break;
                case 0x09:
                    listener.onReceiveData(data[0], Key, "end sport response");
                    break;
                default:
                    BleLogger.logWithValue("投屏运动 未知Key ", Key);
                    break;
            }
            return;
        }

        if (data[0] == 0x14) {
            switch (Key) {
                case 0x02: {
                    if (data.length < 11) break;
                    // Mode at 5, a 4-byte value at 6 to 9 combined by byteArrayToInt, and a flag
                    // true only for 1; the listener gets them as a three-element array.
                    int mode = data[5];
                    int value = TypeConversion.byteArrayToInt(new byte[]{data[6], data[7], data[8], data[9]});
                    boolean flag = data[10] == 1;
                    Object[] objects = new Object[]{mode, value, flag};
                    listener.onReceiveData(data[0], Key, objects);
                    break;
                }
                case 0x04: {
                    if (data.length < 10) break;
                    // Two 2-byte values at 5 and 6 and at 7 and 8, plus a flag at 9, delivered in
                    // the same three-element shape as Key 0x02.
                    int firstValue = TypeConversion.byteArr2int(new byte[]{data[5], data[6]});
                    int secondValue = TypeConversion.byteArr2int(new byte[]{data[7], data[8]});
                    boolean flag = data[9] == 1;
                    Object[] objects = new Object[]{firstValue, secondValue, flag};
                    listener.onReceiveData(data[0], Key, objects);
                    break;
                }
                case 0x06:
                    if (data.length >= 10) {
                        TypeConversion.byteArrayToInt(new byte[]{data[6], data[7], data[8], data[9]});
                    }
                    break;
            }
            return;
        }

        if (data[0] == 0x0d) { //音乐控制
            switch (Key) {
                case 0x4A:
                    // The count byte is read unsigned and the two flags are true only when equal
                    // to 1; the map keys match those of the brightness map in the configuration
                    // payload.
                    if (data.length >= 8) {
                        int num = data[5] & 0xFF;
                        boolean adopt = (data[6] == 1);
                        boolean isHandup = (data[7] == 1);
                        Map<String, Object> resultM = new HashMap<>();
                        resultM.put("hand", num);
                        resultM.put("raise", adopt);
                        resultM.put("wrist", isHandup);
                        listener.onReceiveData(data[0], Key, resultM);
                    }
                    break;
                default:
                    // Any other Key in this group produces only a marker string.
                    listener.onReceiveData(data[0], Key, "music control");
                    break;
            }
            return;
        }

        // 其他主命令按 Key 区分
        switch (Key) {
            // Reached for every first byte not handled above, including 0x01 payloads after their
            // handoff; these cases switch on Key alone.
            case (byte) 0xAB:
                if (data.length > 5) {
                    listener.onReceiveData(data[0], Key, (int) data[5]);
                }
                break;
            // No length check precedes the reads; an out-of-range index is caught below. Values
            // decoded before the failure are kept: a 13-byte payload keeps step and calorie and
            // reports distance as 0, 9 to 12 bytes keep only step, and fewer than 9 report 0 for
            // all three.
            case (byte) 0xAC: { //当前步数
                float calorie = 0.0F;
                int step = 0;
                float distance;
                try {
                    step = TypeConversion.byteArrayToInt(new byte[]{data[5], data[6], data[7], data[8]});
                    calorie = TypeConversion.byte2float(new byte[]{data[9], data[10], data[11], data[12]}, 0);
                    distance = TypeConversion.byte2float(new byte[]{data[13], data[14], data[15], data[16]}, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    SlogLib.e(" 当前步数转换异常    " + e.toString());
                    distance = 0.0F;
                }
                detailsMap = new HashMap<>();
                detailsMap.put("DATA_STEP", step);
                detailsMap.put("DATA_CALORIE", calorie);
                detailsMap.put("DATA_DISTANCE", distance);
                listener.onReceiveData(data[0], Key, detailsMap);
                StepModel model = new StepModel();
                model.setStep(step);
                model.setCalorie(calorie);
                model.setDistance(distance);
                break;
            }
            case (byte) 0xAF: { //历史血氧
                // Records are seven bytes from index 5: six time bytes, then the value. The loop
                // condition stops before a partial record, and an empty list is still delivered.
                int len = data.length - 5;
                byte[] tempData = new byte[len];
                System.arraycopy(data, 5, tempData, 0, data.length - 5);
                ArrayList<Object> list = new ArrayList<>();
                for (int i = 0; i + 6 < len; i += 7) {
                    // The year is the text "20" followed by the byte's decimal value, and the
                    // whole string is parsed with the given pattern.
                    String time = "20" + tempData[i] + "-" + tempData[i + 1] + "-" + tempData[i + 2] + " "
                            + tempData[i + 3] + ":" + tempData[i + 4] + ":" + tempData[i + 5];
                    Date date = DateTools.str2Date(time, "yyyy-MM-dd HH:mm:ss");
                    Map<String, Object> tdb = new HashMap<>();
                    tdb.put("date", date);
                    tdb.put("bo", (int) tempData[i + 6]);
                    list.add(tdb);
                }
                listener.onReceiveData(data[0], Key, list);
                break;
            }
            case (byte) 0xB2:
                if (data.length < 6) break;
                listener.onReceiveData(data[0], Key, (int) data[5]);
                break;
            case (byte) 0xBA: { //新运动协议，分包拼接
                SlogLib.d("新运动协议返回： " + TypeConversion.bin2HexStr(data));
                // This early return skips the transfer bookkeeping, so a part shorter than 8 bytes
                // is neither stored nor counted.
                if (data.length < 8) return;
                TypeConversion.byteArr2int(new byte[]{data[5], data[6]});
                // Byte 7 of each part is the continuation flag; zero marks the last part.
                int nextFlag = data[7];
                if (resultCalc == null) {
                    // The first part is kept whole, header included, and itemBegin is set to 7 so
                    // the loop's pre-increment starts at index 8, the first item tag.
                    itemBegin = 7;
                    resultCalc = new byte[data.length];
                    System.arraycopy(data, 0, resultCalc, 0, data.length);
                } else {
                    byte[] old = new byte[resultCalc.length];
                    System.arraycopy(resultCalc, 0, old, 0, old.length);
                    // Later parts contribute only their bytes from index 8 on; a 20-byte first
                    // part followed by a 15-byte part gives a 27-byte buffer.
                    resultCalc = new byte[resultCalc.length + data.length - 8];
                    System.arraycopy(old, 0, resultCalc, 0, old.length);
                    byte[] cpr = new byte[data.length - 8];
                    System.arraycopy(data, 8, cpr, 0, cpr.length);
                    System.arraycopy(cpr, 0, resultCalc, old.length, cpr.length);
                }

                if (nextFlag == 0) {
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    SlogLib.d("运动数据合成结果：" + resultCalc.length);
                    // parseSportPacket 会推进 itemBegin
                    while (++itemBegin < resultCalc.length) {
                        // Each call reads the tag at itemBegin and leaves itemBegin on the last
                        // byte it consumed. A tag no case recognizes is stepped over one byte at a
                        // time by this loop, and an item lacking bytes sets itemBegin to the
                        // buffer length, which ends the loop.
                        parseSportPacket(resultCalc, resultCalc[itemBegin], list);
                    }
                    // The last session's map is still pending in baseMap, because only a later
                    // 0xAA item moves a map into the list.
                    if (baseMap.size() > 0) {
                        list.add(baseMap);
                    }
                    listener.onReceiveData(data[0], Key, list);
                    // Clearing these three fields readies the parser for the next transfer; until
                    // a part with flag zero is parsed, every 0xBA part is appended to the same
                    // buffer.
                    resultCalc = null;
                    baseMap = new HashMap<>();
                    sportCount = 0;
                }
                break;
            }
            case 0x13:
                // The array holds a dotted text built from bytes 5 to 7, the int at byte 8, and a
                // 3-byte value from 9 to 11.
                if (data.length > 15) {
                    Object[] objects = new Object[]{(int) data[5] + "." + (int) data[6] + "." + (int) data[7], (int) data[8],
                            TypeConversion.byteArr2int(new byte[]{data[9], data[10], data[11]})};
                    listener.onReceiveData(data[0], Key, objects);
                }
                break;
            case 0x51:
                SlogLib.d("find phone");
                // The whole payload array is handed over without decoding.
                listener.onReceiveData(data[0], Key, data);
                break;
            case (byte) 0xBC: { //实时压力
                if (data.length < 6) break;
                Map<String, Object> map = new HashMap<>();
                int pres = data[5];
                map.put("pressure", pres);
                SlogLib.d("实时压力值：" + pres);
                listener.onReceiveData(data[0], Key, map);
                break;
            }
            case (byte) 0xBD: { //历史压力
                SlogLib.d("压力值：" + TypeConversion.bin2HexStrNoSpace(data));
                // Records are seven bytes from index 5; integer division drops a partial tail, so
                // a 19-byte payload yields two records and a 25-byte one still two.
                int number = (data.length - 5) / 7;
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < number; i++) {
                    Map<String, Object> map1 = new HashMap<>();
                    int basic = i * 7;
                    int year = data[basic + 5];
                    int month = data[basic + 6];
                    int day = data[basic + 7];
                    int hour = data[basic + 8];
                    int minute = data[basic + 9];
                    int seconds = data[basic + 10];
                    int pressure = data[basic + 11];

                    map1.put("year", year + 2000);
                    map1.put("month", month);
                    map1.put("day", day);
                    map1.put("hour", hour);
                    map1.put("minute", minute);
                    map1.put("second", seconds);
                    map1.put("pressure", pressure);
                    list.add(map1);
                }
                SlogLib.d("压力值：" + list.toString());
                listener.onReceiveData(data[0], Key, list);
                break;
            }
            case (byte) 0xA2: { //睡眠
                // Header values at 5 to 7 fill slots 0 to 2, the year offset by 2000; slot 3
                // receives a list of 3-byte entries from index 8.
                if (data.length >= 8) {
                    Object[] objects = new Object[4];
                    ArrayList<Object> list = new ArrayList<>();
                    objects[0] = data[5] + 2000;
                    objects[1] = (int) data[6];
                    objects[2] = (int) data[7];
                    int len = data.length - 8;
                    byte[] sleepData = new byte[len];
                    System.arraycopy(data, 8, sleepData, 0, data.length - 8);
                    // Three bytes per entry are required, so one or two trailing bytes are
                    // ignored.
                    for (int i = 0; i + 2 < len; i += 3) {
                        HashMap<String, Object> map = new HashMap<>();
                        byte sleepMode = sleepData[i];
                        // Modes above 2 are reported as 1, so 3 becomes 1; as a signed byte, raw
                        // values of 0x80 and up are negative and pass through unchanged.
                        if (sleepMode > 2) {
                            sleepMode = 1;
                        }
                        map.put("sleepMode", (int) sleepMode);
                        map.put("sleepHour", (int) sleepData[i + 1]);
                        map.put("sleepMinute", (int) sleepData[i + 2]);
                        list.add(map);
                    }
                    objects[3] = list;
                    listener.onReceiveData(data[0], Key, objects);
                }
                break;
            }
            case (byte) 0xA3: { //计步历史，每小时一条
                // Only a payload of exactly 105 bytes is accepted: 9 header bytes plus 24 hourly
                // values of 4 bytes. Any other length just logs an error.
                if (data.length == 105) {
                    byte year = data[5];
                    byte month = data[6];
                    byte day = data[7];
                    byte[] stepData = new byte[96];
                    // Byte 8 is skipped; the copy length equals 96 only because of the 105-byte
                    // check above.
                    System.arraycopy(data, 9, stepData, 0, data.length - 9);
                    int[] hourSteps = new int[24];
                    for (int i = 0; i < 96; i += 4) {
                        byte first = stepData[i];
                        // A first byte of 0xFF, which is -1 as a signed byte, marks the hour as
                        // empty and counts as zero steps.
                        if (first == -1) {
                            hourSteps[i / 4] = 0;
                        } else {
                            hourSteps[i / 4] = TypeConversion.byteArr2int(new byte[]{first,
                                    stepData[i + 1], stepData[i + 2], stepData[i + 3]});
                        }
                    }
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    for (int i = 0; i < 24; i++) {
                        int step = hourSteps[i];
                        // Hours with zero steps are left out, so a list position is not the hour;
                        // the hour is stored under its own key.
                        if (step > 0) {
                            HashMap<String, Object> map = new HashMap<>();
                            // The year is delivered as a String here, unlike the Integer years of
                            // the other cases.
                            map.put("year", "20" + (int) year);
                            map.put("month", (int) month);
                            map.put("day", (int) day);
                            map.put("hour", i);
                            map.put("step", step);
                            list.add(map);
                        }
                    }
                    listener.onReceiveData(data[0], Key, list);
                    break;
                }
                SlogLib.e("计步历史数据错误");
                break;
            }
            case (byte) 0xA4: { //历史心率
                int len = data.length - 5;
                byte[] heartData = new byte[len];
                System.arraycopy(data, 5, heartData, 0, data.length - 5);
                SlogLib.d("历史心率返回   " + TypeConversion.bin2HexStr(heartData));
                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                // Same 7-byte record layout as Key 0xAF, but the value is read unsigned and the
                // listener is called only when at least one record was decoded.
                for (int i = 0; i + 6 < len; i += 7) {
                    String time = "20" + (int) heartData[i] + "-" + heartData[i + 1] + "-" + heartData[i + 2] + " "
                            + heartData[i + 3] + ":" + heartData[i + 4] + ":" + heartData[i + 5];
                    SlogLib.d("历史心率返回 " + time + "  心率 " + (int) heartData[i + 6]);
                    Date date = DateTools.str2Date(time, "yyyy-MM-dd HH:mm:ss");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("date", date);
                    map.put("heart", heartData[i + 6] & 0xFF);
                    list.add(map);
                }
                if (list.size() > 0) {
                    listener.onReceiveData(data[0], Key, list);
                }
                break;
            }
            case (byte) 0xA5: { //历史运动
                SlogLib.d("历史运动返回   " + TypeConversion.bin2HexStr(data));
                // The layout depends on the value length: a multiple of 16 means 16-byte records,
                // else a multiple of 49 means 49-byte records, else anything over 49 is one
                // 49-byte summary followed by 16-byte track records. The tests run in that order,
                // so 784, divisible by both, uses the 16-byte format, and a length of 0 sends an
                // empty list.
                int len = data.length - 5;
                byte[] sportData = new byte[len];
                System.arraycopy(data, 5, sportData, 0, data.length - 5);
                if (len % 16 == 0) {
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    for (int i = 0; i < len; i += 16) {
                        // Step goes through byteArrayToInt and calorie through getFloat, each from
                        // four bytes of the record.
                        int step = TypeConversion.byteArrayToInt(new byte[]{sportData[i + 8], sportData[i + 9],
                                sportData[i + 10], sportData[i + 11]});
                        float calorie = TypeConversion.getFloat(new byte[]{sportData[i + 12], sportData[i + 13],
                                sportData[i + 14], sportData[i + 15]});
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("year", sportData[i] + 2000);
                        map.put("month", (int) sportData[i + 1]);
                        map.put("day", (int) sportData[i + 2]);
                        map.put("startHour", (int) sportData[i + 3]);
                        map.put("startMin", (int) sportData[i + 4]);
                        map.put("endHour", (int) sportData[i + 5]);
                        map.put("endMin", (int) sportData[i + 6]);
                        // type holds the Key byte itself, boxed as Byte, rather than a value taken
                        // from the record.
                        map.put("type", Key);
                        map.put("step", step);
                        map.put("calorie", calorie);
                        list.add(map);
                    }
                    listener.onReceiveData(data[0], Key, list);
                    break;
                }
                if (len % 49 == 0) {
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    // Each 49-byte record starts with its type byte, then six time bytes, four
                    // 4-byte totals, three unsigned heart values, six 2-byte values and a 4-byte
                    // count at 42 to 45.
                    for (int i = 0; i < len; i += 49) {
                        int sportTime = TypeConversion.byteArr2int(new byte[]{sportData[i + 7], sportData[i + 8],
                                sportData[i + 9], sportData[i + 10]});
                        int sportDistance = TypeConversion.byteArr2int(new byte[]{sportData[i + 11], sportData[i + 12],
                                sportData[i + 13], sportData[i + 14]});
                        int sportCalorie = TypeConversion.byteArr2int(new byte[]{sportData[i + 15], sportData[i + 16],
                                sportData[i + 17], sportData[i + 18]});
                        int sportStep = TypeConversion.byteArr2int(new byte[]{sportData[i + 19], sportData[i + 20],
                                sportData[i + 21], sportData[i + 22]});
                        int maxHeart = Byte.toUnsignedInt(sportData[i + 23]);
                        int avgHeart = Byte.toUnsignedInt(sportData[i + 24]);
                        int minHeart = Byte.toUnsignedInt(sportData[i + 25]);
                        int maxFrequency = TypeConversion.byteArr2int(new byte[]{sportData[i + 26], sportData[i + 27]});
                        int avgFrequency = TypeConversion.byteArr2int(new byte[]{sportData[i + 28], sportData[i + 29]});
                        int minFrequency = TypeConversion.byteArr2int(new byte[]{sportData[i + 30], sportData[i + 31]});
                        int maxPace = TypeConversion.byteArr2int(new byte[]{sportData[i + 32], sportData[i + 33]});
                        int avgPace = TypeConversion.byteArr2int(new byte[]{sportData[i + 34], sportData[i + 35]});
                        int minPace = TypeConversion.byteArr2int(new byte[]{sportData[i + 36], sportData[i + 37]});
                        int gpsNumber = TypeConversion.byteArr2int(new byte[]{sportData[i + 42], sportData[i + 43],
                                sportData[i + 44], sportData[i + 45]});
                        HashMap<String, Object> map = new HashMap<>();
                        // Here type comes from the record's first byte, unlike the 16-byte format,
                        // where it is the Key.
                        map.put("year", sportData[i + 1] + 2000);
                        map.put("month", (int) sportData[i + 2]);
                        map.put("day", (int) sportData[i + 3]);
                        map.put("hour", (int) sportData[i + 4]);
                        map.put("minute", (int) sportData[i + 5]);
                        map.put("second", (int) sportData[i + 6]);
                        map.put("type", (int) sportData[i]);
                        map.put("sportTime", sportTime);
                        map.put("sportDistance", sportDistance);
                        map.put("sportCalorie", sportCalorie);
                        map.put("sportStep", sportStep);
                        map.put("maxHeart", maxHeart);
                        map.put("avgHeart", avgHeart);
                        map.put("minHeart", minHeart);
                        map.put("maxFrequency", maxFrequency);
                        map.put("avgFrequency", avgFrequency);
                        map.put("minFrequency", minFrequency);
                        map.put("maxPace", maxPace);
                        map.put("avgPace", avgPace);
                        map.put("minPace", minPace);
                        map.put("gpsNumber", gpsNumber);
                        list.add(map);
                    }
                    listener.onReceiveData(data[0], Key, list);
                    break;
                }
                // Lengths that are not multiples of 16 or 49 and not above 49 produce no callback.
                if (len > 49) {
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    int sportTime = TypeConversion.byteArr2int(new byte[]{sportData[7],
                            sportData[8], sportData[9], sportData[10]});
                    int sportDistance = TypeConversion.byteArr2int(new byte[]{sportData[11],
                            sportData[12], sportData[13], sportData[14]});
                    int sportCalorie = TypeConversion.byteArr2int(new byte[]{sportData[15],
                            sportData[16], sportData[17], sportData[18]});
                    int sportStep = TypeConversion.byteArr2int(new byte[]{sportData[19],
                            sportData[20], sportData[21], sportData[22]});
                    int maxHeart = Byte.toUnsignedInt(sportData[23]);
                    int avgHeart = Byte.toUnsignedInt(sportData[24]);
                    int minHeart = Byte.toUnsignedInt(sportData[25]);
                    int maxFrequency = TypeConversion.byteArr2int(new byte[]{sportData[26], sportData[27]});
                    int avgFrequency = TypeConversion.byteArr2int(new byte[]{sportData[28], sportData[29]});
                    int minFrequency = TypeConversion.byteArr2int(new byte[]{sportData[30], sportData[31]});
                    int maxPace = TypeConversion.byteArr2int(new byte[]{sportData[32], sportData[33]});
                    int avgPace = TypeConversion.byteArr2int(new byte[]{sportData[34], sportData[35]});
                    int minPace = TypeConversion.byteArr2int(new byte[]{sportData[36], sportData[37]});
                    int gpsNumber = TypeConversion.byteArr2int(new byte[]{sportData[42],
                            sportData[43], sportData[44], sportData[45]});
                    HashMap<String, Object> map = new HashMap<>();
                    int year = sportData[1] + 2000;
                    map.put("year", year);
                    map.put("month", (int) sportData[2]);
                    map.put("day", (int) sportData[3]);
                    map.put("hour", (int) sportData[4]);
                    map.put("minute", (int) sportData[5]);
                    map.put("second", (int) sportData[6]);
                    map.put("type", (int) sportData[0]);
                    map.put("sportTime", sportTime);
                    map.put("sportDistance", sportDistance);
                    map.put("sportCalorie", sportCalorie);
                    map.put("sportStep", sportStep);
                    map.put("maxHeart", maxHeart);
                    map.put("avgHeart", avgHeart);
                    map.put("minHeart", minHeart);
                    map.put("maxFrequency", maxFrequency);
                    map.put("avgFrequency", avgFrequency);
                    map.put("minFrequency", minFrequency);
                    map.put("maxPace", maxPace);
                    map.put("avgPace", avgPace);
                    map.put("minPace", minPace);
                    map.put("gpsNumber", gpsNumber);
                    ArrayList<String> gpsList = new ArrayList<>();
                    // Track records start right after the 49-byte summary, and the condition i <=
                    // len - 16 admits only whole records: with len 97 they start at 49, 65 and 81.
                    for (int i = 49; i <= len - 16; i += 16) {
                        // Each entry joins with "|" the summary's year, bytes 1 to 5 of the
                        // record, a 2-byte value, and two 4-byte values divided by 1E06.
                        gpsList.add(year + "|" + (int) sportData[i + 1] + "|"
                                + (int) sportData[i + 2] + "|"
                                + (int) sportData[i + 3] + "|"
                                + (int) sportData[i + 4] + "|"
                                + (int) sportData[i + 5] + "|"
                                + TypeConversion.byteArr2int(new byte[]{sportData[i + 6], sportData[i + 7]}) + "|"
                                + TypeConversion.byteArr2int(new byte[]{sportData[i + 8], sportData[i + 9],
                                sportData[i + 10], sportData[i + 11]}) / 1E06 + "|"
                                + TypeConversion.byteArr2int(new byte[]{sportData[i + 12], sportData[i + 13],
                                sportData[i + 14], sportData[i + 15]}) / 1E06);
                    }
                    map.put("gpsList", gpsList);
                    list.add(map);
                    listener.onReceiveData(data[0], Key, list);
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Builds a ReturnDial from a dial payload: version and id are read unsigned from bytes 5 and
     * 6, and the id selects which extra block is decoded. Returns null below 7 bytes; an id
     * without a matching block, or one whose block is too short, yields a ReturnDial holding only
     * version and id.
     */
    public final ReturnDial parseDial(byte[] data) {
        ReturnDial rd = null;
        if (data.length >= 7) {
            int version = data[5] & 0xFF;
            int id = data[6] & 0xFF;
            rd = new ReturnDial();
            rd.setVersion(version);
            rd.setId(id);
            // The check covers 14 header bytes plus 4 bytes per listed id: 2 custom and 1 prefab
            // ids need 14 + 4 × 3 = 26 bytes.
            if (id == 0x81 && data.length >= 14
                    && data.length >= 14 + 4 * ((data[7] & 0xFF) + (data[8] & 0xFF))) { //读取自定义表盘信息
                int customDialCount = data[7] & 0xFF;
                int prefabDialCount = data[8] & 0xFF;
                int currentDialCount = data[9] & 0xFF;
                int currentDialId = 0;
                long[] customDialList = new long[customDialCount];
                long[] prefabDialList = new long[prefabDialCount];

                byte[] currentDialIdB = new byte[4];
                System.arraycopy(data, 10, currentDialIdB, 0, currentDialIdB.length);
                currentDialId = TypeConversion.bytes2IntBig(currentDialIdB);

                int index = 14;
                byte[] IDByte;
                // Prefab ids are read first even though their count is at byte 8, after the custom
                // count; in the example above the prefab id sits at 14 to 17 and the custom ids at
                // 18 to 21 and 22 to 25.
                for (int prefabIndex = 0; prefabIndex < prefabDialCount; prefabIndex++) {
                    IDByte = new byte[4];
                    System.arraycopy(data, index, IDByte, 0, IDByte.length);
                    SlogLib.d("parseDial: 预制表盘id = " + TypeConversion.bin2HexStr(IDByte));
                    index = index + 4;
                    long ID = TypeConversion.bytes2LongBig(IDByte); //uint32
                    prefabDialList[prefabIndex] = ID;
                }

                for (int customIndex = 0; customIndex < customDialCount; customIndex++) {
                    IDByte = new byte[4];
                    System.arraycopy(data, index, IDByte, 0, IDByte.length);
                    SlogLib.d("parseDial: 自定义表盘id = " + TypeConversion.bin2HexStr(IDByte));
                    index = index + 4;
                    long ID = TypeConversion.bytes2LongBig(IDByte); //uint32
                    customDialList[customIndex] = ID;
                }
                ReturnCustomDialInfo info = new ReturnCustomDialInfo();
                info.setCustomDialCount(customDialCount);
                info.setPrefabDialCount(prefabDialCount);
                info.setCurrentDialCount(currentDialCount);
                info.setCurrentDialId(currentDialId);
                info.setCustomDialList(customDialList);
                info.setPrefabDialList(prefabDialList);
                rd.setCustomDialInfo(info);
            }
            if (id == 0x84 && data.length >= 12) {
                // Width and height are 16-bit values with the high byte first: bytes 0x01 and 0xF0
                // give 256 + 240 = 496.
                int width = ((data[7] & 0xFF) << 8 | (data[8] & 0xFF));
                int height = ((data[9] & 0xFF) << 8 | (data[10] & 0xFF));
                int type = data[11] & 0xFF;
                ReturnDialSize rds = new ReturnDialSize();
                rds.setWidth(width);
                rds.setHigh(height);
                rds.setType(type);
                rd.setDialSize(rds);

            } else if (id == 0 && data.length >= 14) {
                // Id 0 carries three flags, each true only for 0x01, and the current dial id at
                // bytes 10 to 13.
                boolean supportCustom = data[7] == 0x01;
                boolean supportDialSwitch = data[8] == 0x01;
                boolean supportBgSwitch = data[9] == 0x01;
                byte[] IDByte = new byte[4];
                System.arraycopy(data, 10, IDByte, 0, IDByte.length);
                int ID = TypeConversion.bytes2IntBig(IDByte);
                ReturnDialStateInfo info = new ReturnDialStateInfo();
                info.setCurrentDialId(ID);
                info.setSupportCustom(supportCustom);
                info.setSupportDialSwitch(supportDialSwitch);
                info.setSupportBgSwitch(supportBgSwitch);
                rd.setDialStateInfo(info);
            }
        }
        return rd;
    }


    /**
     * Decodes one item of a finished sport transfer, starting from the tag byte at itemBegin.
     * Every read uses a pre-increment, so on return itemBegin points at the last byte consumed and
     * parseCommand's loop steps to the next tag. An item too short for its declared size sets
     * itemBegin to the array length, which ends that loop. Fields go into baseMap, and finished
     * sessions into list.
     */
    public final void parseSportPacket(byte[] backBytes, byte currentByte, List<HashMap<String, Object>> list) {
        byte[] sum;
        switch (currentByte) {
            case (byte) 0xAA: { //基础包
                // A base item needs 57 bytes after its tag: 2 single bytes, 6 time bytes, four
                // 4-byte totals, 3 heart bytes, eight 2-byte values, a 4-byte GPS count, two
                // 2-byte counts, a 4-byte count and a final 2-byte count.
                if (!hasBytes(backBytes, 57)) {
                    itemBegin = backBytes.length;
                    break;
                }
                // The first base item of a transfer fills the empty baseMap; each later one first
                // moves the filled map into the list, so 0xB0 to 0xB4 items attach to the most
                // recent base item.
                if (++sportCount > 1) {
                    SlogLib.d("运动详情：" + baseMap.toString());
                    list.add(baseMap);
                    baseMap = new HashMap<>();
                }
                byte version = backBytes[++itemBegin];
                byte sportType = backBytes[++itemBegin];
                int year = backBytes[++itemBegin];
                int month = backBytes[++itemBegin];
                int day = backBytes[++itemBegin];
                int hour = backBytes[++itemBegin];
                int minute = backBytes[++itemBegin];
                int second = backBytes[++itemBegin];
                byte[] sumSportTime = new byte[4];
                sumSportTime[0] = backBytes[++itemBegin];
                sumSportTime[1] = backBytes[++itemBegin];
                sumSportTime[2] = backBytes[++itemBegin];
                sumSportTime[3] = backBytes[++itemBegin];
                int sportTime = TypeConversion.byteArrayToInt(sumSportTime);
                byte[] sumSportDistance = new byte[4];
                sumSportDistance[0] = backBytes[++itemBegin];
                sumSportDistance[1] = backBytes[++itemBegin];
                sumSportDistance[2] = backBytes[++itemBegin];
                sumSportDistance[3] = backBytes[++itemBegin];
                int sportDistance = TypeConversion.byteArrayToInt(sumSportDistance);
                byte[] sumSportCalorie = new byte[4];
                sumSportCalorie[0] = backBytes[++itemBegin];
                sumSportCalorie[1] = backBytes[++itemBegin];
                sumSportCalorie[2] = backBytes[++itemBegin];
                sumSportCalorie[3] = backBytes[++itemBegin];
                int sportCalorie = TypeConversion.byteArrayToInt(sumSportCalorie);
                byte[] sumSportStep = new byte[4];
                sumSportStep[0] = backBytes[++itemBegin];
                sumSportStep[1] = backBytes[++itemBegin];
                sumSportStep[2] = backBytes[++itemBegin];
                sumSportStep[3] = backBytes[++itemBegin];
                int sportStep = TypeConversion.byteArrayToInt(sumSportStep);
                int maxHeart = Byte.toUnsignedInt(backBytes[++itemBegin]);
                int avgHeart = Byte.toUnsignedInt(backBytes[++itemBegin]);
                int minHeart = Byte.toUnsignedInt(backBytes[++itemBegin]);

                byte[] maxFrequencyByte = new byte[2];
                maxFrequencyByte[0] = backBytes[++itemBegin];
                maxFrequencyByte[1] = backBytes[++itemBegin];
                int maxFrequency = TypeConversion.byteArr2int(maxFrequencyByte);

                byte[] avgFrequencyByte = new byte[2];
                avgFrequencyByte[0] = backBytes[++itemBegin];
                avgFrequencyByte[1] = backBytes[++itemBegin];
                int avgFrequency = TypeConversion.byteArr2int(avgFrequencyByte);


                byte[] minFrequencyByte = new byte[2];
                minFrequencyByte[0] = backBytes[++itemBegin];
                minFrequencyByte[1] = backBytes[++itemBegin];
                int minFrequency = TypeConversion.byteArr2int(minFrequencyByte);

                byte[] maxPaceByte = new byte[2];
                maxPaceByte[0] = backBytes[++itemBegin];
                maxPaceByte[1] = backBytes[++itemBegin];
                int maxPace = TypeConversion.byteArr2int(maxPaceByte);

                byte[] avgPaceByte = new byte[2];
                avgPaceByte[0] = backBytes[++itemBegin];
                avgPaceByte[1] = backBytes[++itemBegin];
                int avgPace = TypeConversion.byteArr2int(avgPaceByte);

                byte[] minPaceByte = new byte[2];
                minPaceByte[0] = backBytes[++itemBegin];
                minPaceByte[1] = backBytes[++itemBegin];
                int minPace = TypeConversion.byteArr2int(minPaceByte);


                byte[] strokeCountByte = new byte[2];
                strokeCountByte[0] = backBytes[++itemBegin];
                strokeCountByte[1] = backBytes[++itemBegin];
                TypeConversion.byteArr2int(strokeCountByte);

                byte[] strokeFrequencyByte = new byte[2];
                strokeFrequencyByte[0] = backBytes[++itemBegin];
                strokeFrequencyByte[1] = backBytes[++itemBegin];
                TypeConversion.byteArr2int(strokeFrequencyByte);

                byte[] gpsNumberByte = new byte[4];
                gpsNumberByte[0] = backBytes[++itemBegin];
                gpsNumberByte[1] = backBytes[++itemBegin];
                gpsNumberByte[2] = backBytes[++itemBegin];
                gpsNumberByte[3] = backBytes[++itemBegin];
                int gpsNumber = TypeConversion.byteArrayToInt(gpsNumberByte); //GPS包个数


                byte[] kilometerPublicNumberByte = new byte[2];
                kilometerPublicNumberByte[0] = backBytes[++itemBegin];
                kilometerPublicNumberByte[1] = backBytes[++itemBegin];
                int kilometerPublicNumber = TypeConversion.byteArr2int(kilometerPublicNumberByte); //公里牌个数

                byte[] stepTotalNumberByte = new byte[2];
                stepTotalNumberByte[0] = backBytes[++itemBegin];
                stepTotalNumberByte[1] = backBytes[++itemBegin];
                int stepTotalNumber = TypeConversion.byteArr2int(stepTotalNumberByte);

                byte[] heartRateTotalNumberByte = new byte[4];
                heartRateTotalNumberByte[0] = backBytes[++itemBegin];
                heartRateTotalNumberByte[1] = backBytes[++itemBegin];
                heartRateTotalNumberByte[2] = backBytes[++itemBegin];
                heartRateTotalNumberByte[3] = backBytes[++itemBegin];
                int heartRateTotalNumber = TypeConversion.byteArrayToInt(heartRateTotalNumberByte);

                byte[] detailsNumberByte = new byte[2];
                detailsNumberByte[0] = backBytes[++itemBegin];
                detailsNumberByte[1] = backBytes[++itemBegin];
                int detailsNumber = TypeConversion.byteArr2int(detailsNumberByte);

                // The year is stored offset by 2000, and the four trailing counts go under the
                // shorter keys gpsNumber, kilometer, stepCount, hrCount and detailsCount.
                baseMap.put("version", (int) version);
                baseMap.put("year", 2000 + year);
                baseMap.put("month", month);
                baseMap.put("day", day);
                baseMap.put("hour", hour);
                baseMap.put("minute", minute);
                baseMap.put("second", second);
                baseMap.put("type", (int) sportType);
                baseMap.put("sportTime", sportTime);
                baseMap.put("sportDistance", sportDistance);
                baseMap.put("sportCalorie", sportCalorie);
                baseMap.put("sportStep", sportStep);
                baseMap.put("maxHeart", maxHeart);
                baseMap.put("avgHeart", avgHeart);
                baseMap.put("minHeart", minHeart);
                baseMap.put("maxFrequency", maxFrequency);
                baseMap.put("avgFrequency", avgFrequency);
                baseMap.put("minFrequency", minFrequency);
                baseMap.put("maxPace", maxPace);
                baseMap.put("avgPace", avgPace);
                baseMap.put("minPace", minPace);
                baseMap.put("gpsNumber", gpsNumber);
                baseMap.put("hrCount", heartRateTotalNumber);
                baseMap.put("kilometer", kilometerPublicNumber);
                baseMap.put("stepCount", stepTotalNumber);
                baseMap.put("detailsCount", detailsNumber);
                break;
            }

            case (byte) 0xb0: { //gps点
                // Needs the 5-byte header (count plus 4-byte base time) and 13 bytes per point. A
                // negative signed count is taken as zero for the check, and the loop below then
                // reads no points.
                if (!hasBytes(backBytes, 5) || !hasBytes(backBytes, 5 + Math.max(backBytes[itemBegin + 1], 0) * 13)) {
                    itemBegin = backBytes.length;
                    break;
                }
                byte gpsItemNumber = backBytes[++itemBegin]; //gpsitem组的个数
                BleLogger.logWithValue("运动解析后的数据 0xB0 GPS本组个数：", gpsItemNumber);
                sum = new byte[4];
                sum[0] = backBytes[++itemBegin];
                sum[1] = backBytes[++itemBegin];
                sum[2] = backBytes[++itemBegin];
                sum[3] = backBytes[++itemBegin];
                // Base time for every point in this item, read with byteArrayToLong.
                long time = TypeConversion.byteArrayToLong(sum);
                SlogLib.d("运动解析后的数据 0xB0 GPS时间：" + time);
                Calendar ca = Calendar.getInstance();
                List<String> gpsList = new ArrayList<>();
                double lon;
                double lat;
                long gpsTime;
                // Each point: an unsigned 1-byte offset added to the base time, a sign byte and
                // 4-byte longitude, a sign byte and 4-byte latitude, and a 2-byte altitude.
                for (int k = 0; k < gpsItemNumber; k++) {
                    gpsTime = backBytes[++itemBegin] & 0xFF;
                    // The sum is in seconds while Date takes milliseconds; Calendar uses the
                    // default time zone, so the text fields below follow the device setting.
                    ca.setTime(new Date((time + gpsTime) * 1000));
                    int key = backBytes[++itemBegin];
                    sum = new byte[4];
                    sum[0] = backBytes[++itemBegin];
                    sum[1] = backBytes[++itemBegin];
                    sum[2] = backBytes[++itemBegin];
                    sum[3] = backBytes[++itemBegin];
                    // A sign byte of 0 makes the coordinate negative and any other value positive;
                    // the magnitude is in millionths, so 113500000 with a non-zero sign gives
                    // 113.5.
                    lon = TypeConversion.byteArrayToInt(sum) / 1000000d * (key == 0 ? -1 : 1);

                    key = backBytes[++itemBegin];
                    sum = new byte[4];
                    sum[0] = backBytes[++itemBegin];
                    sum[1] = backBytes[++itemBegin];
                    sum[2] = backBytes[++itemBegin];
                    sum[3] = backBytes[++itemBegin];
                    lat = TypeConversion.byteArrayToInt(sum) / 1000000d * (key == 0 ? -1 : 1);

                    sum = new byte[2];
                    sum[0] = backBytes[++itemBegin];
                    sum[1] = backBytes[++itemBegin];
                    int altitude = TypeConversion.byteArr2int(sum);
                    SlogLib.d("运动解析后的数据 经纬度：" + lon + "  " + lat);

                    StringBuilder sb = new StringBuilder();
                    // Calendar.MONTH is zero-based, hence the +1. The entry reads
                    // year|month|day|hour|minute|second|altitude|longitude|latitude.
                    sb.append(ca.get(Calendar.YEAR)).append("|").append(ca.get(Calendar.MONTH) + 1).append("|").append(ca.get(Calendar.DATE))
                            .append("|").append(ca.get(Calendar.HOUR_OF_DAY))
                            .append("|").append(ca.get(Calendar.MINUTE))
                            .append("|").append(ca.get(Calendar.SECOND))
                            .append("|").append(altitude).append("|").append(lon).append("|").append(lat);
                    gpsList.add(sb.toString());
                }
                // Points from several GPS items of the same session are appended to one list in
                // baseMap.
                if (baseMap.containsKey("gpsList")) {
                    List<String> gpsList0 = (List<String>) baseMap.get("gpsList");
                    if (gpsList0 != null) {
                        gpsList0.addAll(gpsList);
                        baseMap.put("gpsList", gpsList0);
                    }
                } else {
                    baseMap.put("gpsList", gpsList);
                }
                break;
            }

            case (byte) 0xb1: { //公里牌
                SlogLib.d("运动解析后的数据 开始公里牌解析！！");
                // Needs a 5-byte header and 18 bytes per entry: 4-byte time, sign byte and 4-byte
                // longitude, sign byte and 4-byte latitude, and a 4-byte value.
                if (!hasBytes(backBytes, 5) || !hasBytes(backBytes, 5 + Math.max(backBytes[itemBegin + 1], 0) * 18)) {
                    itemBegin = backBytes.length;
                    break;
                }
                int fs = itemBegin + 1;
                byte stepItemNumber = backBytes[fs];
                // Only the count is read from the header; the four bytes after it are skipped,
                // leaving itemBegin on the last header byte.
                itemBegin = fs + 4;
                List<MilestoneBean> kilometerList = new ArrayList<>();
                for (int i = 0; i < stepItemNumber; i++) {
                    long start = 0;
                    byte sign;
                    byte[] startByte = new byte[4];
                    startByte[0] = backBytes[++itemBegin];
                    startByte[1] = backBytes[++itemBegin];
                    startByte[2] = backBytes[++itemBegin];
                    startByte[3] = backBytes[++itemBegin];
                    start = TypeConversion.byteArrayToLong(startByte);

                    sign = backBytes[++itemBegin];
                    // Same sign rule as the GPS points: 0 gives -1, any other value +1.
                    sign = sign == 0 ? ((byte) -1) : ((byte) 1);
                    byte[] lonByte = new byte[4];
                    lonByte[0] = backBytes[++itemBegin];
                    lonByte[1] = backBytes[++itemBegin];
                    lonByte[2] = backBytes[++itemBegin];
                    lonByte[3] = backBytes[++itemBegin];
                    double lon = TypeConversion.byteArrayToInt(lonByte) / 1e6 * sign;

                    sign = backBytes[++itemBegin];
                    sign = sign == 0 ? ((byte) -1) : ((byte) 1);
                    byte[] latByte = new byte[4];
                    latByte[0] = backBytes[++itemBegin];
                    latByte[1] = backBytes[++itemBegin];
                    latByte[2] = backBytes[++itemBegin];
                    latByte[3] = backBytes[++itemBegin];
                    double lat = TypeConversion.byteArrayToInt(latByte) / 1e6 * sign;

                    byte[] kilometerNumberByte = new byte[4];
                    kilometerNumberByte[0] = backBytes[++itemBegin];
                    kilometerNumberByte[1] = backBytes[++itemBegin];
                    kilometerNumberByte[2] = backBytes[++itemBegin];
                    kilometerNumberByte[3] = backBytes[++itemBegin];
                    int kilometerNumber = TypeConversion.byteArrayToInt(kilometerNumberByte); //公里牌信息

                    MilestoneBean stepBean = new MilestoneBean();
                    stepBean.setTime(start);
                    stepBean.setLon(lon);
                    stepBean.setLat(lat);
                    stepBean.setKmOfSteps(kilometerNumber);
                    kilometerList.add(stepBean);
                    SlogLib.d("运动解析后的数据：" + stepBean);
                }

                // As with GPS points, entries from later items of the same session are appended to
                // the existing list.
                if (baseMap.containsKey("kilometerList")) {
                    List<MilestoneBean> listTem = (List<MilestoneBean>) baseMap.get("kilometerList");
                    if (listTem != null) {
                        listTem.addAll(kilometerList);
                        baseMap.put("kilometerList", listTem);
                    }
                } else {
                    baseMap.put("kilometerList", kilometerList);
                }
                break;
            }

            case (byte) 0xb3: { //心率点
                // Needs the 5-byte header and 2 bytes per reading.
                if (!hasBytes(backBytes, 5) || !hasBytes(backBytes, 5 + Math.max(backBytes[itemBegin + 1], 0) * 2)) {
                    itemBegin = backBytes.length;
                    break;
                }
                byte hrItemNumber = backBytes[++itemBegin]; //hrItem组的个数
                BleLogger.logWithValue("运动解析后的数据 0xB3 心率本组个数：", hrItemNumber);
                sum = new byte[4];
                sum[0] = backBytes[++itemBegin];
                sum[1] = backBytes[++itemBegin];
                sum[2] = backBytes[++itemBegin];
                sum[3] = backBytes[++itemBegin];
                long tim = TypeConversion.byteArrayToLong(sum);
                List<HeartRateBean> hrList = new ArrayList<>();
                // Each reading keeps the shared base time and its own unsigned offset; the rate
                // byte is stored as read, signed.
                for (int k = 0; k < hrItemNumber; k++) {
                    int offset = 0; //偏移时间
                    offset = backBytes[++itemBegin] & 0xFF;
                    byte heartRate = backBytes[++itemBegin];
                    HeartRateBean hrBean = new HeartRateBean();
                    hrBean.setStartTime(tim);
                    hrBean.setConsumeTime(offset);
                    hrBean.setHrValue(heartRate);
                    hrList.add(hrBean);
                    SlogLib.d("运动解析后的数据：心率值-》" + hrBean);
                }
                if (baseMap.containsKey("hrList")) {
                    List<HeartRateBean> listTem = (List<HeartRateBean>) baseMap.get("hrList");
                    if (listTem != null) {
                        listTem.addAll(hrList);
                        baseMap.put("hrList", listTem);
                    }
                } else {
                    baseMap.put("hrList", hrList);
                }
                break;
            }

            case (byte) 0xb4: { //游泳点
                SlogLib.d("运动解析后的数据 开始游泳数据解析！！");
                // Unlike the other items, the count is read unsigned here, so up to 255 entries of
                // 14 bytes are allowed.
                if (!hasBytes(backBytes, 5) || !hasBytes(backBytes, 5 + (backBytes[itemBegin + 1] & 0xFF) * 14)) {
                    itemBegin = backBytes.length;
                    break;
                }
                int swimItemNumber = backBytes[++itemBegin] & 0xFF; //swim组的个数
                // Steps over the four header bytes after the count without reading them.
                itemBegin = itemBegin + 4;
                int swimFreestyleNumber;
                int swimBackstrokeNumber;
                int swimBreaststrokeNumber;
                int swimButterflyNumber;
                int swimMedleyNumber;
                byte[] swimFreestyleSum;
                byte[] swimBackstrokeSum;
                byte[] swimBreaststrokeSum;
                byte[] swimButterflySum;
                byte[] swimMedleySum;
                byte[] swimTimeByte;
                long swimTime;
                List<SwimBean> swimBeanList = new ArrayList<>();
                for (int k = 0; k < swimItemNumber; k++) {
                    swimTimeByte = new byte[4];
                    swimTimeByte[0] = backBytes[++itemBegin];
                    swimTimeByte[1] = backBytes[++itemBegin];
                    swimTimeByte[2] = backBytes[++itemBegin];
                    swimTimeByte[3] = backBytes[++itemBegin];
                    swimTime = TypeConversion.byteArrayToLong(swimTimeByte);

                    // Counts are read in the order backstroke, breaststroke, butterfly, freestyle,
                    // medley, which differs from the order of the variable declarations; this read
                    // order is what matches the byte layout.
                    swimBackstrokeSum = new byte[2];
                    swimBackstrokeSum[0] = backBytes[++itemBegin];
                    swimBackstrokeSum[1] = backBytes[++itemBegin];
                    swimBackstrokeNumber = TypeConversion.byteArr2int(swimBackstrokeSum);

                    swimBreaststrokeSum = new byte[2];
                    swimBreaststrokeSum[0] = backBytes[++itemBegin];
                    swimBreaststrokeSum[1] = backBytes[++itemBegin];
                    swimBreaststrokeNumber = TypeConversion.byteArr2int(swimBreaststrokeSum);

                    swimButterflySum = new byte[2];
                    swimButterflySum[0] = backBytes[++itemBegin];
                    swimButterflySum[1] = backBytes[++itemBegin];
                    swimButterflyNumber = TypeConversion.byteArr2int(swimButterflySum);

                    swimFreestyleSum = new byte[2];
                    swimFreestyleSum[0] = backBytes[++itemBegin];
                    swimFreestyleSum[1] = backBytes[++itemBegin];
                    swimFreestyleNumber = TypeConversion.byteArr2int(swimFreestyleSum);

                    swimMedleySum = new byte[2];
                    swimMedleySum[0] = backBytes[++itemBegin];
                    swimMedleySum[1] = backBytes[++itemBegin];
                    swimMedleyNumber = TypeConversion.byteArr2int(swimMedleySum);


                    SwimBean swimBean = new SwimBean();
                    swimBean.setTime(swimTime);
                    swimBean.setBackstrokeCount(swimBackstrokeNumber);
                    swimBean.setBreaststrokeCount(swimBreaststrokeNumber);
                    swimBean.setButterflyCount(swimButterflyNumber);
                    swimBean.setFreestyleCount(swimFreestyleNumber);
                    swimBean.setMedleyCount(swimMedleyNumber);
                    swimBeanList.add(swimBean);
                }
                if (baseMap.containsKey("swimList")) {
                    List<SwimBean> listTem = (List<SwimBean>) baseMap.get("swimList");
                    if (listTem != null) {
                        listTem.addAll(swimBeanList);
                        baseMap.put("swimList", listTem);
                    }
                } else {
                    baseMap.put("swimList", swimBeanList);
                }
                break;
            }

            case (byte) 0xB2: { //步数
                // Needs the 5-byte header (count and 4-byte start time) and 9 bytes per entry: a
                // 1-byte offset, a 4-byte step count and a 4-byte distance.
                if (!hasBytes(backBytes, 5) || !hasBytes(backBytes, 5 + Math.max(backBytes[itemBegin + 1], 0) * 9)) {
                    itemBegin = backBytes.length;
                    break;
                }
                byte stepItemNum = backBytes[++itemBegin]; //step组的个数
                BleLogger.logWithValue("运动解析后的数据 0xB2 步数本组个数：", stepItemNum);
                byte[] stepSum = new byte[4];
                stepSum[0] = backBytes[++itemBegin];
                stepSum[1] = backBytes[++itemBegin];
                stepSum[2] = backBytes[++itemBegin];
                stepSum[3] = backBytes[++itemBegin];
                long stepTime = TypeConversion.byteArrayToLong(stepSum);
                List<StepBean> stepList = new ArrayList<>();
                int consume;
                int step;
                int distance;
                StepBean stepBean;
                for (int k = 0; k < stepItemNum; k++) {
                    consume = backBytes[++itemBegin] & 0xFF;
                    stepSum = new byte[4];
                    stepSum[0] = backBytes[++itemBegin];
                    stepSum[1] = backBytes[++itemBegin];
                    stepSum[2] = backBytes[++itemBegin];
                    stepSum[3] = backBytes[++itemBegin];
                    step = TypeConversion.byteArrayToInt(stepSum);

                    stepSum = new byte[4];
                    stepSum[0] = backBytes[++itemBegin];
                    stepSum[1] = backBytes[++itemBegin];
                    stepSum[2] = backBytes[++itemBegin];
                    stepSum[3] = backBytes[++itemBegin];
                    distance = TypeConversion.byteArrayToInt(stepSum);

                    stepBean = new StepBean();
                    stepBean.setStartTime(stepTime);
                    stepBean.setConsumeTime(consume);
                    stepBean.setStep(step);
                    stepBean.setDistance(distance);
                    stepList.add(stepBean);
                    SlogLib.d("运动解析后的数据 运动步数：" + stepBean);
                }
                // Entries are appended to any step list already in baseMap for this session.
                if (baseMap.containsKey("stepList")) {
                    List<StepBean> listTem = (List<StepBean>) baseMap.get("stepList");
                    if (listTem != null) {
                        listTem.addAll(stepList);
                        baseMap.put("stepList", listTem);
                    }
                } else {
                    baseMap.put("stepList", stepList);
                }
                break;
            }
        }
    }

    /**
     * True when index itemBegin + count exists, that is, at least count bytes follow the current
     * tag. For a 100-byte buffer with itemBegin 40, hasBytes(57) is true (97 < 100) and
     * hasBytes(60) is false.
     */
    private boolean hasBytes(byte[] bytes, int count) {
        return itemBegin + count < bytes.length;
    }

    /**
     * 解开包
     */
    public byte[] unpackFrame(byte[] packetByte) {
        // Reassembles frames that start with 0xba and carry an 8-byte header, where bytes 2 and 3
        // give the payload length and bytes 4 and 5 the checksum. Returns the payload without the
        // header, or null while parts are pending, on a checksum mismatch, or for a packet that is
        // neither a frame start nor an expected continuation.
        byte[] resultByte = null;
        if (packetByte == null || packetByte.length == 0) {
            return null;
        }
        // A 0xba byte starts a new frame only while readyToParse is true; during a pending frame,
        // a continuation packet that begins with 0xba is appended instead.
        if ((byte) 0xba == packetByte[0] && readyToParse) {// 0xba 帧头
            // A packet of 8 bytes or fewer carries no payload and returns null.
            if (packetByte.length > 8) {
                expectedChecksum = (packetByte[4] & 0xFF) << 8 | (packetByte[5] & 0xFF);
                expectedFrameLength = (packetByte[2] & 0xFF) << 8 | (packetByte[3] & 0xFF);
                // Adding 8 gives the full frame size with its header: a declared length of 300
                // means a 308-byte frame, so a 244-byte first packet is stored and parsing waits.
                expectedFrameLength += 8;
                Log.e(LOG_TAG, "next = " + ((packetByte[1] >> 6) & 01));
                // Parsing of new frames is suspended and the reset timer started, so the following
                // packets are appended by the branch below.
                if (expectedFrameLength > packetByte.length) {// 下一包数据还没来
                    pendingFrame = packetByte;
                    readyToParse = false;
                    scheduleReset();
                } else {
                    // The whole frame arrived in one packet, so the payload is copied out and
                    // checked at once.
                    resultByte = new byte[packetByte.length - 8];
                    System.arraycopy(packetByte, 8, resultByte, 0, resultByte.length);
                    expectedFrameLength = 0;
                    int actualChecksum = checksum(resultByte);
                    if (actualChecksum != expectedChecksum) {// 验证不通过
                        resultByte = null;
                        Log.d(LOG_TAG, "Single packet verification error");
                    }
                }
            }
        } else if (expectedFrameLength != 0) {// 不是0xba 开头的，就是连续包
            // Each continuation packet restarts the one-second timer.
            scheduleReset();
            byte[] dataValueTemp = new byte[pendingFrame.length + packetByte.length];
            System.arraycopy(pendingFrame, 0, dataValueTemp, 0, pendingFrame.length);
            System.arraycopy(packetByte, 0, dataValueTemp, pendingFrame.length, packetByte.length);
            pendingFrame = dataValueTemp;
            SlogLib.d("dataValue.length: " + pendingFrame.length);
            // Completion needs an exact match; if the total passes expectedFrameLength this never
            // holds again, and the buffer is cleared only when resetTask runs.
            if (pendingFrame.length == expectedFrameLength) {
                // readyToParse is restored so the next 0xba packet starts a new frame; the reset
                // still scheduled later clears pendingFrame.
                readyToParse = true;
                resultByte = new byte[pendingFrame.length - 8];
                System.arraycopy(pendingFrame, 8, resultByte, 0, resultByte.length);
                if (checksum(resultByte) != expectedChecksum) {
                    resultByte = null;
                }
                expectedFrameLength = 0;
            }
        }
        return resultByte;
    }

    /**
     * Restarts the one-second timeout: removing the earlier post first means resetTask runs only
     * after a full second without a new continuation packet.
     */
    public final void scheduleReset() {
        handler.removeCallbacks(resetTask);
        handler.postDelayed(resetTask, 1000);
    }

    public static final String LOG_TAG = "OplayerErrorLog";
    /**
     * Full frame size including the 8-byte header; non-zero only while a frame is being joined,
     * which is how continuation packets are recognized.
     */
    public int expectedFrameLength;
    /**
     * Bytes received so far for the frame being joined, header included.
     */
    public byte[] pendingFrame;
    /**
     * False while a frame is being joined; a 0xba packet starts a new frame only when this is
     * true.
     */
    public boolean readyToParse;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the parser.
     */
    public Handler handler;
    /**
     * Checksum from header bytes 4 and 5 of the current frame, compared with checksum() over the
     * payload.
     */
    public int expectedChecksum;

    {
        // The initializer runs before the constructor body, so a new parser accepts a frame start
        // at once.
        readyToParse = true;
        handler = new Handler();
    }

    /**
     * Clears all frame-joining state so the next 0xba packet starts fresh; the sport transfer
     * buffer in resultCalc is left untouched.
     */
    public Runnable resetTask = new Runnable() {
        public void run() {
            DataParser.this.readyToParse = true;
            DataParser.this.expectedFrameLength = 0;
            DataParser.this.expectedChecksum = 0;
            DataParser.this.pendingFrame = null;
        }
    };
}
