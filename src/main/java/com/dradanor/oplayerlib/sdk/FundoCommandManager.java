/*
 * Builds byte frames for a device command protocol and hands parsing of incoming frames to
 * DataParser. Each public builder lays out a small payload for one address and code pair. Most
 * then pass it through buildFrame, which feeds it to KotlinUtil's FillKeyHand and then FillData;
 * commands with no payload go through buildHeaderFrame instead. Builders return the finished array
 * to the caller. One instance is shared through getInstance. Its bluetoothManager must be
 * non-null, because both frame builders throw NullPointerException otherwise. Incoming bytes go to
 * command_d2a_parse, which creates one DataParser on first use and reuses it.
 */
package com.dradanor.oplayerlib.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Pair;

import app.watch.protocol.DataParser;

import com.dradanor.oplayerlib.bean.AlarmModel;
import com.dradanor.oplayerlib.bean.AlarmTextModel;
import com.dradanor.oplayerlib.bean.CurrencyInfoBean;
import com.dradanor.oplayerlib.bean.DeviceContacts;
import com.dradanor.oplayerlib.bean.DrinkWaterSettingModel;
import com.dradanor.oplayerlib.bean.HeartRateSettingModel;
import com.dradanor.oplayerlib.bean.MarkPointModel;
import com.dradanor.oplayerlib.bean.NotDisturbModel;
import com.dradanor.oplayerlib.bean.SedentarySettingModel;
import com.dradanor.oplayerlib.bean.TemperatureSettingModel;
import com.dradanor.oplayerlib.bean.TimeZoneBean;
import com.dradanor.oplayerlib.bean.UserProfileModel;
import com.dradanor.oplayerlib.bean.WeatherDataEntity;
import com.dradanor.oplayerlib.bean.WeatherModel;
import com.dradanor.oplayerlib.bean.WeatherPushModel;
import com.dradanor.oplayerlib.bean.WomanCalendarModel;
import com.dradanor.oplayerlib.bean.WorldClockModel;
import com.dradanor.oplayerlib.callback.IReceiveListener;
import com.dradanor.oplayerlib.enumerate.PlayState;
import com.dradanor.oplayerlib.enumerate.UserGender;
import com.dradanor.oplayerlib.enumerate.WeatherState;
import com.dradanor.oplayerlib.enumerate.WeekDay;
import com.dradanor.oplayerlib.utils.DateTools;
import com.dradanor.oplayerlib.utils.KotlinUtil;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;
import com.dradanor.oplayerlib.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FundoCommandManager {
    public static final String TAG = "[FundoCommandManager]";
    /**
     * Shared instance, created lazily by getInstance.
     */
    public static FundoCommandManager instance;
    /**
     * Taken from FundoBluetoothManager.getInstance in the constructor. The frame builders only
     * check it for null and never read anything from it.
     */
    public FundoBluetoothManager bluetoothManager = null;
    /**
     * Created by the first command_d2a_parse call that gets a non-null Context. Later calls reuse
     * it, even if they pass a different Context.
     */
    public DataParser commandParser = null;
    /**
     * Stored and returned by the accessors below; no other method here reads it.
     */
    public int singleMaximum = 0;

    public FundoCommandManager() {
        bluetoothManager = FundoBluetoothManager.getInstance();
    }

    /**
     * The null check is repeated inside the class lock, so two threads racing on first use still
     * create only one instance.
     */
    public static FundoCommandManager getInstance() {
        if (instance == null) {
            synchronized (FundoCommandManager.class) {
                if (instance == null) {
                    instance = new FundoCommandManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rejects a null or empty message with IllegalArgumentException. Payload is the type byte
     * followed by the message bytes. For example, type 3 with a 5-byte message gives a 6-byte
     * payload [3, m0..m4] under address 0x06, code 0x60.
     */
    public byte[] COMMAND_a2d_sendNotification_pack(int notificationType, String pushMessage) {
        if (TextUtils.isEmpty(pushMessage)) {
            SlogLib.d("COMMAND_a2d_sendNotification_pack: 消息内容为空");
            throw new IllegalArgumentException("COMMAND_a2d_sendNotification_pack message isEmpty");
        }
        byte[] msgArray = TypeConversion.stringToBytes(pushMessage);
        byte[] sendMsg = new byte[msgArray.length + 1];
        sendMsg[0] = (byte) notificationType;
        System.arraycopy(msgArray, 0, sendMsg, 1, msgArray.length);
        SlogLib.d("消息下发   " + TypeConversion.bin2HexStr(sendMsg));
        return buildFrame((byte) 0x06, (byte) 0x60, sendMsg);
    }

    /**
     * Layout is [address, length, value..., checksum], so the array is value.length + 3 bytes
     * long. The length byte keeps only the low 8 bits, so a 300-byte value records 44. The
     * checksum reads value[0], so an empty value throws ArrayIndexOutOfBoundsException.
     */
    public final void sendPacket(byte commandAddress, byte[] value) {
        if (bluetoothManager == null) {
            SlogLib.d("FundoBluetoothManager is null ");
            return;
        }
        byte[] sendMsg;
        sendMsg = new byte[value.length + 3];
        sendMsg[0] = commandAddress;
        sendMsg[1] = (byte) value.length;
        System.arraycopy(value, 0, sendMsg, 2, value.length);
        sendMsg[sendMsg.length - 1] = xorChecksum(value);
    }

    /**
     * The 0x81 address carries the workout controls: start 0x01, pause 0x04, resume 0x06 and end
     * 0x08. Each is a header frame with no payload.
     */
    public byte[] command_a2d_End_Sport_pack() {
        return buildHeaderFrame((byte) 0x81, (byte) 0x08);
    }

    public byte[] command_a2d_Pause_Sport_pack() {
        return buildHeaderFrame((byte) 0x81, (byte) 0x04);
    }

    public byte[] command_a2d_Resume_Sport_pack() {
        return buildHeaderFrame((byte) 0x81, (byte) 0x06);
    }

    /**
     * Call controls share address 0x0D: code 0x03 here and 0x02 in command_a2d_hang_up.
     */
    public byte[] command_a2d_answer_phone() {
        return buildHeaderFrame((byte) 0x0D, (byte) 0x03);
    }

    public byte[] command_a2d_delete_sos_contact_number_send() {
        return buildHeaderFrame((byte) 0xA3, (byte) 0x03);
    }

    public byte[] command_a2d_findDevice_pack() {
        return buildHeaderFrame((byte) 0x05, (byte) 0x50);
    }

    public byte[] command_a2d_getCallBTState_pack() {
        return buildHeaderFrame((byte) 0x02, (byte) 0x42);
    }

    public byte[] command_a2d_getContactNumber_pack() {
        return buildHeaderFrame((byte) 0x04, (byte) 0x60);
    }

    public byte[] command_a2d_getDeviceFunction_pack() {
        return buildHeaderFrame((byte) 0x02, (byte) 0x40);
    }

    public byte[] command_a2d_get_local_track_information() {
        return buildHeaderFrame((byte) 0xA1, (byte) 0x01);
    }

    /**
     * Payload is [dataType, name length, name bytes]. The length byte keeps only the low 8 bits,
     * but every name byte is copied. A 300-byte name therefore declares 44 while carrying 300.
     */
    public byte[] command_a2d_get_mark_point_and_track_point(int dataType, String fileName) {
        byte[] fileArray = TypeConversion.stringToBytes(fileName);
        byte[] sendData = new byte[2 + fileArray.length];
        sendData[0] = (byte) dataType;
        sendData[1] = (byte) (fileArray.length & 0xff);
        System.arraycopy(fileArray, 0, sendData, 2, fileArray.length);
        return buildFrame((byte) 0xA1, (byte) 0x03, sendData);
    }

    public byte[] command_a2d_get_sos_contact_number_send() {
        return buildHeaderFrame((byte) 0xA3, (byte) 0x01);
    }

    public byte[] command_a2d_hang_up() {
        return buildHeaderFrame((byte) 0x0D, (byte) 0x02);
    }

    /**
     * Layout is tag 0x01, two length bytes, title bytes, tag 0x02, two length bytes, singer bytes.
     * For a 4-byte title and 6-byte singer the array is 16 bytes long. Tag 0x02 sits at index 7,
     * the singer length at 8-9 and the singer at 10. Only the first two elements of each
     * intToByteArray result are copied, so byte order follows that helper.
     */
    public byte[] command_a2d_music_info(String musicName, String singerName) {
        byte[] nameBt = TypeConversion.stringToBytes(musicName);
        byte[] singerBt = TypeConversion.stringToBytes(singerName);
        byte[] command = new byte[1 + 2 + nameBt.length + 1 + 2 + singerBt.length];
        SlogLib.d("音乐数组长度：" + (nameBt.length + singerBt.length));
        byte[] nameLen = KotlinUtil.Companion.intToByteArray(nameBt.length);
        byte[] singerLen = KotlinUtil.Companion.intToByteArray(singerBt.length);
        command[0] = 0x01;
        System.arraycopy(nameLen, 0, command, 1, 2);
        System.arraycopy(nameBt, 0, command, 1 + 2, nameBt.length);
        command[1 + nameBt.length + 2] = 0x02;
        System.arraycopy(singerLen, 0, command, 1 + nameBt.length + 3, 2);
        System.arraycopy(singerBt, 0, command, 1 + 2 + nameBt.length + 1 + 2, singerBt.length);
        return buildFrame((byte) 0x0e, (byte) 0xf2, command);
    }

    public byte[] command_a2d_openCallBTState_pack() {
        return buildHeaderFrame((byte) 0x02, (byte) 0x44);
    }

    public byte[] command_a2d_query_pair() {
        return buildHeaderFrame((byte) 0x83, (byte) 0x40);
    }

    public byte[] command_a2d_reauest_sport() {
        return buildHeaderFrame((byte) 0x07, (byte) 0x40);
    }

    /**
     * Produces the same 0x0C/0xC7 frame as command_a2d_reset.
     */
    public byte[] command_a2d_reboot_pack() {
        return buildHeaderFrame((byte) 0x0C, (byte) 0xC7);
    }

    public byte[] command_a2d_requestDialSize_pack() {
        return buildHeaderFrame((byte) 0x16, (byte) 0x05);
    }

    public byte[] command_a2d_reset() {
        return buildHeaderFrame((byte) 0x0C, (byte) 0xC7);
    }

    public byte[] command_a2d_reset_pack() {
        return buildHeaderFrame((byte) 0x0C, (byte) 0xCC);
    }

    public byte[] command_a2d_sendContact(byte[] mContact) {
        return buildFrame((byte) 0x04, (byte) 0x62, mContact);
    }

    /**
     * A null argument yields a bare header frame with the same address and code. Otherwise the
     * layout is [total, index, name length, number length, name, number]. For example, a 3-byte
     * name and 11-byte number give 18 bytes, with the number starting at offset 7.
     */
    public byte[] command_a2d_sendContact_pack(DeviceContacts mDeviceContacts) {
        if (mDeviceContacts == null) {
            return buildHeaderFrame((byte) 0x04, (byte) 0x62);
        }

        int mTotal = mDeviceContacts.getTotal();
        int mIndex = mDeviceContacts.getIndex();
        String mContactsName = mDeviceContacts.getName();
        String mContactsNumber = mDeviceContacts.getPhoneNum();

        SlogLib.e("contactsName = " + mContactsName);
        SlogLib.e("contactsNumber = " + mContactsNumber);
        byte[] name = TypeConversion.stringToBytes(mContactsName);
        byte[] number = TypeConversion.stringToBytes(mContactsNumber);
        SlogLib.e("name = " + name.length);
        SlogLib.e("number = " + number.length);
        SlogLib.e("name = " + TypeConversion.bin2HexStr(name));
        SlogLib.e("number = " + TypeConversion.bin2HexStr(number));
        byte[] m_sendData = new byte[4 + name.length + number.length];
        m_sendData[0] = (byte) (mTotal & 0xff);
        m_sendData[1] = (byte) (mIndex & 0xff);
        m_sendData[2] = (byte) (name.length & 0xff);
        m_sendData[3] = (byte) (number.length & 0xff);
        System.arraycopy(name, 0, m_sendData, 4, name.length);
        System.arraycopy(number, 0, m_sendData, 4 + name.length, number.length);
        return buildFrame((byte) 0x04, (byte) 0x62, m_sendData);
    }

    /**
     * Returns the raw payload without framing, and a null argument returns the single byte 0x00.
     */
    public byte[] command_a2d_sendContact_subcontract(DeviceContacts mContacts) {
        if (mContacts == null) {
            return new byte[]{0x00};
        }

        int mTotal = mContacts.getTotal();
        int mIndex = mContacts.getIndex();
        String mContactsName = mContacts.getName();
        String mContactsNumber = mContacts.getPhoneNum();
        String mGroupName = mContacts.getGroupName();
        int mGroupId = mContacts.getGroupId();

        SlogLib.e("contactsName = " + mContactsName);
        SlogLib.e("contactsNumber = " + mContactsNumber);
        SlogLib.e("groupName = " + mGroupName);
        SlogLib.e("groupId = " + mGroupId);

        byte[] name = TypeConversion.stringToBytes(mContactsName);
        byte[] number = TypeConversion.stringToBytes(mContactsNumber);

        SlogLib.e("name = " + name.length);
        SlogLib.e("number = " + number.length);

        SlogLib.e("name = " + TypeConversion.bin2HexStr(name));
        SlogLib.e("number = " + TypeConversion.bin2HexStr(number));

        // Four bytes are reserved after the name and number for the group name and group id.
        byte[] m_sendData = new byte[4 + name.length + number.length + 4];
        m_sendData[0] = (byte) (mTotal & 0xff);
        m_sendData[1] = (byte) (mIndex & 0xff);
        m_sendData[2] = (byte) (name.length & 0xff);
        m_sendData[3] = (byte) (number.length & 0xff);
        System.arraycopy(name, 0, m_sendData, 4, name.length);
        System.arraycopy(number, 0, m_sendData, 4 + name.length, number.length);

        mContactsName.toCharArray();
        // l points at the first reserved byte. With a 3-byte name and 11-byte number, l is 18 and
        // the array is 22 bytes long.
        int l = 4 + name.length + number.length;

        byte[] mArrayGroupName = TypeConversion.stringToBytes(mGroupName);
        // Group-name bytes start at l, but l then moves only two places. The id therefore lands at
        // l and l+1, overwriting any third and fourth group-name bytes. A group name longer than
        // four bytes makes arraycopy throw.
        System.arraycopy(mArrayGroupName, 0, m_sendData, l, mArrayGroupName.length);
        l += 2;
        // Group id is written low byte first. For example, id 0x0102 becomes 0x02, 0x01.
        m_sendData[l] = (byte) (mGroupId & 0xff);
        m_sendData[l + 1] = (byte) ((mGroupId >> 8) & 0xff);

        return m_sendData;
    }

    /**
     * Returns an unframed [offset, name length, name] record that
     * command_a2d_sendcontact_setting_world_clock concatenates. A null argument returns {0x00}.
     */
    public byte[] command_a2d_sendContact_subcontract_world_clock(TimeZoneBean timeZone) {

        if (timeZone == null) {
            return new byte[]{0x00};
        }

        String zoneName = timeZone.getTimeZoneName();
        // Integer.parseInt throws NumberFormatException on a non-numeric offset. Only the low byte
        // is kept, so "-5" is sent as 0xFB.
        int zoneOffset = Integer.parseInt(timeZone.getTimeZone());
        SlogLib.e("TimeZoneName = " + zoneName);
        SlogLib.e("TimeZone = " + zoneOffset);
        byte[] name = TypeConversion.stringToBytesMultiTimeZone(zoneName);

        SlogLib.e("TimeZoneName = " + name.length);

        SlogLib.e("timeZoneName = " + TypeConversion.bin2HexStr(name));

        byte[] m_sendData = new byte[2 + name.length];
        m_sendData[0] = (byte) (zoneOffset & 0xff);
        m_sendData[1] = (byte) (name.length & 0xff);
        System.arraycopy(name, 0, m_sendData, 2, name.length);

        SlogLib.e("TimeZoneNamevalue == " + TypeConversion.bin2HexStr(m_sendData));
        zoneName.toCharArray();

        return m_sendData;
    }

    /**
     * Throws on a null entity or an empty forecast list. Payload is year minus 2000, month, day,
     * hour, city length and city bytes. Then come at most seven 4-byte day records of min, max,
     * weather type and current temperature. For example, three days and a 6-byte city give 5 + 6 +
     * 12 = 23 bytes.
     */
    public byte[] command_a2d_sendFutureWeather_pack(WeatherDataEntity entity) {
        if (entity == null || entity.getFutureWeather().isEmpty()) {
            throw new IllegalArgumentException("send FutureWeather is null");
        }

        /** 时间与城市名 */
        Date date = entity.getDate();
        int year = DateTools.getYear(date);
        int month = DateTools.getMonth(date);
        int day = DateTools.getDay(date);
        int hour = DateTools.getHour(date);
        byte[] city = TypeConversion.stringToBytes(entity.getCity());

        /** 未来天气的数据 */
        List<WeatherDataEntity.Weather> weatherList = entity.getFutureWeather();
        /** 取7天的数据 */
        int weatherDays = Math.min(7, weatherList.size());
        byte[] dataTemp = new byte[5 + city.length + 4 * weatherDays];

        // Only years 2000 to 2255 fit this byte; 2024 is sent as 24.
        dataTemp[0] = (byte) (year - 2000);
        dataTemp[1] = (byte) month;
        dataTemp[2] = (byte) day;
        dataTemp[3] = (byte) hour;
        dataTemp[4] = (byte) city.length;
        System.arraycopy(city, 0, dataTemp, 5, city.length);

        int index = 5 + city.length;
        for (int i = 0; i < weatherDays; i++) {
            WeatherDataEntity.Weather weatherFuture = weatherList.get(i);
            dataTemp[index++] = (byte) weatherFuture.getMinTemp();
            dataTemp[index++] = (byte) weatherFuture.getMaxTemp();
            dataTemp[index++] = (byte) weatherFuture.getWeatherType();
            dataTemp[index++] = (byte) weatherFuture.getTemp();
        }

        return buildFrame((byte) 3, (byte) 0x37, dataTemp);
    }

    /**
     * Each key is optional and defaults to 0, but a present value is cast to int, so a value that
     * is not an Integer throws ClassCastException. Payload order is low, high, code, current
     * temperature. A negative temperature is stored in two's complement, so -5 becomes 0xFB.
     */
    public byte[] command_a2d_sendWeather_pack(HashMap<String, Object> weatherMap) {
        if (weatherMap == null) {
            throw new IllegalArgumentException("send weather weatherMap is null");
        }
        int desc = 0;
        int temp = 0;
        if (weatherMap.containsKey("code") && weatherMap.get("code") != null) {
            desc = (int) weatherMap.get("code");
        }

        if (weatherMap.containsKey("temp") && weatherMap.get("temp") != null) {
            temp = (int) weatherMap.get("temp");
        }
        byte[] value = new byte[4];
        value[0] = (byte) (weatherMap.containsKey("lowTemp") && weatherMap.get("lowTemp") != null ? (int) weatherMap.get("lowTemp") : 0);
        value[1] = (byte) (weatherMap.containsKey("highTemp") && weatherMap.get("highTemp") != null ? (int) weatherMap.get("highTemp") : 0);
        value[2] = (byte) desc;
        value[3] = (byte) temp;

        return buildFrame((byte) 0x03, (byte) 0x30, value);
    }

    /**
     * Payload is [name length, name bytes], with the length reduced to its low 8 bits.
     */
    public byte[] command_a2d_send_cloud_trace_file_delete(String name) {
        byte[] fileName = TypeConversion.stringToBytes(name);
        byte[] sendData = new byte[1 + fileName.length];
        sendData[0] = (byte) (fileName.length & 0xff);
        System.arraycopy(fileName, 0, sendData, 1, fileName.length);
        return buildFrame((byte) 0xA1, (byte) 0x07, sendData);
    }

    /**
     * Payload is name length, name bytes, then exactly four bytes taken from
     * longToByteArray4Small. For a 10-byte name that totals 15 bytes, with the distance at offsets
     * 11-14.
     */
    public byte[] command_a2d_send_cloud_trace_file_name(String name, Long mDistance) {
        byte[] fileName = TypeConversion.stringToBytes(name);
        byte[] distance = KotlinUtil.Companion.longToByteArray4Small(mDistance);
        byte[] sendData = new byte[1 + fileName.length + 4];
        sendData[0] = (byte) (fileName.length & 0xff);
        System.arraycopy(fileName, 0, sendData, 1, fileName.length);
        System.arraycopy(distance, 0, sendData, +1 + fileName.length, 4);
        SlogLib.e("name== " + TypeConversion.bin2HexStr(fileName));
        SlogLib.e("mDistance = " + TypeConversion.bin2HexStr(distance));
        SlogLib.e("value = " + TypeConversion.bin2HexStr(sendData));
        return buildFrame((byte) 0xA1, (byte) 0x09, sendData);
    }

    /**
     * Every field goes through intToByteArray2, and only element [1] is kept, except remindDay.
     * remindDay contributes element [1] and then element [0], filling bytes 7 and 8. The remaining
     * slots hold one byte each, so values above 255 lose their high bits. type is sent as its enum
     * ordinal.
     */
    public byte[] command_a2d_send_menstruation_pack(WomanCalendarModel calendar) {
        byte[] onOffEnum = KotlinUtil.Companion.intToByteArray2(calendar.isOpen() ? 1 : 0);
        byte[] typeEnum = KotlinUtil.Companion.intToByteArray2(calendar.getType().ordinal());
        byte[] year = KotlinUtil.Companion.intToByteArray2(calendar.getYear());
        byte[] month = KotlinUtil.Companion.intToByteArray2(calendar.getMonth());
        byte[] day = KotlinUtil.Companion.intToByteArray2(calendar.getDay());
        byte[] durationOfDays = KotlinUtil.Companion.intToByteArray2(calendar.getDurationOfDays());
        byte[] cycle = KotlinUtil.Companion.intToByteArray2(calendar.getCycle());
        byte[] remindDay = KotlinUtil.Companion.intToByteArray2(calendar.getRemindCycleDay());
        byte[] remindHour = KotlinUtil.Companion.intToByteArray2(calendar.getRemindCycleHour());
        byte[] remindMinute = KotlinUtil.Companion.intToByteArray2(calendar.getRemindCycleMinute());

        byte[] data = new byte[11];
        data[0] = onOffEnum[1];
        data[1] = typeEnum[1];
        data[2] = year[1];
        data[3] = month[1];
        data[4] = day[1];
        data[5] = durationOfDays[1];
        data[6] = cycle[1];
        data[7] = remindDay[1];
        data[8] = remindDay[0];
        data[9] = remindHour[1];
        data[10] = remindMinute[1];
        return buildFrame((byte) 0x02, (byte) 0x46, data);
    }

    /**
     * mode is rendered as hex text through BigInteger and turned into bytes by hexToByteArray.
     */
    public byte[] command_a2d_send_notifi_set(long mode) {
        String hex = new BigInteger(mode + "").toString(16);
        byte[] binArr = TypeConversion.hexToByteArray(hex);
        SlogLib.d("输出binArr==" + TypeConversion.bin2HexStr(binArr) + "--" + binArr.length);
        byte[] value = new byte[8];

        // All eight length branches follow one rule: value[i] = binArr[n-1-i] for i below n, and
        // zero padding up to eight bytes. A 2-element {a, b} therefore becomes b, a, 0, 0, 0, 0,
        // 0, 0.
        if (binArr.length == 1) {

            value[0] = binArr[0];

            value[1] = 0x00;
            value[2] = 0x00;
            value[3] = 0x00;
            value[4] = 0x00;
            value[5] = 0x00;
            value[6] = 0x00;
            value[7] = 0x00;

            return buildFrame((byte) 0x02, (byte) 0x29, value);
        }
        if (binArr.length == 2) {

            value[0] = binArr[1];
            value[1] = binArr[0];
            value[2] = 0x00;
            value[3] = 0x00;
            value[4] = 0x00;
            value[5] = 0x00;
            value[6] = 0x00;
            value[7] = 0x00;

            return buildFrame((byte) 0x02, (byte) 0x29, value);
        }
        if (binArr.length == 3) {

            value[0] = binArr[2];
            value[1] = binArr[1];
            value[2] = binArr[0];
            value[3] = 0x00;
            value[4] = 0x00;
            value[5] = 0x00;
            value[6] = 0x00;
            value[7] = 0x00;

            return buildFrame((byte) 0x02, (byte) 0x29, value);
        }
        if (binArr.length == 4) {

            value[0] = binArr[3];
            value[1] = binArr[2];
            value[2] = binArr[1];
            value[3] = binArr[0];
            value[4] = 0x00;
            value[5] = 0x00;
            value[6] = 0x00;
            value[7] = 0x00;

            return buildFrame((byte) 0x02, (byte) 0x29, value);
        }
        if (binArr.length == 5) {

            value[0] = binArr[4];
            value[1] = binArr[3];
            value[2] = binArr[2];
            value[3] = binArr[1];
            value[4] = binArr[0];
            value[5] = 0x00;
            value[6] = 0x00;
            value[7] = 0x00;

            return buildFrame((byte) 0x02, (byte) 0x29, value);
        }
        if (binArr.length == 6) {

            value[0] = binArr[5];
            value[1] = binArr[4];
            value[2] = binArr[3];
            value[3] = binArr[2];
            value[4] = binArr[1];
            value[5] = binArr[0];
            value[6] = 0x00;
            value[7] = 0x00;

            return buildFrame((byte) 0x02, (byte) 0x29, value);
        }
        if (binArr.length == 7) {

            value[0] = binArr[6];
            value[1] = binArr[5];
            value[2] = binArr[4];
            value[3] = binArr[3];
            value[4] = binArr[2];
            value[5] = binArr[1];
            value[6] = binArr[0];
            value[7] = 0x00;

            return buildFrame((byte) 0x02, (byte) 0x29, value);
        }
        if (binArr.length == 8) {

            value[0] = binArr[7];
            value[1] = binArr[6];
            value[2] = binArr[5];
            value[3] = binArr[4];
            value[4] = binArr[3];
            value[5] = binArr[2];
            value[6] = binArr[1];
            value[7] = binArr[0];

            return buildFrame((byte) 0x02, (byte) 0x29, value);
        }
        // Reached only when binArr is empty or longer than eight bytes. That array is then framed
        // as-is, without reversal or padding.
        return buildFrame((byte) 0x02, (byte) 0x29, binArr);
    }

    /**
     * Only the name is null-checked. A null name gives a bare header frame. A non-null name with a
     * null number fails no later than the number.length() log call.
     */
    public byte[] command_a2d_send_sos_contact_number_send(String mContactsName, String mContactsNumber) {
        if (mContactsName != null) {
            SlogLib.e("contactsName = " + mContactsName);
            SlogLib.e("contactsNumber = " + mContactsNumber);
            byte[] name = TypeConversion.stringToBytes(mContactsName);
            byte[] number = TypeConversion.stringToBytes(mContactsNumber);

            SlogLib.e("name = " + mContactsName.length());
            SlogLib.e("number = " + mContactsNumber.length());
            SlogLib.e("name = " + TypeConversion.bin2HexStr(name));
            SlogLib.e("number = " + TypeConversion.bin2HexStr(number));
            // Unlike the contact record, the number comes first: [number length, number, name
            // length, name]. For example, an 11-byte number and 4-byte name give 17 bytes, with
            // the name length at index 12.
            byte[] m_sendData = new byte[2 + name.length + number.length];
            m_sendData[0] = (byte) (number.length & 0xff);
            System.arraycopy(number, 0, m_sendData, 1, number.length);

            m_sendData[number.length + 1] = (byte) (name.length & 0xff);
            System.arraycopy(name, 0, m_sendData, number.length + 2, name.length);
            return buildFrame((byte) 0xA3, (byte) 0x05, m_sendData);
        } else {
            return buildHeaderFrame((byte) 0xA3, (byte) 0x05);
        }

    }

    /**
     * 22-byte payload: timestamp, time, distance and calories take four bytes each, and the three
     * rates take two bytes each. Every helper array is emitted in reverse element order, so the
     * wire order is the opposite of intToByteArray4 and intToByteArray2's order.
     */
    public byte[] command_a2d_send_sport_data_pack(int dateTimeStamp, int exerciseTime, int exerciseDistance, int exerciseCalories, int averageRate, int maximumRate, int minimumRate) {

        byte[] data1 = KotlinUtil.Companion.intToByteArray4(dateTimeStamp);
        byte[] data2 = KotlinUtil.Companion.intToByteArray4(exerciseTime);
        byte[] data3 = KotlinUtil.Companion.intToByteArray4(exerciseDistance);
        byte[] data4 = KotlinUtil.Companion.intToByteArray4(exerciseCalories);
        byte[] data5 = KotlinUtil.Companion.intToByteArray2(averageRate);
        byte[] data6 = KotlinUtil.Companion.intToByteArray2(maximumRate);
        byte[] data7 = KotlinUtil.Companion.intToByteArray2(minimumRate);
        return buildFrame((byte) 0x81, (byte) 0x03, new byte[]{data1[3], data1[2], data1[1], data1[0], data2[3], data2[2], data2[1], data2[0], data3[3], data3[2], data3[1], data3[0], data4[3], data4[2], data4[1], data4[0], data5[1], data5[0], data6[1], data6[0], data7[1], data7[0]});
    }

    public byte[] command_a2d_send_unBind() {
        return buildHeaderFrame((byte) 0x04, (byte) 0x42);
    }

    /**
     * Throws on a null model. A null weekday list throws NullPointerException in the loop.
     */
    public byte[] command_a2d_setDrink_pack(DrinkWaterSettingModel mDrinkwater) {
        if (mDrinkwater == null) {
            throw new IllegalArgumentException("DrinkWaterSettingModel is null");
        }
        int state = mDrinkwater.isOpen() ? 1 : 0;
        int startHour = mDrinkwater.getStartHour();
        int startMinute = mDrinkwater.getStartMinute();
        int endHour = mDrinkwater.getEndHour();
        int endMinute = mDrinkwater.getEndMinute();
        List<WeekDay> scheduleList = mDrinkwater.getWeekDayList();
        int mInterval = mDrinkwater.getInterval();

        byte[] mDrinkData = new byte[8];
        mDrinkData[0] = (byte) state;
        mDrinkData[1] = (byte) startHour;
        mDrinkData[2] = (byte) startMinute;
        mDrinkData[3] = (byte) endHour;
        mDrinkData[4] = (byte) endMinute;
        // Weekday mask: ordinal k sets character k of a 7-character binary string, so ordinal 0 is
        // the highest bit. For example, ordinals 0 and 6 give "1000001", which is 65 (0x41).
        // Repeated days change nothing.
        StringBuilder scheduleBits = new StringBuilder("0000000");
        for (WeekDay weekDay : scheduleList) {
            scheduleBits.replace(weekDay.ordinal(), weekDay.ordinal() + 1, "1");
        }

        mDrinkData[5] = (byte) Integer.parseInt(scheduleBits.toString(), 2);
        // Interval bytes are reversed into slots 6-7. With an empty helper result, the raw low
        // byte goes into slot 6. A result longer than two bytes leaves both slots at zero.
        byte[] intervalArr = TypeConversion.hexToByteArray(Integer.toHexString(mInterval));

        switch (intervalArr.length) {
            case 0:
                mDrinkData[6] = 0;
                mDrinkData[7] = (byte) mInterval;
                break;

            case 1:
                mDrinkData[6] = intervalArr[0];
                mDrinkData[7] = 0;
                break;

            case 2:
                mDrinkData[6] = intervalArr[1];
                mDrinkData[7] = intervalArr[0];
                break;

            default:
                break;
        }
        SlogLib.d("喝水提醒   " + mDrinkwater.toString());
        return buildFrame((byte) 0x02, (byte) 0x28, mDrinkData);
    }

    /**
     * Each key must be present with an Integer value. A missing key throws NullPointerException
     * when the null is unboxed.
     */
    public byte[] command_a2d_setProfile_pack(HashMap<String, Object> profileMap) {
        //用户性别
        int sex = (int) profileMap.get("DATA_USER_GENDER");
        //用户年龄
        int age = (int) profileMap.get("DATA_USER_AGE");
        //用户身高
        int height = (int) profileMap.get("DATA_USER_HEIGHT");

        int weight = (int) profileMap.get("DATA_USER_WEIGHT");

        int stepUnit = (int) profileMap.get("DATA_USER_GOAL_MODEL");

        byte[] profileData = new byte[8];

        profileData[0] = (byte) sex;
        profileData[1] = (byte) age;
        profileData[2] = (byte) height;
        profileData[3] = (byte) weight;
        int stepGoal = (int) profileMap.get("DATA_USER_GOAL_STEP");
        // The step goal's bytes are reversed into slots 4-6, so a 2-element result {a, b} gives a,
        // b as b, a, 0. Any other length leaves the slots at zero and only logs.
        byte[] data = TypeConversion.hexToByteArray(Integer.toHexString(stepGoal));
        switch (data.length) {
            case 1:
                profileData[4] = data[0];
                profileData[5] = 0x00;
                profileData[6] = 0x00;
                break;
            case 2:
                profileData[4] = data[1];
                profileData[5] = data[0];
                profileData[6] = 0x00;
                break;
            case 3:
                profileData[4] = data[2];
                profileData[5] = data[1];
                profileData[6] = data[0];
                break;

            default:
                SlogLib.d("数据异常  " + data.toString());
                break;
        }
        // Unlike the UserProfileModel overload, slot 7 holds the DATA_USER_GOAL_MODEL value here.
        profileData[7] = (byte) stepUnit;
        SlogLib.d("用户信息  bytes[4] " + profileData[4]);
        SlogLib.d("用户信息  bytes[5] " + profileData[5]);
        SlogLib.d("用户信息  bytes[6] " + profileData[6]);
        SlogLib.d("用户信息   " + profileMap.toString());
        return buildFrame((byte) 0x02, (byte) 0x23, profileData);
    }

    /**
     * Throws on a null model. Slot 3 carries the same 7-bit weekday mask as the drink reminder.
     */
    public byte[] command_a2d_setSendentary_pack(SedentarySettingModel sedentaryMap) {
        if (sedentaryMap == null) {
            throw new IllegalArgumentException("sedentaryMap is null");
        }
        int open = sedentaryMap.isOpen() ? 1 : 0;
        int startHour = sedentaryMap.getStartHour();
        int endHour = sedentaryMap.getEndHour();
        List<WeekDay> dayList = sedentaryMap.getDayList();
        int sittingTime = sedentaryMap.getSittingTime();
        int sittingThreshold = sedentaryMap.getSittingThreshold();

        byte[] sedentaryData = new byte[8];
        sedentaryData[0] = (byte) open;
        sedentaryData[1] = (byte) startHour;
        sedentaryData[2] = (byte) endHour;
        StringBuilder scheduleBits = new StringBuilder("0000000");
        for (WeekDay weekDay : dayList) {
            scheduleBits.replace(weekDay.ordinal(), weekDay.ordinal() + 1, "1");
        }
        int day = Integer.parseInt(scheduleBits.toString(), 2);
        sedentaryData[3] = (byte) day;

        // sittingTime fills slots 4-5 and sittingThreshold fills slots 6-7, each reversed. An
        // empty helper result stores the raw low byte. A result longer than two bytes leaves the
        // slots at zero.
        byte[] data = TypeConversion.hexToByteArray(Integer.toHexString(sittingTime));
        SlogLib.d("久坐时间数组  " + data.length);

        switch (data.length) {
            case 0:
                sedentaryData[4] = (byte) sittingTime;
                sedentaryData[5] = 0x00;
                break;
            case 1:
                sedentaryData[4] = data[0];
                sedentaryData[5] = 0x00;
                break;
            case 2:
                sedentaryData[4] = data[1];
                sedentaryData[5] = data[0];
                break;

            default:

                break;
        }
        data = TypeConversion.hexToByteArray(Integer.toHexString(sittingThreshold));
        SlogLib.d("步数数组  " + data.length);
        switch (data.length) {
            case 0:
                sedentaryData[6] = (byte) sittingThreshold;
                sedentaryData[7] = 0x00;

                break;

            case 1:
                sedentaryData[6] = data[0];
                sedentaryData[7] = 0x00;

                break;

            case 2:
                sedentaryData[6] = data[1];
                sedentaryData[7] = data[0];
                break;
        }

        return buildFrame((byte) 0x02, (byte) 0x25, sedentaryData);
    }

    /**
     * 16-byte payload. Slots 0-2 take the reversed step-goal bytes and slot 3 the gender. Slots
     * 4-7, 8-11 and 12-15 copy int2Bytes of height, weight and age in that helper's own element
     * order. Unlike the goal, these are not reversed.
     */
    public byte[] command_a2d_setStepGoal_pack(int distanceStepGoal, int mGender, int mHeight, int mWeight, int mAge) {

        String hexstr = Integer.toHexString(distanceStepGoal);
        byte[] data = TypeConversion.hexToByteArray(hexstr);

        SlogLib.d("command_a2d_setStepGoal_pack " + hexstr);

        byte[] value = new byte[16];
        switch (data.length) {
            case 1:
                value[0] = data[0];
                value[1] = 0x00;
                value[2] = 0x00;
                break;
            case 2:
                value[0] = data[1];
                value[1] = data[0];
                value[2] = 0x00;
                break;
            case 3:
                value[0] = data[2];
                value[1] = data[1];
                value[2] = data[0];
                break;

            default:
                SlogLib.d("数据异常  " + data.toString());
                break;
        }
        value[3] = (byte) mGender;
        value[7] = TypeConversion.int2Bytes(mHeight)[3];
        value[6] = TypeConversion.int2Bytes(mHeight)[2];
        value[5] = TypeConversion.int2Bytes(mHeight)[1];
        value[4] = TypeConversion.int2Bytes(mHeight)[0];
        value[11] = TypeConversion.int2Bytes(mWeight)[3];
        value[10] = TypeConversion.int2Bytes(mWeight)[2];
        value[9] = TypeConversion.int2Bytes(mWeight)[1];
        value[8] = TypeConversion.int2Bytes(mWeight)[0];
        value[15] = TypeConversion.int2Bytes(mAge)[3];
        value[14] = TypeConversion.int2Bytes(mAge)[2];
        value[13] = TypeConversion.int2Bytes(mAge)[1];
        value[12] = TypeConversion.int2Bytes(mAge)[0];
        return buildFrame((byte) 0x02, (byte) 0x22, value);
    }

    /**
     * Sends connectFlag inverted into the second slot, 0 when true and 1 when false, with 60 and 0
     * in the last two slots.
     */
    public byte[] command_a2d_setSystemSettings_pack(byte language, boolean connectFlag) {
        int connect;
        connect = connectFlag ? 1 : 0;
        return command_a2d_setSystemSettings_pack(language, (byte) (connect > 0 ? 0 : 1), 60, 0);
    }

    /**
     * Each alarm becomes hour, minute, repeat mask, type ordinal, on flag, text length and text.
     * The first record is prefixed with the list size, hence its two extra bytes instead of one.
     * Records are appended by reallocating, and an empty list gives an empty payload. For example,
     * texts of 4 and 0 bytes give 11 + 6 = 17 bytes.
     */
    public byte[] command_a2d_setTextAlarm_pack(List<AlarmTextModel> alarmTextList) {
        int index = 0;
        byte[] mSendData = new byte[0];
        for (AlarmTextModel mAlarmText : alarmTextList) {
            SlogLib.d("当前第" + index + "个闹钟  " + mAlarmText.toString());
            StringBuilder scheduleBits = new StringBuilder("0000000");
            List<WeekDay> dayList = mAlarmText.getDayList();
            if (dayList != null) {
                for (WeekDay weekDay : mAlarmText.getDayList()) {
                    scheduleBits.replace(weekDay.ordinal(), weekDay.ordinal() + 1, "1");
                }
            }
            int repeatCycle = Integer.parseInt(scheduleBits.toString(), 2);
            SlogLib.d("保存闹钟重复:" + repeatCycle);
            byte[] bodyText = TypeConversion.stringToBytes(mAlarmText.getCustomText());
            SlogLib.d("保存闹钟文本:" + bodyText.length + "--" + mAlarmText.getCustomText());
            // Text is cut to its first 30 bytes, keeping the length byte within range.
            if (bodyText.length > 30) {
                bodyText = Arrays.copyOfRange(bodyText, 0, 30);
            }

            byte[] mSendTextData;
            int pushIndex;
            if (index == 0) {
                mSendTextData = new byte[bodyText.length + 5 + 2];
                mSendTextData[0] = (byte) alarmTextList.size();
                pushIndex = 1;
            } else {
                mSendTextData = new byte[bodyText.length + 5 + 1];
                pushIndex = 0;
            }
            mSendTextData[pushIndex++] = (byte) mAlarmText.getHour();
            mSendTextData[pushIndex++] = (byte) mAlarmText.getMinute();
            mSendTextData[pushIndex++] = (byte) repeatCycle;
            mSendTextData[pushIndex++] = (byte) mAlarmText.getType().ordinal();
            mSendTextData[pushIndex++] = (byte) (mAlarmText.isOpen() ? 1 : 0);
            mSendTextData[pushIndex++] = (byte) (bodyText.length & 0xff);
            System.arraycopy(bodyText, 0, mSendTextData, pushIndex, bodyText.length);
            byte[] mTemp = new byte[mSendData.length + mSendTextData.length];
            System.arraycopy(mSendData, 0, mTemp, 0, mSendData.length);
            System.arraycopy(mSendTextData, 0, mTemp, mSendData.length, mSendTextData.length);
            mSendData = mTemp;
            SlogLib.d("闹钟分段数据   " + index + "  下标 " + (index * 5) + "   " + TypeConversion.bin2HexStr(mSendTextData));
            index++;
        }
        SlogLib.d("闹钟拼接数据   " + TypeConversion.bin2HexStr(mSendData));
        return buildFrame((byte) 0x02, (byte) 0x60, mSendData);
    }

    /**
     * Year is sent as an offset from 2000, so 2024 becomes 24.
     */
    public byte[] command_a2d_setTime_pack(boolean connectFlag) {
        int connect = connectFlag ? 1 : 0;
        /** 获取当前的时间 */
        Date now = DateTools.now();
        /** 年 */
        int year = DateTools.getYear(now) - 2000;
        /** 月 */
        int month = DateTools.getMonth(now);
        /** 日 */
        int day = DateTools.getDay(now);
        /** 周 */
        DateTools.getWeek(now);

        // The last byte is the UTC offset in tenths of an hour: UTC+8 gives 80, and UTC+5:30
        // (19,800,000 ms) gives 55. The offset is taken at the current instant, so daylight saving
        // is included. Byte 6 is 0 when connectFlag is true and 1 otherwise.
        return buildFrame((byte) 0x02, (byte) 0x20, new byte[]{(byte) year, (byte) month, (byte) day, (byte) (DateTools.getHour(now)), (byte) (DateTools.getMinute(now)), (byte) (DateTools.getSecond(now)), (byte) (connect > 0 ? 0 : 1), (byte) (TimeZone.getDefault().getOffset(now.getTime()) / 360 / 1000)});
    }

    /**
     * Both unit values are sent as single bytes in the order distance, temperature.
     */
    public byte[] command_a2d_setUnit_pack(int distanceUnit, int temUnit) {
        SlogLib.d("发送单位设置 距离单位  " + distanceUnit + "   温度单位  " + temUnit);
        return buildFrame((byte) 0x02, (byte) 0x01, new byte[]{(byte) distanceUnit, (byte) temUnit});
    }

    /**
     * isWristOpen is a Boolean, so passing null throws NullPointerException when it is unboxed.
     */
    public byte[] command_a2d_setWrist_pack(int isWristOpenLand, boolean isWristOpeAlway, Boolean isWristOpen) {
        SlogLib.d("发送抬手亮屏  isWristOpen " + isWristOpen);
        return buildFrame((byte) 0x04, (byte) 0x4A, new byte[]{(byte) isWristOpenLand, isWristOpeAlway ? (byte) 0x01 : (byte) 0x00, isWristOpen ? (byte) 0x01 : (byte) 0x00});
    }

    /**
     * One record per point: file-name length, file name, total point count, coordinate bytes,
     * point-name length and point name. File name and count are repeated in every record, and
     * records are concatenated. write(int) keeps only the low 8 bits of the lengths and count. An
     * empty point list gives an empty payload.
     */
    public byte[] command_a2d_set_delivery_marker(MarkPointModel mSportPoint) {
        byte[] sendData = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            String fileName = mSportPoint.getFileName();
            byte[] fileNameData = TypeConversion.stringToBytes(fileName);
            List<Pair<String, PointF>> pointList = mSportPoint.getPoints();
            for (Pair<String, PointF> stringPointFPair : pointList) {
                String pointName = stringPointFPair.first;
                PointF point = stringPointFPair.second;
                byte[] pointNameByte = TypeConversion.stringToBytes(pointName);
                byte[] pointByte = KotlinUtil.Companion.convertLatLngToBytes(point.x, point.y);

                ByteArrayOutputStream pointRecord = new ByteArrayOutputStream();
                pointRecord.write(fileNameData.length);
                pointRecord.write(fileNameData);
                pointRecord.write(mSportPoint.getPoints().size());
                pointRecord.write(pointByte);
                pointRecord.write(pointNameByte.length);
                pointRecord.write(pointNameByte);
                byteArrayOutputStream.write(pointRecord.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        sendData = byteArrayOutputStream.toByteArray();
        return buildFrame((byte) 0xA1, (byte) 0x05, sendData);
    }

    public byte[] command_a2d_shutdown() {
        return buildHeaderFrame((byte) 0x0C, (byte) 0xC5);
    }

    public byte[] command_a2d_start_Sport_pack() {
        return buildHeaderFrame((byte) 0x81, (byte) 0x01);
    }

    public byte[] command_a2d_synceDeviceSetting_pack() {
        return buildHeaderFrame((byte) 0x02, (byte) 0x2E);
    }

    public byte[] command_a2d_synceDialData_pack() {
        return buildHeaderFrame((byte) 0x16, (byte) 0x12);
    }

    public byte[] command_a2d_synceFirmwareData_pack() {
        return buildHeaderFrame((byte) 0x01, (byte) 0x12);
    }

    /**
     * Seven-byte payload: the caller's selector, year minus 2000, month, day, hour, minute,
     * second.
     */
    public byte[] command_a2d_synchro_Data(byte mDay, Date date) {
        int year = DateTools.getYear(date) - 2000;
        int month = DateTools.getMonth(date);
        int day = DateTools.getDay(date);
        DateTools.getWeek(date);

        byte[] content = new byte[]{mDay, (byte) year, (byte) month, (byte) day, (byte) DateTools.getHour(date), (byte) DateTools.getMinute(date), (byte) DateTools.getSecond(date)};
        return buildFrame((byte) 0x0A, (byte) 0xA0, content);
    }

    public byte[] command_a2d_synchro_Data_temp(Date date) {
        byte year = (byte) (DateTools.getYear(date) - 2000);
        byte month = (byte) DateTools.getMonth(date);
        byte day = (byte) DateTools.getDay(date);
        byte hour = (byte) DateTools.getHour(date);
        byte minute = (byte) DateTools.getMinute(date);
        byte second = (byte) DateTools.getSecond(date);

        // The second value is written twice to fill the seventh slot.
        byte[] content = new byte[]{year, month, day, hour, minute, second, second};
        return buildFrame((byte) 0x12, (byte) 0x01, content);
    }

    public byte[] command_a2d_synchro_Data_temp_config() {
        return buildHeaderFrame((byte) 0x12, (byte) 0x08);
    }

    public byte[] command_a2d_synchro_battery() {
        SlogLib.d("发送指令请求电量");
        return buildHeaderFrame((byte) 0x04, (byte) 0x40);
    }

    /**
     * command_a2d_currentStep_pack builds this same frame with selector 0x03.
     */
    public byte[] command_a2d_synchro_real_Data(byte mDay) {
        return buildFrame((byte) 0x0A, (byte) 0xA6, new byte[]{mDay});
    }

    /**
     * Returns silently if any argument is null. Decoding and listener callbacks happen inside
     * DataParser.parseCommand. Any exception from it is caught and logged with a hex dump of the
     * input, so a bad frame never reaches the caller.
     */
    public void command_d2a_parse(Context mContext, byte[] value, IReceiveListener mListener) {
        if (mContext == null || value == null || mListener == null) {
            return;
        }
        if (commandParser == null) {
            commandParser = new DataParser(mContext);
        }
        try {
            commandParser.parseCommand(value, mListener);
        } catch (Exception e) {
            e.printStackTrace();
            SlogLib.e("数据解析错误   " + e + "\n" + TypeConversion.bin2HexStr(value));
        }
    }

    public byte[] command_get_bluetooth_3_switch_status() {
        return buildHeaderFrame((byte) 0x02, (byte) 0xAC);
    }

    public byte[] command_get_display_configuration() {
        return buildHeaderFrame((byte) 0x02, (byte) 0xF0);
    }

    public byte[] command_get_menstruation_pack() {
        return buildHeaderFrame((byte) 0x02, (byte) 0x47);
    }

    public byte[] command_get_obtain_ringtone_control_status() {
        return buildHeaderFrame((byte) 0x02, (byte) 0xA8);
    }

    public byte[] command_get_vibration_mode() {
        return buildHeaderFrame((byte) 0x02, (byte) 0xF4);
    }

    public byte[] command_get_watch_agps_state() {
        return buildHeaderFrame((byte) 0x01, (byte) 0xCA);
    }

    public byte[] command_get_watch_notification_support() {
        return buildHeaderFrame((byte) 0x02, (byte) 0x2A);
    }

    /**
     * More than ten entries are cut to the first ten through subList, which is a view of the
     * caller's list. The payload opens with the entry count.
     */
    public byte[] command_send_currency_index(List<CurrencyInfoBean> list) {
        if (list.size() > 10) {
            list = list.subList(0, 10);
        }
        byte len = (byte) list.size();
        byte[] value = new byte[]{len};
        for (CurrencyInfoBean item : list) {
            // getBytes uses the platform default charset. Each entry is [name length, name, price
            // length, price, change length, change]. For example, "BTC", "100" and "+1%" take 12
            // bytes, so one such entry makes a 13-byte payload.
            byte[] name = item.getName().getBytes();
            byte nameLen = (byte) name.length;
            byte priceLen;
            byte[] price = item.getPrice().getBytes();
            priceLen = (byte) price.length;

            byte[] increase = item.getIncrease().getBytes();

            byte increaseLen;
            increaseLen = (byte) increase.length;

            int valueLen;
            valueLen = 1 + name.length + 1 + price.length + 1 + increase.length;

            byte[] itemData = new byte[valueLen];

            int index = 0;
            itemData[index++] = nameLen;
            for (byte aName : name) {
                itemData[index++] = aName;
            }


            itemData[index++] = priceLen;
            for (byte aPrice : price) {
                itemData[index++] = aPrice;
            }


            itemData[index++] = increaseLen;
            for (byte anIncrease : increase) {
                itemData[index++] = anIncrease;
            }
            byte[] merge = new byte[value.length + itemData.length];
            System.arraycopy(value, 0, merge, 0, value.length);
            System.arraycopy(itemData, 0, merge, value.length, itemData.length);
            value = merge;
        }

        return buildFrame((byte) 0xA5, (byte) 0x02, value);

    }

    public byte[] command_text_remind_request() {
        return buildHeaderFrame((byte) 0x02, (byte) 0x62);
    }

    public byte[] command_text_remind_request_supported_number() {
        return buildHeaderFrame((byte) 0x02, (byte) 0x64);
    }

    public int getSingleMaximum() {
        return singleMaximum;
    }

    public void setSingleMaximum(int singleMaximum) {
        this.singleMaximum = singleMaximum;
    }

    /**
     * Maps the locale's language code to the device language id. Chinese splits on country: CN
     * gives 0x00 and any other country gives 0x0e. Both "in" and "id" are matched for Indonesian,
     * while Hebrew is matched only as "iw". Unmatched languages fall back to 0x01.
     */
    public int getSystemLanguage(Locale mLocale) {
        // 未匹配的语言默认英文
        int mLanguage = 0x01;
        String mLanguagename = mLocale.getLanguage();
        String country = mLocale.getCountry();
        SlogLib.d("getSystemLanguage: locale = " + mLocale.toString() + "--" + mLanguagename);
        if (mLanguagename.equals("en") || mLanguagename.equals("us")) {
            mLanguage = 0x01;
        } else if (mLanguagename.equals("zh")) {
            if (country.equals("CN")) {
                mLanguage = 0x00;
            } else {
                mLanguage = 0x0e;
            }
        } else if (mLanguagename.equals("ru")) {
            mLanguage = 0x02;
        } else if (mLanguagename.equals("es")) {
            mLanguage = 0x03;
        } else if (mLanguagename.equals("de")) {
            mLanguage = 0x04;
        } else if (mLanguagename.equals("it")) {
            mLanguage = 0x05;
        } else if (mLanguagename.equals("fr")) {
            mLanguage = 0x06;
        } else if (mLanguagename.equals("pt")) {
            mLanguage = 0x07;
        } else if (mLanguagename.equals("pl")) {
            mLanguage = 0x08;
        } else if (mLanguagename.equals("nl")) {
            mLanguage = 0x09;
        } else if (mLanguagename.equals("el")) {
            mLanguage = 0x0a;
        } else if (mLanguagename.equals("ja")) {
            mLanguage = 0x0d;
        } else if (mLanguagename.equals("iw")) {
            mLanguage = 0x0f;
        } else if (mLanguagename.equals("da")) {
            mLanguage = 0x10;
        } else if (mLanguagename.equals("sv")) {
            mLanguage = 0x12;
        } else if (mLanguagename.equals("cs")) {
            mLanguage = 0x13;
        } else if (mLanguagename.equals("ar")) {
            mLanguage = 0x16;
        } else if (mLanguagename.equals("th")) {
            mLanguage = 0x18;
        } else if (mLanguagename.equals("uk")) {
            mLanguage = 0x19;
        } else if (mLanguagename.equals("fi")) {
            mLanguage = 0x1a;
        } else if (mLanguagename.equals("nb")) {
            mLanguage = 0x1b;
        } else if (mLanguagename.equals("ko")) {
            mLanguage = 0x1c;
        } else if (mLanguagename.equals("in") || mLanguagename.equals("id")) {
            mLanguage = 0x1d;
        } else if (mLanguagename.equals("kk")) {
            mLanguage = 0x1e;
        } else if (mLanguagename.equals("vi")) {
            mLanguage = 0x1f;
        } else if (mLanguagename.equals("hi")) {
            mLanguage = 0x20;
        } else if (mLanguagename.equals("fa")) {
            mLanguage = 0x23;
        } else if (mLanguagename.equals("ca")) {
            mLanguage = 0x24;
        } else if (mLanguagename.equals("hr")) {
            mLanguage = 0x25;
        }
        return mLanguage;
    }

    /**
     * Payload is one zero byte.
     */
    public byte[] otaEnd() {
        return buildFrame((byte) 0x01, (byte) 0xC5, new byte[1]);
    }

    public byte[] requestOta(byte[] value) {
        return buildFrame((byte) 0x01, (byte) 0xC0, value);
    }

    public void sendCommandData(byte[] value) {
        if (bluetoothManager == null) {
            SlogLib.d("FundoBluetoothManager is null ");
            return;
        }
    }

    /**
     * Offset, total length, chunk length and chunk are combined by FillPackData before framing.
     */
    public byte[] sendFlashData(int dataOffset, int totalLen, byte[] conentData) {
        byte[] sendData = KotlinUtil.Companion.FillPackData(dataOffset, totalLen, conentData.length, conentData);
        return buildFrame((byte) 0x14, (byte) 0x03, sendData);
    }

    /**
     * Unlike buildFrame, a null bluetoothManager makes this return silently instead of throwing.
     * Value is [packCount, 0, 0, 0, updatePath], and it goes through FillKeyHand and FillData
     * directly.
     */
    public void sendFlashDataStart(int packCount, int updatePath) {
        if (bluetoothManager == null) {
            SlogLib.d("FundoBluetoothManager is null ");
            return;
        }
        byte[] value = new byte[5];
        value[0] = (byte) packCount;
        value[1] = 0;
        value[2] = 0;
        value[3] = 0;
        value[4] = (byte) updatePath;
        byte[] key = KotlinUtil.Companion.FillKeyHand((byte) 0x14, (byte) 0x01, value);
        KotlinUtil.Companion.FillData(key, 0);
    }

    /**
     * Payload is size, index and then the package. size and index are copied in intToByteArray4's
     * element order, not reversed as in the sport-data builder. A 100-byte package gives 108
     * bytes.
     */
    public byte[] sendOtaPackage(int size, int index, byte[] originalPakcage) {
        byte[] sizeBytes = KotlinUtil.Companion.intToByteArray4(size);
        byte[] indexBytes = KotlinUtil.Companion.intToByteArray4(index);
        byte[] originalData = new byte[8 + originalPakcage.length];
        System.arraycopy(sizeBytes, 0, originalData, 0, sizeBytes.length);
        System.arraycopy(indexBytes, 0, originalData, 4, indexBytes.length);
        System.arraycopy(originalPakcage, 0, originalData, 8, originalPakcage.length);
        SlogLib.d("组装：" + TypeConversion.bin2HexStr(originalData));
        return buildFrame((byte) 0x01, (byte) 0xC2, originalData);
    }

    public byte[] command_a2d_currentStep_pack() {
        return buildFrame((byte) 0x0A, (byte) 0xA6, new byte[]{0x03});
    }

    /**
     * The 0x0C toggles share one layout, a single 0x01 or 0x00 byte: 0xC0 screen, 0xC1 motor, 0xC2
     * step, 0xC3 heart, 0xC8 gps, 0xC9 tp. A null Boolean throws NullPointerException.
     */
    public byte[] command_a2d_gps(Boolean open) {
        return buildFrame((byte) 0x0C, (byte) 0xC8, new byte[]{open ? (byte) 0x01 : (byte) 0x00});
    }

    public byte[] command_a2d_heart(Boolean open) {
        return buildFrame((byte) 0x0C, (byte) 0xC3, new byte[]{open ? (byte) 0x01 : (byte) 0x00});
    }

    /**
     * Throws on a null model. Payload is on flag, start hour and minute, end hour and minute, and
     * interval, one byte each.
     */
    public byte[] command_a2d_heart_rate_pack(HeartRateSettingModel heartRateMap) {
        if (heartRateMap == null) {
            throw new IllegalArgumentException("heartMap is null");
        }
        byte[] heartData = new byte[6];
        int open = heartRateMap.isOpen() ? 1 : 0;
        int startHour = heartRateMap.getStartHour();
        int startMinute = heartRateMap.getStartMinute();
        int endHour = heartRateMap.getEndHour();
        int endMinute = heartRateMap.getEndMinute();
        int interval = heartRateMap.getInterval();


        heartData[0] = (byte) open;
        heartData[1] = (byte) startHour;
        heartData[2] = (byte) startMinute;
        heartData[3] = (byte) endHour;
        heartData[4] = (byte) endMinute;
        heartData[5] = (byte) interval;

        return buildFrame((byte) 0x09, (byte) 0x92, heartData);
    }

    public byte[] command_a2d_motor(Boolean open) {
        return buildFrame((byte) 0x0C, (byte) 0xC1, new byte[]{open ? (byte) 0x01 : (byte) 0x00});
    }

    public byte[] command_a2d_screen(Boolean open) {
        return buildFrame((byte) 0x0C, (byte) 0xC0, new byte[]{open ? (byte) 0x01 : (byte) 0x00});
    }

    /**
     * value may hold at most three bytes or arraycopy throws. Byte 2 is always replaced by code,
     * so only value's first two bytes reach the payload.
     */
    public byte[] command_a2d_send_sport_respond(byte[] value, byte code) {
        byte[] subValue = new byte[3];
        System.arraycopy(value, 0, subValue, 0, value.length);
        subValue[2] = code;
        return buildFrame((byte) 0x0A, (byte) 0xBA, subValue);
    }

    /**
     * Throws on a null model. Payload is on flag, start hour and minute, then end hour and minute.
     */
    public byte[] command_a2d_setnotdisturb_pack(NotDisturbModel disturbMap) {
        if (disturbMap == null) {
            throw new IllegalArgumentException("disturbMap is null");
        }
        byte[] disturbData = new byte[5];
        int open = disturbMap.isOpen() ? 1 : 0;
        int startHour = disturbMap.getStartHour();
        int startMinute = disturbMap.getStartMinute();
        int endHour = disturbMap.getEndHour();
        int endMinute = disturbMap.getEndMinute();


        disturbData[0] = (byte) open;
        disturbData[1] = (byte) startHour;
        disturbData[2] = (byte) startMinute;
        disturbData[3] = (byte) endHour;
        disturbData[4] = (byte) endMinute;

        return buildFrame((byte) 0x06, (byte) 0x64, disturbData);
    }

    public byte[] command_a2d_step(Boolean open) {
        return buildFrame((byte) 0x0C, (byte) 0xC2, new byte[]{open ? (byte) 0x01 : (byte) 0x00});
    }

    /**
     * Same six-byte layout as the heart-rate builder, under address 0x12, code 0x06.
     */
    public byte[] command_a2d_temp_pack(TemperatureSettingModel tempMap) {
        if (tempMap == null) {
            throw new IllegalArgumentException("heartMap is null");
        }
        byte[] tempData = new byte[6];
        int open = tempMap.isOpen() ? 1 : 0;
        int startHour = tempMap.getStartHour();
        int startMinute = tempMap.getStartMinute();
        int endHour = tempMap.getEndHour();
        int endMinute = tempMap.getEndMinute();
        int interval = tempMap.getInterval();


        tempData[0] = (byte) open;
        tempData[1] = (byte) startHour;
        tempData[2] = (byte) startMinute;
        tempData[3] = (byte) endHour;
        tempData[4] = (byte) endMinute;
        tempData[5] = (byte) interval;

        return buildFrame((byte) 0x12, (byte) 0x06, tempData);
    }

    public byte[] command_a2d_tp(Boolean open) {
        return buildFrame((byte) 0x0C, (byte) 0xC9, new byte[]{open ? (byte) 0x01 : (byte) 0x00});
    }

    /**
     * Every payload-carrying builder goes through here. A null bluetoothManager throws
     * NullPointerException. Otherwise the payload passes to FillKeyHand together with address and
     * code, and that result passes to FillData.
     */
    public final byte[] buildFrame(byte commandAddress, byte commandCode, byte[] sendMsg) {
        if (bluetoothManager == null) {
            SlogLib.d("FundoBluetoothManager is null ");
            throw new NullPointerException("FundoBluetoothManager is null ");
        }
        sendMsg = KotlinUtil.Companion.FillKeyHand(commandAddress, commandCode, sendMsg);
        sendMsg = KotlinUtil.Companion.FillData(sendMsg, 0);
        return sendMsg;
    }

    public byte[] command_a2d_exitCamera_pack() {
        return buildFrame((byte) 0x04, (byte) 0x47, new byte[]{0x01});
    }

    public byte[] command_a2d_openCamera_pack() {
        return buildFrame((byte) 0x04, (byte) 0x46, new byte[]{0x01});
    }

    /**
     * Each colon-separated MAC part is hex-decoded into one byte, and empty parts become 0, so
     * "AA:BB:CC:DD:EE:FF" gives 0xAA through 0xFF. More than six parts throws
     * ArrayIndexOutOfBoundsException. The serial fills bytes 0-5, and any extra serial bytes are
     * overwritten by the MAC copy.
     */
    public byte[] command_a2d_query_pair_pack(byte[] mCard_serial_number, String mMAC_address, boolean mConnect_state) {
        byte[] mMAC_address_byte = new byte[6];
        String[] mMAC_addressSplit = mMAC_address.split(":");
        int index = 0;
        for (String num : mMAC_addressSplit) {
            if (num.isEmpty()) {
                mMAC_address_byte[index] = 0;
            } else {
                Integer value = Integer.decode("0x" + num);
                mMAC_address_byte[index] = value.byteValue();
            }
            index++;
        }

        byte[] data = new byte[6 + 6 + 1];
        System.arraycopy(mCard_serial_number, 0, data, 0, mCard_serial_number.length);

        System.arraycopy(mMAC_address_byte, 0, data, 6, mMAC_address_byte.length);

        // Last byte is 0 when mConnect_state is true and 1 otherwise.
        data[data.length - 1] = (byte) (mConnect_state ? 0 : 1);

        return buildFrame((byte) 0x83, (byte) 0x01, data);

    }

    /**
     * The card number is read as hex digit pairs. A slot without a full pair gets 0xFF, so "12345"
     * gives 0x12, 0x34 and four 0xFF bytes. MAC parts beyond six are ignored, and missing ones
     * become 0xFF. Final byte is 0x01.
     */
    public byte[] command_a2d_send_bind(String cardNumber, String mMacAddress) {
        byte[] cardNumberData = new byte[6];
        for (int i = 0; i < 6; i++) {
            int start = i * 2;
            if (start + 1 < cardNumber.length()) {
                cardNumberData[i] = (byte) Integer.parseInt(cardNumber.substring(start, start + 2), 16);
            } else {
                cardNumberData[i] = (byte) 0xFF;
            }
        }

        byte[] macAddressData = new byte[6];
        String[] macParts = mMacAddress.split(":");
        for (int i = 0; i < 6; i++) {
            if (i < macParts.length) {
                String readCmd = "0x" + macParts[i];
                Integer value = Integer.decode(readCmd);
                macAddressData[i] = value.byteValue();
            } else {
                macAddressData[i] = (byte) 0xFF;
            }
        }
        byte[] bindData = new byte[6 + 6 + 1];
        System.arraycopy(cardNumberData, 0, bindData, 0, 6);
        System.arraycopy(macAddressData, 0, bindData, 6, 6);
        bindData[bindData.length - 1] = (byte) 0x01;
        return buildFrame((byte) 0x04, (byte) 0x44, bindData);
    }

    /**
     * Fixed 25-byte payload of five 5-byte slots: hour, minute, repeat mask, type ordinal and on
     * flag. Alarms after the fifth are dropped, and unused slots stay zero. al is reused, but all
     * five of its bytes are rewritten before each copy.
     */
    public byte[] command_a2d_setAlarm_pack(List<AlarmModel> alarmModes) {
        final byte[] data = new byte[25];
        byte[] al = new byte[5];
        int count = alarmModes.size();
        int max = 5;
        count = Math.min(count, max);
        for (int i = 0; i < count; i++) {
            AlarmModel alarmMode = alarmModes.get(i);
            al[0] = (byte) alarmMode.getHour();
            al[1] = (byte) alarmMode.getMinute();
            StringBuilder scheduleBits = new StringBuilder("0000000");
            if (alarmMode.getDayList() != null) {
                for (WeekDay weekDay : alarmMode.getDayList()) {
                    scheduleBits.replace(weekDay.ordinal(), weekDay.ordinal() + 1, "1");
                }
            }
            al[2] = (byte) Integer.parseInt(scheduleBits.toString(), 2);
            al[3] = (byte) alarmMode.getType().ordinal();
            al[4] = (byte) (alarmMode.isOpen() ? 1 : 0);
            System.arraycopy(al, 0, data, i * 5, al.length);
        }
        return buildFrame((byte) 0x02, (byte) 0x21, data);
    }

    public byte[] command_a2d_take_phone_pack() {
        return buildFrame((byte) 0x04, (byte) 0x48, new byte[]{0x01});
    }

    public byte[] command_set_bluetooth_3_switch_statusint(int value) {
        return buildFrame((byte) 0x02, (byte) 0xAE, new byte[]{(byte) value});
    }

    public byte[] command_set_control_ring_tone(int value) {
        return buildFrame((byte) 0x02, (byte) 0xAA, new byte[]{(byte) value});
    }

    public byte[] command_set_vibration_mode(int value) {
        return buildFrame((byte) 0x02, (byte) 0xF2, new byte[]{(byte) value});
    }

    /**
     * Payload is 0x01, 0x00 and then long2Bytes(dialId). It has room for only four id bytes, so a
     * longer helper result makes arraycopy throw.
     */
    public byte[] command_a2d_changeDial_pack(long dialId) {
        byte[] value = new byte[6];
        value[0] = 0x01;
        value[1] = 0x00;
        byte[] idData = TypeConversion.long2Bytes(dialId);
        System.arraycopy(idData, 0, value, 2, idData.length);
        return buildFrame((byte) 0x16, (byte) 0x03, value);
    }

    /**
     * Encodes the constant 0. Whatever hexToByteArray returns for "0" is placed reversed and
     * right-aligned into bytes 1-3, after the leading 0x00.
     */
    public byte[] command_a2d_send_flash_start_pack() {
        byte[] value = new byte[4];
        value[0] = 0x00;
        byte[] data = TypeConversion.hexToByteArray(Integer.toHexString(0));
        switch (data.length) {
            case 0:
                value[1] = 0x00;
                value[2] = 0x00;
                value[3] = 0x00;
                break;
            case 1:
                value[1] = 0x00;
                value[2] = 0x00;
                value[3] = data[0];
                break;
            case 2:
                value[1] = 0x00;
                value[2] = data[1];
                value[3] = data[0];
                break;
            case 3:
                value[1] = data[2];
                value[2] = data[1];
                value[3] = data[0];
                break;

            default:
                SlogLib.d("数据异常  " + data.toString());
                break;
        }
        return buildFrame((byte) 0x14, (byte) 0x01, value);
    }

    /**
     * Each clock is encoded by command_a2d_sendContact_subcontract_world_clock, using its
     * abbreviation or, if that is blank, its name. The offset comes from Utils.getTimezoneOffset
     * of the name. An empty list gives an empty payload.
     */
    public byte[] command_a2d_sendcontact_setting_world_clock(List<WorldClockModel> worldClockList) {
        byte[] mSendData = new byte[0];
        byte[] timeStamp = new byte[4];
        byte[] countData = new byte[1];
        if (!worldClockList.isEmpty()) {
            int count = worldClockList.size();
            boolean isFirst = true;
            for (WorldClockModel worldClock : worldClockList) {
                TimeZoneBean timeZoneBean = new TimeZoneBean();
                String zoneName = worldClock.getAbbreviation();
                if (zoneName == null || zoneName.isEmpty()) {
                    zoneName = worldClock.getName();
                }
                // The subcontract method reads only the zone name and offset, so this length value
                // does not reach the payload.
                timeZoneBean.setLenght(worldClockList.size());
                timeZoneBean.setTimeZoneName(zoneName);
                timeZoneBean.setTimeZone("" + Utils.getTimezoneOffset(worldClock.getName()));
                byte[] zoneData = command_a2d_sendContact_subcontract_world_clock(timeZoneBean);
                if (isFirst) {
                    // 第一段前面加上 4 字节秒级时间戳和数量
                    byte[] mFirst = new byte[mSendData.length + zoneData.length + 5];
                    // ByteBuffer is big-endian by default, so bytes 4-7 are the low 32 bits of the
                    // seconds, most significant first. For example, 0x12345678 gives 12 34 56 78.
                    // The count after it keeps only its low 8 bits.
                    long seconds = System.currentTimeMillis() / 1000L;
                    ByteBuffer buffer = ByteBuffer.allocate(8);
                    buffer.putLong(seconds);
                    timeStamp[0] = buffer.get(4);
                    timeStamp[1] = buffer.get(5);
                    timeStamp[2] = buffer.get(6);
                    timeStamp[3] = buffer.get(7);
                    countData[0] = (byte) count;
                    System.arraycopy(timeStamp, 0, mFirst, 0, 4);
                    System.arraycopy(countData, 0, mFirst, 4, 1);
                    // mSendData is still empty on the first entry, so this copy adds nothing. The
                    // first zone record lands directly at offset 5.
                    System.arraycopy(mSendData, 0, mFirst, 5, mSendData.length);
                    System.arraycopy(zoneData, 0, mFirst, mSendData.length + 5, zoneData.length);
                    mSendData = mFirst;
                    isFirst = false;
                } else {
                    byte[] mTemp = new byte[mSendData.length + zoneData.length];
                    System.arraycopy(mSendData, 0, mTemp, 0, mSendData.length);
                    System.arraycopy(zoneData, 0, mTemp, mSendData.length, zoneData.length);
                    mSendData = mTemp;
                }
            }
        }
        return buildFrame((byte) 0x02, (byte) 0x10, mSendData);
    }

    /**
     * Only the low byte of each step length is sent.
     */
    public byte[] command_a2d_setStepLength_pack(int walkStepLength, int runStepLength) {
        return buildFrame((byte) 0x02, (byte) 0x34, new byte[]{(byte) (walkStepLength & 0xff), (byte) (runStepLength & 0xff)});
    }

    public byte[] command_a2d_getdial_pack(byte dialIndex) {
        return buildFrame((byte) 0x16, (byte) 0x01, new byte[]{0x00, dialIndex});
    }

    /**
     * Volumes become whole percentages truncated toward zero, so 7 of 15 gives 46. STOP sends
     * state 0 and every other state sends 2, and a null playState throws. A zero maximum gives
     * Infinity or NaN before the cast, which becomes 0xFF or 0.
     */
    public byte[] command_a2d_phone_volume(PlayState playState, int musicVolume, int musicMaxVolume, int phoneVolume, int phoneMaxVolume) {
        byte[] value = new byte[3];
        int musicPercent = (int) (musicVolume * 1.0 / musicMaxVolume * 100.0);
        int phonePercent = (int) (phoneVolume * 1.0 / phoneMaxVolume * 100.0);
        int state;
        switch (playState) {
            case STOP:
                state = 0;
                break;
            default:
                state = 2;
                break;
        }
        value[0] = (byte) state;
        value[1] = (byte) musicPercent;
        value[2] = (byte) phonePercent;
        return buildFrame((byte) 0x0E, (byte) 0xF1, value);
    }

    /**
     * Payload is 0x01, 0x03, position, then the four int2Bytes bytes of dialValue, seven bytes in
     * all.
     */
    public byte[] command_a2d_setDialPosition_pack(int position, int dialValue) {
        byte[] value = new byte[7];
        value[0] = 0x01;
        value[1] = 0x03;
        value[2] = (byte) position;
        byte[] data = TypeConversion.int2Bytes(dialValue);
        System.arraycopy(data, 0, value, 3, data.length);
        return buildFrame((byte) 0x16, (byte) 0x03, value);
    }

    public byte[] command_set_display_switch(int firstSwitch, int secondSwitch, int thirdSwitch, int fourthSwitch) {
        return buildFrame((byte) 0x02, (byte) 0xEE, new byte[]{(byte) firstSwitch, (byte) secondSwitch, (byte) thirdSwitch, (byte) fourthSwitch});
    }

    public byte[] command_a2d_agps_type(double latitude, double longitude, double altitude) {
        byte[] value = new byte[10];
        // Scaling by 1e6 truncates toward zero, so 22.543096 becomes 22543096 (0x0157FAF8).
        // Negative coordinates go out in two's complement.
        long lat = (long) (latitude * 1E06);
        long lng = (long) (longitude * 1E06);
        // Altitude is truncated to whole units, and only its low 16 bits are kept.
        long alt = (long) altitude;
        // 经纬度各 4 字节大端，高度 2 字节小端
        for (int i = 0; i < 4; i++) {
            value[i] = (byte) ((lat >> ((3 - i) * 8)) & 0xFF);
        }
        for (int i = 0; i < 4; i++) {
            value[i + 4] = (byte) ((lng >> ((3 - i) * 8)) & 0xFF);
        }
        value[8] = (byte) (alt & 0xFF);
        value[9] = (byte) ((alt >> 8) & 0xFF);
        return buildFrame((byte) 0x02, (byte) 0x51, value);
    }

    public byte[] command_a2d_setSystemSettings_pack(byte language, int hourFormat, int brightnessTime, int pairState) {
        byte[] value = new byte[]{language, (byte) hourFormat, (byte) brightnessTime, (byte) pairState};
        SlogLib.d("系统用户设置下发  \n  语言代码  " + (int) language + " 小时制设置 " + hourFormat + " 亮屏时间   " + brightnessTime + "  是否配对  " + pairState);
        return buildFrame((byte) 0x02, (byte) 0x27, value);
    }

    /**
     * Header-only frame: [address, 0x00, code, 0x00, 0x00] goes through FillData only, without
     * FillKeyHand. It throws like buildFrame when bluetoothManager is null.
     */
    public final byte[] buildHeaderFrame(byte commandAddress, byte commandCode) {
        if (bluetoothManager == null) {
            SlogLib.d("FundoBluetoothManager is null ");
            throw new NullPointerException("FundoBluetoothManager is null ");
        }
        byte[] sendMsg;
        int index = 0;
        final int packetSize = 5;
        sendMsg = new byte[packetSize];
        sendMsg[index++] = commandAddress;
        sendMsg[index++] = 0x00;
        sendMsg[index++] = commandCode;
        sendMsg[index++] = 0x00;
        sendMsg[index++] = 0x00;
        return KotlinUtil.Companion.FillData(sendMsg, 0);
    }

    /**
     * XORs every byte, starting from data[0], so {0x01, 0x02, 0x04} gives 0x07. An empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    public final byte xorChecksum(byte[] data) {
        byte checksum = data[0];
        for (int i = 1; i < data.length; i++) {
            checksum ^= data[i];
        }
        return checksum;
    }

    /**
     * Converts the calendar's epoch seconds to four bytes, most significant first, so 0x12345678
     * gives 12 34 56 78. Seconds above Integer.MAX_VALUE wrap when cast to int.
     */
    public static byte[] calendarToBytes(Calendar calendar) {
        // 获取日历对象的时间（毫秒）
        long timeInMillis = calendar.getTimeInMillis();
        // 将毫秒转换为秒
        int timeInSeconds = (int) (timeInMillis / 1000);

        byte[] result = new byte[4];
        // 移位并存储秒数为字节数组
        for (int i = 3; i >= 0; i--) {
            result[i] = (byte) (timeInSeconds & 0xFF);
            timeInSeconds >>= 8;
        }
        return result;
    }

    /**
     * Gender is 1 for MALE and 0 otherwise. The step goal is reversed into slots 4-6 as in the map
     * overload. Slot 7 here takes the goal's low byte, so 10000 (0x2710) puts 0x10 there.
     */
    public byte[] command_a2d_setProfile_pack(UserProfileModel profileMap) {
        //用户性别
        UserGender sex = profileMap.getGender();
        //用户年龄
        int age = profileMap.getAge();
        //用户身高
        int height = profileMap.getHeight();
        int weight = profileMap.getWeight();
        int stepGoal = profileMap.getStepGoals();
        byte[] profileData = new byte[8];
        profileData[0] = (byte) (sex == UserGender.MALE ? 1 : 0);
        profileData[1] = (byte) age;
        profileData[2] = (byte) height;
        profileData[3] = (byte) weight;

        byte[] data = TypeConversion.hexToByteArray(Integer.toHexString(profileMap.getStepGoals()));
        switch (data.length) {
            case 1:
                profileData[4] = data[0];
                profileData[5] = 0x00;
                profileData[6] = 0x00;
                break;
            case 2:
                profileData[4] = data[1];
                profileData[5] = data[0];
                profileData[6] = 0x00;
                break;
            case 3:
                profileData[4] = data[2];
                profileData[5] = data[1];
                profileData[6] = data[0];
                break;
            default:
                SlogLib.d("数据异常  " + data.toString());
                break;
        }
        profileData[7] = (byte) stepGoal;
        return buildFrame((byte) 0x02, (byte) 0x23, profileData);
    }

    /**
     * Seven-byte variant for a given date. It carries no time-zone byte, and slot 6 is 0 when
     * connectFlag is true and 1 otherwise.
     */
    public byte[] command_a2d_setTime_pack(Date date, boolean connectFlag) {
        int connect;
        if (connectFlag) {
            connect = 0x01;
        } else {
            connect = 0x00;
        }
        /** 年 */
        int year = DateTools.getYear(date) - 2000;
        /** 月 */
        int month = DateTools.getMonth(date);
        /** 日 */
        int day = DateTools.getDay(date);

        return buildFrame((byte) 0x02, (byte) 0x20, new byte[]{(byte) year, (byte) month, (byte) day, (byte) (DateTools.getHour(date)), (byte) (DateTools.getMinute(date)), (byte) (DateTools.getSecond(date)), (byte) (connect > 0 ? 0 : 1)});
    }

    /**
     * Payload order is low, high, weather code, current temperature, one byte each.
     */
    public byte[] command_a2d_sendWeather_pack(WeatherModel weatherMap) {
        if (weatherMap == null) {
            throw new IllegalArgumentException("send weather weatherMap is null");
        }
        int desc = weatherMap.getWeatherCode();
        int temp  = weatherMap.getCurrTemp();
        byte[] value =  new byte[]{(byte) weatherMap.getLowTemp(), (byte) weatherMap.getHighTemp(), (byte) desc, (byte) temp};

        return buildFrame((byte) 0x03, (byte) 0x30, value);
    }

    /**
     * Sorts the caller's list in place by time, oldest first, so the list must be modifiable. The
     * date and city come from the earliest entry. At most seven entries are encoded as min, max,
     * state ordinal and current temperature. An empty list throws IllegalArgumentException after
     * the sort.
     */
    public byte[] command_a2d_sendFutureWeather_pack(List<WeatherPushModel> mWeatherForecastModel) {
        /** 未来天气的数据 */
        int weatherDays = Math.min(7, mWeatherForecastModel.size());

        Collections.sort(mWeatherForecastModel, new Comparator<WeatherPushModel>() {
            @Override
            public int compare(WeatherPushModel p1, WeatherPushModel p2) {
                return Long.compare(p1.getTime(), p2.getTime());
            }
        });

        if (weatherDays <= 0) {
            throw new IllegalArgumentException("send FutureWeather is null");

        }
        WeatherPushModel mFirstWeather = mWeatherForecastModel.get(0);
        /** 时间与城市名 */
        Date date = new Date(mFirstWeather.getTime());
        int year = DateTools.getYear(date);
        int month = DateTools.getMonth(date);
        int day = DateTools.getDay(date);
        int hour = DateTools.getHour(date);
        byte[] city = TypeConversion.stringToBytes(mFirstWeather.getCityName());

        byte[] dataTemp = new byte[5 + city.length + 4 * weatherDays];

        dataTemp[0] = (byte) (year - 2000);
        dataTemp[1] = (byte) month;
        dataTemp[2] = (byte) day;
        dataTemp[3] = (byte) hour;
        dataTemp[4] = (byte) city.length;
        System.arraycopy(city, 0, dataTemp, 5, city.length);

        int index = 5 + city.length;
        for (int i = 0; i < weatherDays; i++) {
            WeatherPushModel weatherFuture = mWeatherForecastModel.get(i);
            dataTemp[index++] = (byte) (weatherFuture.getMinTemperature());
            dataTemp[index++] = (byte) (weatherFuture.getMaxTemperature());
            dataTemp[index++] = (byte) weatherFuture.getState().ordinal();
            dataTemp[index++] = (byte) (weatherFuture.getCurrentTemperature());
        }

        return buildFrame((byte) 3, (byte) 0x37, dataTemp);
    }

    /**
     * Throws on a null model, and a null state throws when its ordinal is read. Temperatures are
     * cast straight to bytes, so fractions are dropped and negatives go out in two's complement.
     */
    public byte[] command_a2d_sendWeather_pack(WeatherPushModel weatherMap) {
        if (weatherMap == null) {
            throw new IllegalArgumentException("send weather weatherMap is null");
        }
        WeatherState desc = weatherMap.getState();
        int temp = (int) weatherMap.getCurrentTemperature();

        byte[] value = new byte[4];
        value[0] = (byte) (weatherMap.getMinTemperature());
        value[1] = (byte) (weatherMap.getMaxTemperature());
        value[2] = (byte) desc.ordinal();
        value[3] = (byte) temp;

        return buildFrame((byte) 0x03, (byte) 0x30, value);
    }
}
