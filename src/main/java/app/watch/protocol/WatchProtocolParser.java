/*
 * Decodes byte packets received from the watch into the library's model beans, enums, maps and
 * arrays. Most methods take a whole packet whose first five bytes are a header and read fields at
 * fixed offsets after it. The cmd1/cmd2 variants first check a command pair and fall back to an
 * empty result, null or false on a mismatch, and a few take a payload with no header at all.
 * Multi-packet sport transfers use shared static state: appendSportPacket or parseSportDetailsList
 * grows sportBuffer, and parseSportSegment and parseSportRecord walk it through bufferOffset into
 * currentSport. parseSettingsBundle stores the user profile that parseStepHistory later uses for
 * distance and calories. The statics have no locking, so one transfer's packets must arrive in
 * order on one thread.
 */
package app.watch.protocol;

import android.util.Pair;

import app.bluetooth.BleLogger;

import com.clj.fastble.utils.HexUtil;
import com.dradanor.oplayerlib.bean.AlarmModel;
import com.dradanor.oplayerlib.bean.AltitudeBean;
import com.dradanor.oplayerlib.bean.BOHistoryModel;
import com.dradanor.oplayerlib.bean.BatteryStatus;
import com.dradanor.oplayerlib.bean.BloodOxygenValueModel;
import com.dradanor.oplayerlib.bean.BloodPressureModel;
import com.dradanor.oplayerlib.bean.BloodPressureValueModel;
import com.dradanor.oplayerlib.bean.BtBluetoothModel;
import com.dradanor.oplayerlib.bean.CloudTrackModel;
import com.dradanor.oplayerlib.bean.DrinkWaterSettingModel;
import com.dradanor.oplayerlib.bean.FirmwareInfoModel;
import com.dradanor.oplayerlib.bean.FunctionConfig;
import com.dradanor.oplayerlib.bean.HeartModel;
import com.dradanor.oplayerlib.bean.HeartRateBean;
import com.dradanor.oplayerlib.bean.HeartRateSettingModel;
import com.dradanor.oplayerlib.bean.HeartRateValueModel;
import com.dradanor.oplayerlib.bean.HeartValueModel;
import com.dradanor.oplayerlib.bean.MenstrualCycle;
import com.dradanor.oplayerlib.bean.MilestoneBean;
import com.dradanor.oplayerlib.bean.NotDisturbModel;
import com.dradanor.oplayerlib.bean.OneLapBean;
import com.dradanor.oplayerlib.bean.PairResultModel;
import com.dradanor.oplayerlib.bean.PointBean;
import com.dradanor.oplayerlib.bean.PressureValueModel;
import com.dradanor.oplayerlib.bean.RawDataModel;
import com.dradanor.oplayerlib.bean.RemindBean;
import com.dradanor.oplayerlib.bean.RemindTextBean;
import com.dradanor.oplayerlib.bean.ReturnCallBTState;
import com.dradanor.oplayerlib.bean.ReturnCustomDialInfo;
import com.dradanor.oplayerlib.bean.ReturnDial;
import com.dradanor.oplayerlib.bean.ReturnDialSize;
import com.dradanor.oplayerlib.bean.ReturnDialStateInfo;
import com.dradanor.oplayerlib.bean.SMSReplyBean;
import com.dradanor.oplayerlib.bean.SOSContactModel;
import com.dradanor.oplayerlib.bean.ScreenConfigRpModel;
import com.dradanor.oplayerlib.bean.SedentarySettingModel;
import com.dradanor.oplayerlib.bean.SleepModel;
import com.dradanor.oplayerlib.bean.SleepValueModel;
import com.dradanor.oplayerlib.bean.SmartGestureModel;
import com.dradanor.oplayerlib.bean.SportDetailsModel;
import com.dradanor.oplayerlib.bean.SportGpsBean;
import com.dradanor.oplayerlib.bean.SportModel;
import com.dradanor.oplayerlib.bean.StepBean;
import com.dradanor.oplayerlib.bean.StepHistoryModel;
import com.dradanor.oplayerlib.bean.StepModel;
import com.dradanor.oplayerlib.bean.StressModel;
import com.dradanor.oplayerlib.bean.SwimBean;
import com.dradanor.oplayerlib.bean.TempModel;
import com.dradanor.oplayerlib.bean.TemperatureSettingModel;
import com.dradanor.oplayerlib.bean.TemperatureValueModel;
import com.dradanor.oplayerlib.bean.TimeInterval;
import com.dradanor.oplayerlib.bean.TrackBean;
import com.dradanor.oplayerlib.bean.UserProfileModel;
import com.dradanor.oplayerlib.bean.VolumeModel;
import com.dradanor.oplayerlib.bean.WatchBatteryModel;
import com.dradanor.oplayerlib.bean.WomanCalendarModel;
import com.dradanor.oplayerlib.enumerate.AlarmType;
import com.dradanor.oplayerlib.enumerate.BatteryState;
import com.dradanor.oplayerlib.enumerate.DialSize;
import com.dradanor.oplayerlib.enumerate.MenstrualType;
import com.dradanor.oplayerlib.enumerate.NotificationType;
import com.dradanor.oplayerlib.enumerate.ReminderMode;
import com.dradanor.oplayerlib.enumerate.SleepType;
import com.dradanor.oplayerlib.enumerate.UserGender;
import com.dradanor.oplayerlib.enumerate.WatchMessages;
import com.dradanor.oplayerlib.enumerate.WeekDay;
import com.dradanor.oplayerlib.utils.DateTools;
import com.dradanor.oplayerlib.utils.KotlinUtil;
import com.dradanor.oplayerlib.utils.SlogLib;
import com.dradanor.oplayerlib.utils.TypeConversion;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchProtocolParser {
    // ─── 多包运动数据的拼接缓冲及解析位置 ──────────────
    public static byte[] sportBuffer;
    /**
     * Index of the last byte already consumed in sportBuffer. It is set to 7 on a transfer's first
     * packet so the pre-increment in the parse loops reads the first segment type at index 8.
     * Every field read in parseSportSegment and parseSportRecord advances it with ++, so after a
     * segment it points at that segment's last byte.
     */
    public static int bufferOffset;

    /**
     * Record that segment parsing writes into. Header segments (types -86 and -85) fill its
     * summary fields, and list segments append GPS, step, heart, swim, altitude, lap and milestone
     * groups to it. It is added to the result when the next header arrives and once more when the
     * buffer ends.
     */
    public static SportDetailsModel currentSport = new SportDetailsModel();
    /**
     * Counts header segments seen in the current transfer. The first header fills the initial
     * currentSport without emitting anything; each later header first pushes the finished record
     * and starts a fresh one. collectSportDetails resets it to 0.
     */
    public static int sportRecordCount = 0;

    /**
     * Receives the header-stripped payload from parseRemindTexts when bufferState is not 0; in
     * that case no reminders are parsed from the packet.
     */
    public static byte[] pendingBuffer = null;
    /**
     * Switch read by parseRemindTexts: 0 parses the packet at once, and any other value stores it
     * in pendingBuffer instead.
     */
    public static int bufferState = 0;

    /**
     * Last profile decoded by parseSettingsBundle. parseStepHistory reads height, weight and
     * gender from it and falls back to 175, 60 and gender flag 0 while it is null, so step
     * distances and calories depend on a settings read having happened first.
     */
    public static UserProfileModel userProfile = null;

    /**
     * 实时体温回调
     * @param data 返回数据
     */
    public static TemperatureValueModel parseTemperatureValue(byte[] data) {
        // Reads the integer part from byte 13 and the fractional digits from byte 14 and joins
        // them as text before parsing, so bytes 36 and 5 give "36.5". The timestamp is the phone's
        // current time in milliseconds, not a time sent by the watch.
        TemperatureValueModel result = new TemperatureValueModel();
        String value = data[13] + "." + data[14];
        result.setTemperature(Double.parseDouble(value));
        result.setTime(new Date().getTime());
        return result;
    }

    /**
     * 自定义文字提醒
     * @param data 返回的数据
     */
    public static List<RemindTextBean> parseRemindTexts(byte[] data) {
        List<RemindTextBean> remindList = new ArrayList<>();

        // Fewer than 8 bytes cannot hold the 5-byte header plus a reminder's fixed fields, so an
        // empty list is returned.
        if (data.length < 8) return remindList;

        if (bufferState == 0) {
            // Offsets inside the loop are relative to the payload after the 5-byte header.
            byte[] pendingData = stripHeader(data);

            // Each step moves start by 6 plus the text-length byte at start + 6; for example, a
            // 4-byte text moves start from 0 to 10. The update expression only runs after
            // parseRemindText has returned a bean, and that success already proved start + 6 is
            // inside the array.
            for (int start = 0; start < pendingData.length; start += 6 + pendingData[start + 6]) {
                RemindTextBean result = parseRemindText(pendingData, start);
                // A null result means the next record is truncated or has a negative length.
                // Parsing stops there, and the reminders already read are still returned.
                if (result == null) {
                    break;
                }
                remindList.add(result);
            }
        } else {
            // The payload is stored for later instead of parsed, so the returned list is empty in
            // this branch.
            pendingBuffer = stripHeader(data);
        }
        return remindList;
    }

    /**
     * 获取本地紧急联系人号码
     * @param data 返回数据
     */
    public static SOSContactModel parseSosContact(byte[] data) {
        SOSContactModel result = new SOSContactModel();

        // Needs at least the header, the name-length byte and two more bytes; shorter packets
        // yield a model with no name or number set.
        if (data.length < 8) return result;

        SlogLib.e("获取本地紧急联系人号码响应 " + data[5] + "---" + data[6]);

        // Layout from byte 5 is name length, name bytes, phone length, phone bytes. For a name
        // length of 3 the name is bytes 6 to 8, the phone length is byte 9 and the phone starts at
        // byte 10.
        byte nameLen = data[5];
        // A length byte of 0x80 or more reads as negative and is rejected. The second test makes
        // sure the phone-length byte after the name is still inside the array.
        if (nameLen < 0 || 6 + nameLen >= data.length) return result;
        byte[] nameBytes = new byte[nameLen];
        System.arraycopy(data, 6, nameBytes, 0, nameLen);
        int offset = 6 + nameLen;
        byte phoneLen = data[offset];
        // Checks that the whole phone number fits. Any failure returns the model untouched rather
        // than a partial one.
        if (phoneLen < 0 || offset + 1 + phoneLen > data.length) return result;
        byte[] phoneBytes = new byte[phoneLen];
        System.arraycopy(data, offset + 1, phoneBytes, 0, phoneLen);

        String name = TypeConversion.bytesToString(nameBytes);
        String phone = TypeConversion.bytesToString(phoneBytes);

        result.setName(name);
        result.setNum(phone);
        return result;
    }

    /**
     * 获取屏幕亮度等设置
     * @param data 原始数据字节
     * @return ScreenConfigRpModel
     */
    public static ScreenConfigRpModel parseScreenConfig(byte[] data) {
        ScreenConfigRpModel result = new ScreenConfigRpModel();
        // Byte 9 holds the number of duration entries that follow from byte 10, so the packet must
        // be at least 10 + count bytes; for count 3 that is 13 bytes. If any check fails, every
        // field of the model keeps its default.
        if (data.length >= 10 && data[9] >= 0 && data.length >= 10 + data[9]) {
            int count = data[9];

            int[] durationList = new int[count];

            for (int i = 0; i < count; i++) {
                // Duration entries are copied as signed bytes, so values of 128 or more come out
                // negative.
                durationList[i] = data[i + 10];
            }
            // Bytes 5 to 8 are brightness, breathing-screen flag, wake-up flag and selected index;
            // the two flags are true only for exactly 1.
            result.setBrightness(data[5]);
            result.setBreathScreen(data[6] == 1);
            result.setWakeUp(data[7] == 1);
            result.setCurIndex(data[8]);
            result.setCount(data[9]);
            result.setDurationList(durationList);
        }
        return result;
    }

    /**
     * 获取(设置)体温开关设置
     * @param data 返回的数据
     * @return TemperatureSettingModel
     */
    public static TemperatureSettingModel parseTemperatureSetting(byte[] data) {
        TemperatureSettingModel result;
        result = new TemperatureSettingModel();
        // Reads from index 0 with no length check, so it takes a payload whose header was already
        // removed and needs at least 6 bytes. The open flag is true only for exactly 1.
        result.setOpen(data[0] == 1);
        result.setStartHour(data[1]);
        result.setStartMinute(data[2]);
        result.setEndHour(data[3]);
        result.setEndMinute(data[4]);
        result.setInterval(data[5]);
        return result;
    }

    /**
     * 历史体温数据解析返回
     * @param receivedData 原始数据字节
     * @return 返回TempModel的List
     */
    public static List<TempModel> parseTemperatureHistory(byte[] receivedData) {
        List<TempModel> result = new ArrayList<>();
        // Packets of 5 bytes or fewer carry no payload and return an empty list.
        if (receivedData.length <= 5) return result;

        // Bytes 5 to 7 are year (plus 2000), month and day. Byte 8 is skipped, and the 4-byte
        // records start at byte 9.
        int year = receivedData[5] + 2000;
        byte month = receivedData[6];
        byte day = receivedData[7];
        int contentLen = receivedData.length - 9;
        byte[] content = new byte[contentLen];
        System.arraycopy(receivedData, 9, content, 0, receivedData.length - 9);

        // Less than one full 4-byte record returns a new empty list.
        if (contentLen < 4) {
            SlogLib.d("体温不完整  " + content);
            return new ArrayList<>();
        }

        Calendar cal = Calendar.getInstance();
        // Seconds are cleared once before the loop, and the five-argument set below does not touch
        // them, so every record keeps zero seconds. Milliseconds are not cleared, but the division
        // by 1000 drops them.
        cal.set(Calendar.SECOND, 0);
        // A trailing group of fewer than 4 bytes is skipped by the check inside the loop. With 10
        // content bytes, records at 0 and 4 are read and the last 2 bytes are ignored.
        for (int pos = 0; pos < contentLen; pos += 4) {
            // 每条记录需完整的 4 个字节
            if (contentLen < pos + 4) continue;

            // Each record is hour, minute, integer part and fractional part. Calendar months are
            // zero-based, hence month - 1.
            cal.set(year, month - 1, day, content[pos], content[pos + 1]);
            byte intPart = content[pos + 2];
            byte decPart = content[pos + 3];

            TempModel temp = new TempModel();
            temp.setTime(cal.getTimeInMillis() / 1000);
            // The value is built as text, so integer 36 and fraction 8 become 36.8.
            temp.setData(Double.parseDouble(String.valueOf(intPart) + "." + String.valueOf(decPart)));
            result.add(temp);
        }
        return result;
    }

    /**
     * 音量设置
     * @param data 返回数据
     */
    public static VolumeModel parseVolume(byte[] data) {
        VolumeModel result = new VolumeModel();
        // The volume pair is taken from the payload that RawDataModel extracts: the first byte is
        // media volume and the second is call volume.
        byte[] value = new RawDataModel(data).getValue();
        result.setMediaVolume(value[0]);
        result.setCallVolume(value[1]);
        return result;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  parseWatchMessage — 手环主动发送的命令
    // ═══════════════════════════════════════════════════════════════════

    public static WatchMessages parseWatchMessage(byte[] data) {
        // Anything not matched below stays MSG_INVALID.
        WatchMessages message = WatchMessages.MSG_INVALID;

        // Byte 8 selects the command group and byte 10 the action inside it. The same table is
        // repeated in isWatchMessage, so a new action has to be added in both places to be both
        // recognised and decoded.
        byte commandType = data[8];

        // Group 13 maps actions 2 to 9 to call reject/answer and media controls; other actions
        // fall through to MSG_INVALID.
        if (commandType == 13) {
            switch (data[10]) {
                case 2: message = WatchMessages.MSG_REJECT_CALL; break;
                case 3: message = WatchMessages.MSG_ANSWER_CALL; break;
                case 4: message = WatchMessages.MSG_MEDIA_PLAY; break;
                case 5: message = WatchMessages.MSG_MEDIA_PAUSE; break;
                case 6: message = WatchMessages.MSG_MEDIA_PREVIOUS; break;
                case 7: message = WatchMessages.MSG_MEDIA_NEXT; break;
                case 8: message = WatchMessages.MSG_MEDIA_VOLUME_UP; break;
                case 9: message = WatchMessages.MSG_MEDIA_VOLUME_DOWN; break;
                default: break;
            }
        } else if (commandType == 4) {
            switch (data[10]) {
                case 70: message = WatchMessages.MSG_CAMARA_WAKE_UP; break;
                case 71: message = WatchMessages.MSG_CAMERA_TAKE_PHOTO; break;
                case 72: message = WatchMessages.MSG_CAMERA_EXIT; break;
                default: break;
            }
        } else if (commandType == 5) {
            if (data[10] == 81) {
                message = WatchMessages.MSG_FIND_PHONE;
            }
        } else if (commandType == -91 && data[10] == 1) {
            // Group -91 (0xA5) with action 1 is split by byte 13: 0 gives MSG_CURRENCY_INTO and
            // any other value gives MSG_CURRENCY_EXIT.
            message = (data[13] == 0) ? WatchMessages.MSG_CURRENCY_INTO : WatchMessages.MSG_CURRENCY_EXIT;
        }

        return message;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  parseNotificationTypes — 通知类型 bitmask 解析
    // ═══════════════════════════════════════════════════════════════════

    public static List<NotificationType> parseNotificationTypes(byte[] bitmask) {
        // The order of this list fixes the bit assigned to each type: bit 0 is the first entry and
        // bit 24 the last, 25 entries in all. Reordering or inserting an entry shifts every later
        // mapping.
        List<NotificationType> typeList = new ArrayList<>();

        typeList.add(NotificationType.CALL);
        typeList.add(NotificationType.SMS);
        typeList.add(NotificationType.QQ);
        typeList.add(NotificationType.WECHAT);
        typeList.add(NotificationType.WHATS_APP);
        typeList.add(NotificationType.MESSENGER);
        typeList.add(NotificationType.TWITTER);
        typeList.add(NotificationType.LINKEDIN);
        typeList.add(NotificationType.INSTAGRAM);
        typeList.add(NotificationType.FACEBOOK);
        typeList.add(NotificationType.OTHER);
        typeList.add(NotificationType.LINE);
        typeList.add(NotificationType.VIBER);
        typeList.add(NotificationType.SKYPE);
        typeList.add(NotificationType.OUTLOOK);
        typeList.add(NotificationType.SNAPCHAT);
        typeList.add(NotificationType.KAKAO_TALK);
        typeList.add(NotificationType.TELEGRAM);
        typeList.add(NotificationType.DISCORD);
        typeList.add(NotificationType.TIKTOK);
        typeList.add(NotificationType.YOU_TUBE);
        typeList.add(NotificationType.PINTEREST);
        typeList.add(NotificationType.REDDIT);
        typeList.add(NotificationType.TUMBLR);
        typeList.add(NotificationType.GMAIL);

        List<NotificationType> result = new ArrayList<>();

        // The mask bytes are turned into a hex string, then a binary string, then parsed as one
        // unsigned number, so the last byte of the array holds bits 0 to 7. For the 2-byte mask
        // 0x00 0x05, bits 0 and 2 are set and the result is the first and third types.
        String binaryStr = TypeConversion.hexStr2BinStr("" + TypeConversion.bin2HexStrNoSpace(bitmask));
        // longValue keeps the low 64 bits, which covers the full 8-byte mask.
        long bits = new BigInteger(binaryStr, 2).longValue();

        // 8- and 4-byte masks test bits 0 to 24, one per list entry, while a 2-byte mask tests
        // bits 0 to 15 only. Any other length returns an empty list.
        if (bitmask.length == 8) {
            for (int i = 0; i <= 24; i++) {
                if (((bits >> i) & 1L) == 1L) {
                    result.add(typeList.get(i));
                }
            }
        } else if (bitmask.length == 4) {
            for (int i = 0; i <= 24; i++) {
                if (((bits >> i) & 1L) == 1L) {
                    result.add(typeList.get(i));
                }
            }
        } else if (bitmask.length == 2) {
            for (int i = 0; i <= 15; i++) {
                if (((bits >> i) & 1L) == 1L) {
                    result.add(typeList.get(i));
                }
            }
        }

        return result;
    }

    /**
     * 获取短信回复内容
     * @param responses 返回数据
     */
    public static SMSReplyBean parseSmsReply(byte[] responses) {
        SMSReplyBean result = new SMSReplyBean();
        // At least 9 bytes are needed for header, phone length, the '+' slot and a content-length
        // byte; otherwise both fields stay unset.
        if (responses.length < 9) return result;

        // Byte 6 is the phone length. The content length sits at phone length + 8 and the content
        // starts one byte later; for a phone length of 11, those are byte 19 and bytes 20 onward.
        int phoneTotalLen = responses[6];
        // Negative lengths, from bytes of 0x80 or more, are rejected, as are lengths that would
        // put the content-length byte past the end.
        if (phoneTotalLen < 0 || phoneTotalLen + 8 >= responses.length) return result;
        int contentLen = responses[phoneTotalLen + 8];
        if (contentLen < 0 || phoneTotalLen + 9 + contentLen > responses.length) return result;
        byte[] phoneBytes = new byte[phoneTotalLen];
        byte[] contentBytes = new byte[contentLen];

        // Byte 7 is passed as its decimal text through convertHexToASC and compared with "+". When
        // it matches, the number is copied from byte 8, after the plus; otherwise from byte 7.
        // Either way, exactly phone-length bytes are taken.
        String prefix = TypeConversion.convertHexToASC("" + responses[7]);
        if (prefix.equals("+")) {
            System.arraycopy(responses, 8, phoneBytes, 0, phoneTotalLen);
        } else {
            System.arraycopy(responses, 7, phoneBytes, 0, phoneTotalLen);
        }

        System.arraycopy(responses, phoneTotalLen + 9, contentBytes, 0, contentLen);
        // Both byte runs are decoded by KotlinUtil's intDecodeToString, not by
        // TypeConversion.bytesToString as the name fields elsewhere in this class are.
        String phone = KotlinUtil.Companion.intDecodeToString(phoneBytes);
        String content = KotlinUtil.Companion.intDecodeToString(contentBytes);

        result.setPhone(phone);
        result.setSmsContent(content);
        return result;
    }

    /**
     * 女性生理周期设置
     * @param response 返回数据
     */
    public static WomanCalendarModel parseWomanCalendar(byte[] response) {

        WomanCalendarModel calendar = new WomanCalendarModel();
        // Reads from index 0, so it takes a header-free payload of at least 11 bytes; shorter
        // input returns an empty model.
        if (response.length < 11) return calendar;

        calendar.setOpen(response[0] == 1);
        // Byte 1 indexes MenstrualType by ordinal, and a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        calendar.setType(MenstrualType.values()[response[1]]);
        calendar.setYear(response[2] + 2000);
        calendar.setMonth(response[3]);
        calendar.setDay(response[4]);
        calendar.setDurationOfDays(response[5]);
        calendar.setCycle(response[6]);
        // Bytes 7 and 8 together form the reminder day count through byteArrayToInt; bytes 9 and
        // 10 are the reminder hour and minute.
        int remindCycleDay = TypeConversion.byteArrayToInt(new byte[]{response[7], response[8]});
        calendar.setRemindCycleDay(remindCycleDay);
        calendar.setRemindCycleHour(response[9]);
        calendar.setRemindCycleMinute(response[10]);
        return calendar;
    }

    /**
     * 睡眠数据解析并返回
     * @param date 未使用
     * @param data 睡眠数据
     */
    public static List<SleepValueModel> parseSleepValues(Date date, byte[] data) {
        SlogLib.d("睡眠数据原始数据：" + TypeConversion.bin2HexStr(data));
        List<SleepValueModel> list = new ArrayList<>();

        Calendar cal = Calendar.getInstance();

        // A packet under 5 bytes holds no record after the 3 date bytes and returns an empty list.
        if (data.length < 5) return new ArrayList<>();

        byte year = data[0];
        byte month = data[1];
        byte day = data[2];

        // Until a sleep record sets it, the calendar points at the day after the date in bytes 0
        // to 2.
        cal.set(year + 2000, month - 1, day + 1);
        SleepValueModel previousModel = null;

        // Records are 3 bytes from index 3: a type, then two bytes whose meaning depends on the
        // type. A trailing group shorter than 3 bytes throws when its later bytes are read.
        for (int i = 3; i < data.length; i += 3) {
            SleepValueModel valueModel = new SleepValueModel();
            byte sleepType = data[i];

            // Type -1 (0xFF) is an energy record. The next two bytes are its value, and it takes
            // no part in the start and end time chain.
            if (sleepType == -1) {
                valueModel.setType(SleepType.ENERGY);
                byte[] energyBytes = new byte[]{data[i + 1], data[i + 2]};
                int energy = TypeConversion.byteArr2int(energyBytes);
                valueModel.setEnergyValue(energy);
                list.add(valueModel);
            } else {
                // Types above 2 are clamped to 1 before being used as a SleepType ordinal.
                // Negative types other than -1 still index the enum and throw.
                if (sleepType > 2) {
                    sleepType = 1;
                }
                valueModel.setType(SleepType.values()[sleepType]);
                byte hour = data[i + 1];
                byte minute = data[i + 2];

                // 19 点以后属于前一天
                if (hour >= 19) {
                    cal.set(year + 2000, month - 1, day);
                } else {
                    cal.set(year + 2000, month - 1, day + 1);
                }
                // With day D from the packet, a record at 22:30 becomes D 22:30 and one at 06:15
                // becomes D+1 06:15. The lenient Calendar carries D+1 past month end into the next
                // month. Seconds are zeroed next; milliseconds remain, but the division by 1000
                // drops them.
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, minute);
                cal.set(Calendar.SECOND, 0);
                long startTime = cal.getTimeInMillis() / 1000;
                valueModel.setStartTime(startTime);
                // Each sleep record closes the previous one: its start time becomes the previous
                // record's end time.
                if (previousModel != null) {
                    previousModel.setEndTime(valueModel.getStartTime());
                }

                list.add(valueModel);
                previousModel = valueModel;
            }
        }
        // The last sleep record has no successor, so its end time is set equal to its own start
        // time, giving it zero length.
        if (previousModel != null) {
            previousModel.setEndTime(previousModel.getStartTime());
        }
        return list;
    }

    /**
     * 蓝牙通话状态应答
     * @param cmd1 CMD主命令 (2)
     * @param cmd2 CMD次命令 (69 = 0x45)
     * @param data 返回数据
     */
    public static boolean isCallStatusReply(byte cmd1, byte cmd2, byte[] data) {
        // True only for this command pair, at least 6 bytes and status byte 5 equal to 1. The
        // feature-toggle and setting replies below treat 0 as success instead.
        return cmd1 == 2 && cmd2 == 69 && data.length >= 6 && data[5] == 1;
    }

    /**
     * 蓝牙通话
     * @param cmd1 CMD主命令 (2)
     * @param cmd2 CMD次命令 (67 = 0x43)
     * @param data 返回数据
     */
    public static ReturnCallBTState parseCallBtState(byte cmd1, byte cmd2, byte[] data) {
        ReturnCallBTState result;
        if (cmd1 == 2 && cmd2 == 67) {
            // At least 12 bytes: state at byte 5, a 6-byte address at bytes 6 to 11 and the name
            // in all remaining bytes, so a 12-byte packet gives an empty name. Shorter packets and
            // other command pairs return an empty model.
            if (data.length >= 12) {
                byte state = data[5];
                byte[] macBytes = new byte[6];
                int nameLen = data.length - 12;
                byte[] nameBytes = new byte[nameLen];

                System.arraycopy(data, 6, macBytes, 0, 6);
                System.arraycopy(data, 12, nameBytes, 0, nameLen);

                String name = TypeConversion.bytesToString(nameBytes);
                result = new ReturnCallBTState();
                result.setCallBTState(state);
                result.setCallBTName(name);
                result.setAddressBytes(macBytes);
            } else {
                result = new ReturnCallBTState();
            }
        } else {
            result = new ReturnCallBTState();
        }
        return result;
    }

    /**
     * 手环电池电量
     * @param cmd1 CMD主命令 (4)
     * @param cmd2 CMD次命令 (65 = 0x41)
     * @param data 返回数据
     */
    public static BatteryStatus parseBatteryStatus(byte cmd1, byte cmd2, byte[] data) {
        BatteryStatus result;
        if (cmd1 == 4 && cmd2 == 65) {
            result = new BatteryStatus();
            // Percent and state are taken as raw signed bytes from bytes 5 and 6 with no length
            // check, so 7 bytes are needed.
            result.setPercent(data[5]);
            result.setState(data[6]);
        } else {
            result = new BatteryStatus();
        }
        return result;
    }

    /**
     * 功能设置应答
     * @param cmd1 CMD主命令 (4)
     * @param cmd2 CMD次命令 (69 = 0x45)
     * @param data 返回数据
     */
    public static boolean isFeatureToggleReply(byte cmd1, byte cmd2, byte[] data) {
        // Succeeds only when byte 5 is 0. A short packet or another command pair also gives false,
        // and callers cannot tell that apart from a failure status.
        return cmd1 == 4 && cmd2 == 69 && data.length >= 6 && data[5] == 0;
    }

    /**
     * 获取手环端当前表盘信息
     * @param cmd1 CMD主命令 (22 = 0x16)
     * @param cmd2 CMD次命令 (2)
     * @param data 返回数据
     */
    public static ReturnDial parseDialReply(byte cmd1, byte cmd2, byte[] data) {
        if (cmd1 == 22 && cmd2 == 2) {
            // Decoding is handed to parseDialInfo. Other command pairs return null, not an empty
            // ReturnDial, so callers have to check for null.
            return parseDialInfo(data);
        }
        return null;
    }

    /**
     * 获取手环表盘尺寸信息
     * @param cmd1 CMD主命令 (22 = 0x16)
     * @param cmd2 CMD次命令 (6)
     * @param data 返回数据
     * @return 表盘尺寸 (DialSize)
     */
    public static DialSize parseDialSize(byte cmd1, byte cmd2, byte[] data) {
        if (cmd1 == 22 && cmd2 == 6) {
            // Byte 5 is masked to 0..255 before the switch. Values 4 and above map to UNKNOWN, the
            // same result as a different command pair.
            switch (data[5] & 0xFF) {
                case 0: return DialSize.SIZE_240_240_S;
                case 1: return DialSize.SIZE_240_240_C;
                case 2: return DialSize.SIZE_240_280_S;
                case 3: return DialSize.SIZE_128_220_S;
                default: return DialSize.UNKNOWN;
            }
        }
        return DialSize.UNKNOWN;
    }

    /**
     * 手环电池状态
     * @param data 返回数据
     */
    public static WatchBatteryModel parseWatchBattery(byte[] data) {
        WatchBatteryModel result = new WatchBatteryModel();
        // Reads from index 0, so the payload has no header: byte 0 is the percent and byte 1 the
        // state.
        result.setPercent(data[0]);
        byte batteryState = data[1];
        BatteryState state;
        switch (batteryState) {
            case 0: state = BatteryState.NOT_CHARGED; break;
            case 1: state = BatteryState.CHARGED; break;
            case 2: state = BatteryState.CHARGING; break;
            // Unknown state codes are reported as NOT_CHARGED, the same as code 0.
            default: state = BatteryState.NOT_CHARGED; break;
        }
        result.setState(state);
        return result;
    }

    /**
     * 功能开关状态查询
     * @param cmd1 CMD主命令 (2)
     * @param cmd2 CMD次命令 (65)
     * @param dat 返回数据
     * @return 每一位开关状态组成的数组
     */
    public static int[] parseStatusBits(byte cmd1, byte cmd2, byte[] dat) {
        if (cmd1 == 2 && cmd2 == 65) {
            // Bytes 5 to 8 are combined through bytes2IntBig into one int. The returned array
            // holds bits 0 to 13, bit 0 first, each as 0 or 1; a value of 5 gives 1, 0, 1 followed
            // by zeros. Bits 14 and above are not returned.
            if (dat.length >= 9) {
                byte[] rawBytes = new byte[4];
                System.arraycopy(dat, 5, rawBytes, 0, 4);

                int value = TypeConversion.bytes2IntBig(rawBytes);
                return new int[]{
                        value & 1,
                        (value >> 1) & 1,
                        (value >> 2) & 1,
                        (value >> 3) & 1,
                        (value >> 4) & 1,
                        (value >> 5) & 1,
                        (value >> 6) & 1,
                        (value >> 7) & 1,
                        (value >> 8) & 1,
                        (value >> 9) & 1,
                        (value >> 10) & 1,
                        (value >> 11) & 1,
                        (value >> 12) & 1,
                        (value >> 13) & 1
                };
            }
            // Packets shorter than 9 bytes and other command pairs both give an empty array, so
            // callers should check the length before indexing.
            return new int[0];
        } else {
            return new int[0];
        }
    }

    /**
     * 手环固件版本信息
     * @param cmd1 CMD主命令 (1)
     * @param cmd2 CMD次命令 (19 = 0x13)
     * @param data 返回数据
     */
    public static FirmwareInfoModel parseFirmwareInfo(byte cmd1, byte cmd2, byte[] data) {
        if (cmd1 == 1 && cmd2 == 19) {
            // Bytes 12 to 14 are joined with dots and byte 15 is appended with no separator, so
            // bytes 1, 2, 3, 4 give "1.2.34". parseFirmwareVersion reads a different layout from
            // bytes 13 to 15.
            String version = data[12] + "." + data[13] + "." + data[14] + data[15];
            FirmwareInfoModel result = new FirmwareInfoModel();
            // Bytes 9 to 11 form the serial number through byteArr2int; byte 8 is the platform.
            byte[] snBytes = new byte[]{data[9], data[10], data[11]};
            result.setVersion(version);
            result.setPlatform(data[8]);
            result.setSerialNumber(TypeConversion.byteArr2int(snBytes));
            return result;
        }
        return new FirmwareInfoModel();
    }

    /**
     * 历史心率返回
     * @param cmd1 CMD主命令 (10 = 0x0A)
     * @param cmd2 CMD次命令 (164 = 0xA4)
     * @param data 原始数据
     * @return List of HeartModel
     */
    public static List<HeartModel> parseHeartHistory(byte cmd1, byte cmd2, byte[] data) {
        List<HeartModel> result;
        if (cmd1 == 10 && cmd2 == -92) {
            // Records start after the 5-byte header and are 7 bytes each: year digits, month, day,
            // hour, minute, second, value. A trailing group shorter than 7 bytes throws when its
            // later bytes are read.
            int benLen = data.length - 5;
            byte[] benData = new byte[benLen];
            System.arraycopy(data, 5, benData, 0, data.length - 5);
            SlogLib.d("历史心率返回   " + TypeConversion.bin2HexStr(benData));

            result = new ArrayList<>();
            for (int pos = 0; pos < benLen; pos += 7) {
                StringBuilder sb = new StringBuilder();
                // The date is built as text by prefixing "20" to the year byte's decimal text and
                // joining the other fields with the separators the pattern below expects.
                sb.append("20" + benData[pos]).append("-")
                        .append(String.valueOf(benData[pos + 1])).append("-")
                        .append(String.valueOf(benData[pos + 2])).append(" ")
                        .append(String.valueOf(benData[pos + 3])).append(":")
                        .append(String.valueOf(benData[pos + 4])).append(":")
                        .append(String.valueOf(benData[pos + 5]));

                String dateStr = sb.toString();
                SlogLib.d("历史心率返回 " + dateStr + "  心率 " + benData[pos + 6]);

                Date date = DateTools.str2Date(sb.toString(), "yyyy-MM-dd HH:mm:ss");
                HeartModel heart = new HeartModel();
                heart.setDate(date);
                heart.setValue(benData[pos + 6]);
                result.add(heart);
            }
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * 获取当前系统设置参数
     * 返回 Map<String, Object>，包含闹钟、久坐、用户资料、模式、勿扰等
     * @param data 原始数据
     * @return Map
     */
    public static Map<String, Object> parseSettingsBundle(byte[] data) {
        // Segments sit at fixed offsets from byte 13: alarms 13 to 37, sedentary 38 to 45, profile
        // 46 to 53, mode 54, do-not-disturb 55 to 59, heart-rate window 60 to 65, bytes 66 to 69,
        // drink water 70 to 77. The packet therefore needs at least 78 bytes, and more for the
        // branches below that read notification and gesture bytes.
        Map<String, Object> settings = new HashMap<>();

        byte[] rawAlarmData     = new byte[25];
        byte[] rawSedentaryData = new byte[8];
        byte[] rawProfileData   = new byte[8];
        byte[] rawModeData      = new byte[1];
        byte[] rawNotDisturb    = new byte[5];
        byte[] rawHeartData     = new byte[6];
        byte[] rawUnknown       = new byte[4];
        byte[] rawDrinkWater    = new byte[8];

        System.arraycopy(data, 13, rawAlarmData,     0, rawAlarmData.length);
        System.arraycopy(data, 38, rawSedentaryData, 0, rawSedentaryData.length);
        System.arraycopy(data, 46, rawProfileData,   0, rawProfileData.length);
        System.arraycopy(data, 54, rawModeData,      0, rawModeData.length);
        System.arraycopy(data, 55, rawNotDisturb,    0, rawNotDisturb.length);
        System.arraycopy(data, 60, rawHeartData,     0, rawHeartData.length);
        System.arraycopy(data, 66, rawUnknown,       0, rawUnknown.length);
        System.arraycopy(data, 70, rawDrinkWater,    0, rawDrinkWater.length);

        // ── 闹钟 (5组 × 5字节) ──
        List<AlarmModel> alarmList = new ArrayList<>();
        // Five alarms of 5 bytes each: hour, minute, weekday mask, type code and open flag.
        for (int idx = 0; idx < rawAlarmData.length; idx += 5) {
            AlarmModel alarm = new AlarmModel();
            alarm.setHour(rawAlarmData[idx]);
            alarm.setMinute(rawAlarmData[idx + 1]);

            int[] weekBits = new int[7];
            // Bit w of the mask maps to WeekDay.values()[6 - w], so bit 0 gives the last constant
            // and bit 6 the first; a mask of 0x41 adds values()[6] and then values()[0]. Bit 7 is
            // ignored.
            weekBits[0] = rawAlarmData[idx + 2] & 1;
            weekBits[1] = (rawAlarmData[idx + 2] >> 1) & 1;
            weekBits[2] = (rawAlarmData[idx + 2] >> 2) & 1;
            weekBits[3] = (rawAlarmData[idx + 2] >> 3) & 1;
            weekBits[4] = (rawAlarmData[idx + 2] >> 4) & 1;
            weekBits[5] = (rawAlarmData[idx + 2] >> 5) & 1;
            weekBits[6] = (rawAlarmData[idx + 2] >> 6) & 1;

            List<WeekDay> weekList = new ArrayList<>();
            for (int w = 0; w < 7; w++) {
                if (weekBits[w] == 1) {
                    weekList.add(WeekDay.values()[6 - w]);
                }
            }
            alarm.setDayList(weekList);

            // Type codes 1 to 6 map to alarm types; 0 and any other code give AlarmType.INVALID.
            switch (rawAlarmData[idx + 3]) {
                case 1: alarm.setType(AlarmType.ALARM); break;
                case 2: alarm.setType(AlarmType.MEETING); break;
                case 3: alarm.setType(AlarmType.SPORT); break;
                case 4: alarm.setType(AlarmType.EAT); break;
                case 5: alarm.setType(AlarmType.MEDICINE); break;
                case 6: alarm.setType(AlarmType.SLEEP); break;
                default: alarm.setType(AlarmType.INVALID); break;
            }
            // The alarm is open only when the flag is exactly 1.
            alarm.setOpen(rawAlarmData[idx + 4] == 1);
            alarmList.add(alarm);
        }

        // ── 久坐 ──
        SedentarySettingModel sedentary = new SedentarySettingModel();
        // Sedentary bytes are open flag, start hour, end hour and a weekday mask using the same
        // bit order as alarms. Bytes 4 to 7 of the segment are not read by this method.
        sedentary.setOpen(rawSedentaryData[0] == 1);
        sedentary.setStartHour(rawSedentaryData[1]);
        sedentary.setEndHour(rawSedentaryData[2]);
        int[] sedWeekBits = new int[7];
        sedWeekBits[0] = rawSedentaryData[3] & 1;
        sedWeekBits[1] = (rawSedentaryData[3] >> 1) & 1;
        sedWeekBits[2] = (rawSedentaryData[3] >> 2) & 1;
        sedWeekBits[3] = (rawSedentaryData[3] >> 3) & 1;
        sedWeekBits[4] = (rawSedentaryData[3] >> 4) & 1;
        sedWeekBits[5] = (rawSedentaryData[3] >> 5) & 1;
        sedWeekBits[6] = (rawSedentaryData[3] >> 6) & 1;

        List<WeekDay> sedWeekList = new ArrayList<>();
        for (int s = 0; s < 7; s++) {
            if (sedWeekBits[s] == 1) {
                sedWeekList.add(WeekDay.values()[6 - s]);
            }
        }
        sedentary.setDayList(sedWeekList);

        // ── 用户资料 ──
        UserGender gender = rawProfileData[0] == 1 ? UserGender.MALE : UserGender.FEMALE;
        // Profile bytes are gender (1 male, anything else female), age as a signed byte, height
        // and weight as unsigned bytes, and a 3-byte goal from bytes 4 to 6; byte 7 is not read.
        byte[] goalBytes = new byte[]{rawProfileData[4], rawProfileData[5], rawProfileData[6]};
        UserProfileModel profile = new UserProfileModel(
                gender, rawProfileData[1],
                rawProfileData[2] & 0xFF,
                rawProfileData[3] & 0xFF,
                TypeConversion.byteArr2int(goalBytes)
        );
        // Stored in the static field so parseStepHistory can use real height, weight and gender
        // instead of its defaults.
        userProfile = profile;

        // ── 提醒模式 + 勿扰 ──
        ReminderMode reminderMode = rawModeData[0] == 1 ? ReminderMode.VIBRATION : ReminderMode.BRIGHT_SCREEN;
        // Mode byte 1 means vibration and any other value bright screen. The do-not-disturb bytes
        // are open flag, start hour and minute, and end hour and minute.
        NotDisturbModel notDisturb = new NotDisturbModel();
        notDisturb.setOpen(rawNotDisturb[0] == 1);
        notDisturb.setStartHour(rawNotDisturb[1]);
        notDisturb.setStartMinute(rawNotDisturb[2]);
        notDisturb.setEndHour(rawNotDisturb[3]);
        notDisturb.setEndMinute(rawNotDisturb[4]);

        HeartRateSettingModel heartRate = new HeartRateSettingModel();
        heartRate.setOpen(rawHeartData[0] == 1);
        heartRate.setStartHour(rawHeartData[1]);
        heartRate.setStartMinute(rawHeartData[2]);
        heartRate.setEndHour(rawHeartData[3]);
        heartRate.setEndMinute(rawHeartData[4]);
        // The interval is masked to 0..255, unlike the hour and minute fields, which are passed as
        // signed bytes.
        heartRate.setInterval(rawHeartData[5] & 0xFF);

        // ── 喝水提醒 ──
        DrinkWaterSettingModel drinkWater = new DrinkWaterSettingModel();
        // Drink-water bytes are open flag, start and end hour and minute, then a weekday mask in
        // the alarm bit order; bytes 6 and 7 are not read here.
        drinkWater.setOpen(rawDrinkWater[0] == 1);
        drinkWater.setStartHour(rawDrinkWater[1]);
        drinkWater.setStartMinute(rawDrinkWater[2]);
        drinkWater.setEndHour(rawDrinkWater[3]);
        drinkWater.setEndMinute(rawDrinkWater[4]);
        int[] drinkWeekBits = new int[7];
        drinkWeekBits[0] = rawDrinkWater[5] & 1;
        drinkWeekBits[1] = (rawDrinkWater[5] >> 1) & 1;
        drinkWeekBits[2] = (rawDrinkWater[5] >> 2) & 1;
        drinkWeekBits[3] = (rawDrinkWater[5] >> 3) & 1;
        drinkWeekBits[4] = (rawDrinkWater[5] >> 4) & 1;
        drinkWeekBits[5] = (rawDrinkWater[5] >> 5) & 1;
        drinkWeekBits[6] = (rawDrinkWater[5] >> 6) & 1;

        List<WeekDay> drinkWeekList = new ArrayList<>();
        for (int dw = 0; dw < 7; dw++) {
            if (drinkWeekBits[dw] == 1) {
                drinkWeekList.add(WeekDay.values()[6 - dw]);
            }
        }
        drinkWater.setWeekDayList(drinkWeekList);

        // Callers look values up by these exact string keys, so renaming a key hides that setting
        // from them without any error.
        settings.put("AlarmModelList", alarmList);
        settings.put("SedentarySettingModel", sedentary);
        settings.put("UserProfileModel", profile);
        settings.put("ReminderMode", reminderMode);
        settings.put("NotDisturbModel", notDisturb);
        settings.put("HeartRateSettingModel", heartRate);
        settings.put("DrinkWaterSettingModel", drinkWater);

        userProfile = profile;  // 供 parseStepHistory 使用

        // ── 通知类型与智能手势 (按数据长度分支) ──
        byte[] rawValue = new RawDataModel(data).getValue();
        // Where the notification mask and gesture bytes sit depends on the payload length reported
        // by RawDataModel. Lengths 74, 75, 81 and 86 use a 2-byte mask at 78 with gestures at 84
        // to 86, and length 92 uses an 8-byte mask at 78 with gestures at 90 to 92.
        byte[] rawExtra = new byte[4];
        byte[] rawGesture = new byte[3];
        int length = rawValue.length;
        byte[] rawNotification;
        if (length == 74 || length == 75 || length == 81 || length == 86) {
            rawNotification = new byte[2];
            System.arraycopy(data, 78, rawNotification, 0, 2);
            System.arraycopy(data, 80, rawExtra, 0, 4);
            System.arraycopy(data, 84, rawGesture, 0, 3);
        } else if (length == 92) {
            rawNotification = new byte[8];
            System.arraycopy(data, 78, rawNotification, 0, 8);
            System.arraycopy(data, 86, rawExtra, 0, 4);
            System.arraycopy(data, 90, rawGesture, 0, 3);
        } else {
            rawNotification = null;
        }
        // Byte 10 equal to 63 forces the 8-byte layout whatever the length, overriding the branch
        // above, so such packets need at least 93 bytes.
        if (data[10] == 63) {
            rawNotification = new byte[8];
            System.arraycopy(data, 78, rawNotification, 0, 8);
            System.arraycopy(data, 86, rawExtra, 0, 4);
            System.arraycopy(data, 90, rawGesture, 0, 3);
        }
        // With no matching layout, the notificationTypeList key is left out of the map entirely.
        if (rawNotification != null) {
            settings.put("notificationTypeList", parseNotificationTypes(rawNotification));
        }

        // If no layout matched, the gesture bytes stay zero, which reads as left-hand true and
        // both wake gestures false.
        SmartGestureModel gesture = new SmartGestureModel();
        gesture.setLeft(rawGesture[0] == 0);
        gesture.setRaiseHandBrightScreen(rawGesture[1] == 1);
        gesture.setFlipWristBrightScreen(rawGesture[2] == 1);
        settings.put("SmartGestureModel", gesture);
        return settings;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  parseFunctionConfig — 功能支持判断
    // ═══════════════════════════════════════════════════════════════════

    public static FunctionConfig parseFunctionConfig(byte[] data) {
        SlogLib.d("功能支持 " + TypeConversion.bin2HexStr(data));
        FunctionConfig config = new FunctionConfig();
        long featureBits;
        long lowFeatureBits;

        // A 21-byte packet carries 8 feature bytes at 13 to 20, and four extra flags come from the
        // last four of those bytes only. Any other length reads 4 bytes at 13 to 16, so the packet
        // must be at least 17 bytes.
        if (data.length == 21) {
            byte[] features = new byte[8];
            System.arraycopy(data, 13, features, 0, 8);

            featureBits = TypeConversion.bytes2LongBig(features);
            lowFeatureBits = TypeConversion.bytes2LongBig(
                    new byte[]{features[4], features[5], features[6], features[7]});

            config.setSupportBrightScreenTimeControl((lowFeatureBits & 1) == 1);
            config.setSupportVibrationMode(((lowFeatureBits >> 1) & 1) == 1);
            config.setRingDevice(((lowFeatureBits >> 5) & 1) == 1);
            config.setSupportCurrencyIndex(((lowFeatureBits >> 6) & 1) == 1);
        } else {
            byte[] features = new byte[4];
            System.arraycopy(data, 13, features, 0, 4);
            featureBits = TypeConversion.bytes2IntBig(features);
        }

        // The shared flags read bits 0 to 14, 16, 18, 22, 25, 27 and 29 of featureBits;
        // featureBits of 0x201, for example, sets only heart and GPS support. Bits not listed are
        // ignored.
        config.setSupportHeart((featureBits & 1) == 1);
        config.setSupportBloodPressure(((featureBits >> 1) & 1) == 1);
        config.setSupportBloodOxygen(((featureBits >> 2) & 1) == 1);
        config.setSupportTemperature(((featureBits >> 3) & 1) == 1);
        config.setSupportWeather(((featureBits >> 4) & 1) == 1);
        config.setSupportPhotograph(((featureBits >> 5) & 1) == 1);
        config.setSupportSport(((featureBits >> 6) & 1) == 1);
        config.setSupportDialPush(((featureBits >> 7) & 1) == 1);
        config.setSupportStepLengthSet(((featureBits >> 8) & 1) == 1);
        config.setSupportGps(((featureBits >> 9) & 1) == 1);
        config.setSupportContact(((featureBits >> 10) & 1) == 1);
        config.setSupportMenstrualCycle(((featureBits >> 11) & 1) == 1);
        config.setSupportAgps(((featureBits >> 12) & 1) == 1);
        config.setSupportPressure(((featureBits >> 13) & 1) == 1);
        config.setSupportPushMusicInfo(((featureBits >> 14) & 1) == 1);
        config.setSupportPointerNot(((featureBits >> 16) & 1) == 1);
        config.setSupportWorldClock(((featureBits >> 18) & 1) == 1);
        config.setSupportSportModePush(((featureBits >> 22) & 1) == 1);
        config.setSupportMessageReply(((featureBits >> 25) & 1) == 1);
        config.setSupportCloudTrack(((featureBits >> 27) & 1) == 1);
        config.setSupportSOSContact(((featureBits >> 29) & 1) == 1);

        return config;
    }

    /**
     * 读取单字节返回值
     * @param cmd1 CMD主命令 (4)
     * @param cmd2 CMD次命令 (97 = 0x61)
     * @param data 返回数据
     */
    public static int getSingleValue(byte cmd1, byte cmd2, byte[] data) {
        // Returns byte 5 as a signed value, or 0 for other command pairs, so a real reading of 0
        // and a mismatch look the same.
        return (cmd1 == 4 && cmd2 == 97) ? (int) data[5] : 0;
    }

    public static MenstrualCycle getMenstrualCycle(byte cmdType, byte cmdAction, byte[] response) {
        MenstrualCycle result;
        // Same fields as parseWomanCalendar but shifted past the 5-byte header, with a one-byte
        // remind day and the type kept as a raw byte instead of an enum. There is no length check,
        // so 15 bytes are needed.
        if (cmdType == 2 && cmdAction == 72) {
            result = new MenstrualCycle();
            result.setOpen(response[5] == 1);
            result.setType(response[6]);
            result.setYear(response[7] + 2000);
            result.setMonth(response[8]);
            result.setDay(response[9]);
            result.setDuration(response[10]);
            result.setCycleDay(response[11]);
            result.setRemindDay(response[12]);
            result.setRemindHour(response[13]);
            result.setRemindMinute(response[14]);
        } else {
            result = new MenstrualCycle();
        }
        return result;
    }

    /**
     * 配对结果（响应），全零表示需要重新绑定
     * @param cmd1 CMD主命令 (-125 = 0x83)
     * @param cmd2 CMD次命令 (2)
     * @param cmdData 返回数据
     */
    public static PairResultModel parsePairResult(byte cmd1, byte cmd2, byte[] cmdData) {
        PairResultModel model;
        if (cmd1 == -125 && cmd2 == 2) {
            SlogLib.d("commandParse 配对  " + TypeConversion.bin2HexStrNoSpace(cmdData));
            // The packet is rendered as hex without spaces and its first 10 characters, the
            // header, are dropped. The next 12 characters become the uuid and the rest the MAC
            // string. Fewer than 11 bytes make substring throw.
            String hexStr = TypeConversion.bin2HexStrNoSpace(cmdData).substring(10);
            String checkData = hexStr.substring(0, 12);
            String mac = hexStr.substring(12);              // MAC地址

            model = new PairResultModel();
            // needBind is set only when the remainder equals the 24-character literal, so a
            // payload of any other length never requests binding.
            if (hexStr.equals("000000000000000000000000")) {
                model.setNeedBind(true);
            } else {
                model.setNeedBind(false);
            }
            model.setMac(mac);
            model.setUuid(checkData);
        } else {
            model = new PairResultModel();
        }
        return model;
    }

    /**
     * 设置应答 (4 / 0x63)
     * @param cmd1 CMD主命令 (4)
     * @param cmd2 CMD次命令 (99 = 0x63)
     * @param data 返回数据
     */
    public static boolean isSyncOkReply(byte cmd1, byte cmd2, byte[] data) {
        // Byte 5 is read without a length check, so the packet must have at least 6 bytes; 0 means
        // success.
        return cmd1 == 4 && cmd2 == 99 && data[5] == 0;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  parseSportDetailsList — 历史运动详情返回 (0x0A 0xBA)
    //  多包合成最终数组
    // ═══════════════════════════════════════════════════════════════════

    public static List<SportDetailsModel> parseSportDetailsList(byte cmd1, byte cmd2, byte[] data) {
        List<SportDetailsModel> result;
        if (cmd1 == 10 && cmd2 == -70) {
            SlogLib.d("新运动协议返回： " + TypeConversion.bin2HexStr(data));

            // A packet under 8 bytes has no status byte. This returns null, not an empty list, and
            // leaves the buffer untouched.
            if (data.length < 8) return null;
            TypeConversion.byteArr2int(new byte[]{data[5], data[6]});
            // 运动记录状态 = data[7]，为 0 表示最后一包
            byte statusType = data[7];

            // The first packet of a transfer is copied whole and bufferOffset is set to 7, so
            // parsing begins at index 8. Later packets drop their first 8 bytes and are appended:
            // a 20-byte first packet followed by a 20-byte second gives a 32-byte buffer.
            if (sportBuffer == null) {
                bufferOffset = 7;
                sportBuffer = new byte[data.length];
                System.arraycopy(data, 0, sportBuffer, 0, data.length);
            } else {
                byte[] oldBuf = new byte[sportBuffer.length];
                System.arraycopy(sportBuffer, 0, oldBuf, 0, oldBuf.length);
                sportBuffer = new byte[sportBuffer.length + data.length - 8];
                System.arraycopy(oldBuf, 0, sportBuffer, 0, oldBuf.length);
                byte[] tmp = new byte[data.length - 8];
                System.arraycopy(data, 8, tmp, 0, tmp.length);
                System.arraycopy(tmp, 0, sportBuffer, oldBuf.length, tmp.length);
            }
            // Only the last packet, status 0, triggers parsing; earlier packets return an empty
            // list and keep accumulating.
            if (statusType == 0) {
                result = new ArrayList<>();
                SlogLib.d("运动数据合成结果：" + sportBuffer.length);
                // Each pass advances to the next type byte and lets parseSportSegment consume that
                // segment's fields by moving bufferOffset itself; an unknown type consumes only
                // its own byte. A segment that claims more bytes than remain throws
                // ArrayIndexOutOfBoundsException.
                for (;;) {
                    bufferOffset++;
                    if (bufferOffset >= sportBuffer.length) break;
                    byte opt = sportBuffer[bufferOffset];
                    parseSportSegment(sportBuffer, opt, result);
                }
                // The record still in progress is added last. currentSport and sportRecordCount
                // are left as they are here; collectSportDetails is the path that resets them.
                result.add(currentSport);
                // Clearing the buffer makes the next packet start a new transfer.
                sportBuffer = null;
            } else {
                result = new ArrayList<>();
            }
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * 时间段设置
     * @param cmd1 CMD主命令 (18 = 0x12)
     * @param cmd2 CMD次命令 (9)
     * @param data 返回数据
     */
    public static TimeInterval parseTimeInterval(byte cmd1, byte cmd2, byte[] data) {
        if (cmd1 == 18 && cmd2 == 9) {
            TimeInterval interval = new TimeInterval();
            // Bytes 5 to 10 are open flag, start hour and minute, end hour and minute, and
            // interval. They are read without a length check, so 11 bytes are needed.
            interval.setOpen(data[5] == 1);
            interval.setStartHour(data[6]);
            interval.setStartMinute(data[7]);
            interval.setEndHour(data[8]);
            interval.setEndMinute(data[9]);
            interval.setInterval(data[10]);
            return interval;
        }
        return new TimeInterval();
    }

    /**
     * 设置应答 (4 / 0x43)
     * @param cmd1 CMD主命令 (4)
     * @param cmd2 CMD次命令 (67 = 0x43)
     * @param data 返回数据
     */
    public static boolean isSettingSuccessReply(byte cmd1, byte cmd2, byte[] data) {
        // Succeeds only when the packet has at least 6 bytes and byte 5 is 0.
        return cmd1 == 4 && cmd2 == 67 && data.length >= 6 && data[5] == 0;
    }

    /**
     * 实时血氧数据
     * @param data 返回数据
     */
    public static BloodOxygenValueModel parseBloodOxygenValue(byte[] data) {
        BloodOxygenValueModel result = new BloodOxygenValueModel();
        // Reads byte 0 as unsigned, so the payload has no header. The time is the phone clock in
        // milliseconds, whereas the history parsers here store seconds.
        result.setBloodOxygenValue(data[0] & 0xFF);
        result.setTime(new Date().getTime());
        return result;
    }

    /**
     * 实时血压回调
     * @param data 返回数据
     */
    public static BloodPressureValueModel parseBloodPressureValue(byte[] data) {
        BloodPressureValueModel result = new BloodPressureValueModel();
        // Systolic comes first and diastolic second here; parseBloodPressureHistory has them the
        // other way round.
        result.setSystolic(data[0] & 0xFF);
        result.setDiastolic(data[1] & 0xFF);
        result.setTime(new Date().getTime());
        return result;
    }

    /**
     * 心率值解析返回
     * @param data 返回数据
     */
    public static HeartRateValueModel parseHeartRateValue(byte[] data) {
        HeartRateValueModel result = new HeartRateValueModel();
        // Unsigned byte 0 of a header-free payload, stamped with the phone's current time in
        // milliseconds.
        result.setHeartRate(data[0] & 0xFF);
        result.setTime(new Date().getTime());
        return result;
    }

    /**
     * 实时压力回调
     * @param data 返回数据
     */
    public static PressureValueModel parsePressureValue(byte[] data) {
        PressureValueModel result = new PressureValueModel();
        // Same shape as the heart-rate value: unsigned byte 0 and a millisecond timestamp from the
        // phone clock.
        result.setPressureValue(data[0] & 0xFF);
        result.setTime(new Date().getTime());
        return result;
    }

    /**
     * 实时计步数据回调
     * @param data 返回数据
     */
    public static StepModel parseStepValue(byte[] data) {
        // Expects 12 header-free bytes: the step count from bytes 0 to 3 via byteArrayToInt, then
        // calories and distance as floats from bytes 4 to 7 and 8 to 11.
        int step = TypeConversion.byteArrayToInt(new byte[]{data[0], data[1], data[2], data[3]});
        float calorie = TypeConversion.byte2float(new byte[]{data[4], data[5], data[6], data[7]}, 0);
        float distance = TypeConversion.byte2float(new byte[]{data[8], data[9], data[10], data[11]}, 0);
        StepModel result = new StepModel();
        result.setStep(step);
        result.setCalorie(calorie);
        result.setDistance(distance);
        return result;
    }

    /**
     * BT 蓝牙连接状态、MAC 与名称
     * @param data 返回数据
     */
    public static BtBluetoothModel parseBtBluetooth(byte[] data) {
        BtBluetoothModel result = new BtBluetoothModel();
        // Needs at least 20 bytes: connection flag at 13, a 6-byte address at 14 to 19 and the
        // name in all bytes after that, possibly none.
        if (data.length < 20) return result;
        result.setConnected(data[13] == 1);
        byte[] macBytes = new byte[6];
        int nameLen = data.length - 20;
        byte[] nameBytes = new byte[nameLen];
        System.arraycopy(data, 14, macBytes, 0, macBytes.length);
        System.arraycopy(data, 20, nameBytes, 0, nameBytes.length);

        // formatHexString with its second argument true separates the six bytes with spaces. The
        // outer spaces are trimmed and the inner ones turned into colons, giving six
        // colon-separated hex pairs.
        String macStr = HexUtil.formatHexString(macBytes, true).trim().replace(" ", ":");
        String nameStr = TypeConversion.bytesToString(nameBytes);
        result.setMac(macStr);
        result.setName(nameStr);
        return result;
    }

    /**
     * 手环固件版本信息
     * @param data 返回数据
     */
    public static FirmwareInfoModel parseFirmwareVersion(byte[] data) {
        // Unlike parseFirmwareInfo, this takes three dotted parts from bytes 13 to 15, the
        // platform from byte 16 and a serial from bytes 17 to 19. There is no length check, so 20
        // bytes are needed.
        String version = data[13] + "." + data[14] + "." + data[15];
        FirmwareInfoModel result = new FirmwareInfoModel();
        byte[] snBytes = new byte[]{data[17], data[18], data[19]};
        result.setPlatform(data[16]);
        result.setVersion(version);
        result.setSerialNumber(TypeConversion.byteArr2int(snBytes));
        return result;
    }

    /**
     * 历史压力数据
     * @param data 返回数据
     */
    public static List<StressModel> parseStressList(byte[] data) {
        SlogLib.d("压力值：" + TypeConversion.bin2HexStrNoSpace(data));
        // Whole 7-byte records after the header are counted and any tail is ignored: 19 bytes give
        // (19 - 5) / 7 = 2 records.
        int count = (data.length - 5) / 7;
        List<StressModel> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = i * 7;
            byte year   = data[index + 5];
            byte month  = data[index + 6];
            byte day    = data[index + 7];
            byte hour   = data[index + 8];
            byte minute = data[index + 9];
            byte second = data[index + 10];
            byte stressValue = data[index + 11];

            StressModel stress = new StressModel();
            Calendar cal = Calendar.getInstance();
            // Year, month, day, hour, minute and second come from the record. Milliseconds from
            // the current time remain in the calendar, but the division by 1000 drops them.
            cal.set(year + 2000, month - 1, day, hour, minute, second);

            stress.setTime(cal.getTimeInMillis() / 1000);
            stress.setStressValue(stressValue);
            result.add(stress);
        }
        return result;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  parseStepHistory — 历史步数返回
    // ═══════════════════════════════════════════════════════════════════

    public static List<StepModel> parseStepHistory(byte[] data) {
        List<StepModel> result = new ArrayList<>();
        StepHistoryModel stepHistory;

        // 105 bytes are 5 header bytes; year, month, day and starting hour; then 24 slots of 4
        // bytes. Shorter packets return an empty list.
        if (data.length >= 105) {
            byte year  = data[5];
            byte month = data[6];
            byte day   = data[7];
            byte hour  = data[8];

            byte[] stepBytes = new byte[96];
            System.arraycopy(data, 9, stepBytes, 0, 96);

            int stepCount = 0;
            int[] hourlySteps = new int[24];

            for (int offset = 0; offset < 96; offset += 4) {
                // A slot whose first byte is -1 (0xFF) counts as 0 steps; other slots go through
                // byteArr2int.
                if (stepBytes[offset] == -1) {
                    hourlySteps[stepCount] = 0;
                } else {
                    hourlySteps[stepCount] = TypeConversion.byteArr2int(
                            new byte[]{stepBytes[offset], stepBytes[offset + 1],
                                    stepBytes[offset + 2], stepBytes[offset + 3]});
                }
                stepCount++;
            }

            for (int h = 0; h < stepCount; h++) {
                int stepValue = hourlySteps[h];
                // Only hours with a positive count produce a StepModel, so empty hours leave gaps
                // in the list.
                if (stepValue > 0) {
                    stepHistory = new StepHistoryModel();
                    stepHistory.setYear(year + 2000);
                    stepHistory.setMonth(month);
                    stepHistory.setDay(day);
                    stepHistory.setStep(stepValue);

                    StepModel step = new StepModel();
                    Calendar cal = Calendar.getInstance();
                    // Slot h is stamped at the starting hour plus h. Calendar is lenient, so
                    // starting hour 20 and slot 5 land at 01:00 on the next day.
                    cal.set(year + 2000, month - 1, day, hour + h, 0, 0);
                    step.setTime(cal.getTimeInMillis() / 1000);
                    step.setStep(stepValue);

                    // Defaults used while no profile has been read: 175 for height, gender flag 0
                    // and 60 for weight.
                    float height = 175.0F;
                    int gender   = 0;
                    int weight   = 60;

                    if (userProfile != null) {
                        height = userProfile.getHeight();
                        // The gender flag passed on is 1 for female and 0 otherwise.
                        gender = (userProfile.getGender() == UserGender.FEMALE) ? 1 : 0;
                        weight = userProfile.getWeight();
                    }

                    KotlinUtil.Companion util = KotlinUtil.Companion;
                    // Distance comes from steps, height and gender, and calories from that
                    // distance, weight and gender, both through KotlinUtil.
                    float distance = util.countDistance(stepValue, height, gender);
                    step.setDistance(distance);
                    float calories = util.getCaloriesValue(distance, weight, gender);
                    step.setCalorie(calories);

                    result.add(step);
                }
            }
        }
        return result;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  isWatchMessage — 是否为手环主动发来的消息
    // ═══════════════════════════════════════════════════════════════════

    public static boolean isWatchMessage(byte[] data) {
        // Same command-group and action table as parseWatchMessage, and the two must be kept in
        // step. For group -91 (0xA5) only the action is checked, not byte 13.
        byte cmd = data[8];
        byte sub = data[10];
        if (cmd == 13) {
            switch (sub) {
                case 2: case 3: case 4: case 5: case 6:
                case 7: case 8: case 9:
                    return true;
            }
        } else if (cmd == 4) {
            switch (sub) {
                case 70: case 71: case 72:
                    return true;
            }
        } else if (cmd == 5 && sub == 81) {
            return true;
        } else if (cmd == -91 && sub == 1) {
            return true;
        }
        return false;
    }

    /** 解析扩展运动详情记录 (0xAB)，从 bufferOffset 之后逐字节读取 */
    public static void parseSportRecord(byte[] buf) {
        // Reads from the byte after the -85 type byte. Java evaluates the pre-increments left to
        // right, including inside the array initialisers, so every field takes the next
        // consecutive byte. The record uses 91 bytes: the first 57 match the -86 layout, and the
        // rest hold lap, speed, pace and training figures.
        byte dataType   = buf[++bufferOffset];
        int sportType   = buf[++bufferOffset] & 0xFF;
        int year        = buf[++bufferOffset] + 2000;
        byte month      = buf[++bufferOffset];
        byte day        = buf[++bufferOffset];
        byte startHour  = buf[++bufferOffset];
        byte startMin   = buf[++bufferOffset];
        byte startSec   = buf[++bufferOffset];

        // Four-byte fields go through byteArrayToInt and two-byte fields through byteArr2int;
        // single-byte fields are read unsigned.
        int sportTime   = TypeConversion.byteArrayToInt(new byte[]{
                buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset]});
        int distance    = TypeConversion.byteArrayToInt(new byte[]{
                buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset]});
        int calories    = TypeConversion.byteArrayToInt(new byte[]{
                buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset]});
        int step        = TypeConversion.byteArrayToInt(new byte[]{
                buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset]});

        int maxHeart    = Byte.toUnsignedInt(buf[++bufferOffset]);
        int avgHeart    = Byte.toUnsignedInt(buf[++bufferOffset]);
        int minHeart    = Byte.toUnsignedInt(buf[++bufferOffset]);
        int maxFrequency = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int avgFrequency = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int minFrequency = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int maxPace     = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int avgPace     = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int minPace     = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});

        int goUpAltitude = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int dropAltitude = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});

        int gpsCount    = TypeConversion.byteArrayToInt(new byte[]{
                buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset]});
        // 保留字段，读取后不使用
        TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int stepCount   = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int hrCount     = TypeConversion.byteArrayToInt(new byte[]{
                buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset]});
        int pauseTime   = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});

        int effectiveExerciseTime   = TypeConversion.byteArrayToInt(new byte[]{
                buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset], buf[++bufferOffset]});
        int oneLap                  = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int averageLapTime          = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int distanceOneLap          = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int sportsExperience        = Byte.toUnsignedInt(buf[++bufferOffset]);
        int averageStepLength       = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int averageVerticalSpeed    = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int averageSpeed            = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int bestSpeed               = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int bestPace                = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int limit                   = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int anaerobic               = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int aerobic                 = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int fatBurning              = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int warmUp                  = TypeConversion.byteArr2int(new byte[]{buf[++bufferOffset], buf[++bufferOffset]});
        int aerobicValue            = Byte.toUnsignedInt(buf[++bufferOffset]);
        int anaerobicValue          = Byte.toUnsignedInt(buf[++bufferOffset]);
        int heartRateRecoveryRate   = Byte.toUnsignedInt(buf[++bufferOffset]);

        Calendar cal = Calendar.getInstance();
        // The start time is built from the date and time bytes; no end time is set for this record
        // type.
        cal.set(year, month - 1, day, startHour, startMin, startSec);
        // All values land on the shared currentSport, which parseSportSegment has already rotated
        // if this is not the first record.
        currentSport.setStartTime(cal.getTimeInMillis() / 1000);
        currentSport.setSportType(sportType);
        currentSport.setSportTime(sportTime);
        currentSport.setDistance(distance);
        currentSport.setCalories(calories);
        currentSport.setMaxHeart(maxHeart);
        currentSport.setAvgHeart(avgHeart);
        currentSport.setMinHeart(minHeart);
        currentSport.setMaxFrequency(maxFrequency);
        currentSport.setAvgFrequency(avgFrequency);
        currentSport.setMinFrequency(minFrequency);
        currentSport.setMaxPace(maxPace);
        currentSport.setAvgPace(avgPace);
        currentSport.setMinPace(minPace);
        currentSport.setStep(step);
        currentSport.setGoUpAltitude(goUpAltitude);
        currentSport.setDropAltitude(dropAltitude);
        currentSport.setGpsCount(gpsCount);
        currentSport.setHrCount(hrCount);
        currentSport.setStepCount(stepCount);
        currentSport.setEffectiveExerciseTime(effectiveExerciseTime);
        currentSport.setOneLap(oneLap);
        currentSport.setAverageLapTime(averageLapTime);
        currentSport.setDistanceOneLap(distanceOneLap);
        currentSport.setSportsExperience(sportsExperience);
        currentSport.setAverageStepLength(averageStepLength);
        currentSport.setAverageVerticalSpeed(averageVerticalSpeed);
        currentSport.setAverageSpeed(averageSpeed);
        currentSport.setBestSpeed(bestSpeed);
        currentSport.setBestPace(bestPace);
        currentSport.setLimit(limit);
        currentSport.setAnaerobic(anaerobic);
        currentSport.setAerobic(aerobic);
        currentSport.setFatBurning(fatBurning);
        currentSport.setWarmUp(warmUp);
        currentSport.setAerobicValue(aerobicValue);
        currentSport.setAnaerobicValue(anaerobicValue);
        currentSport.setHeartRateRecoveryRate(heartRateRecoveryRate);
        currentSport.setPauseTime(pauseTime);
    }

    /**
     * 历史运动记录 (16 字节、49 字节记录或带 GPS 的单条记录)
     * @param data 返回数据
     */
    public static List<SportDetailsModel> parseSportDetails(byte[] data) {
        // Content starts after the 5-byte header, and its length chooses the layout: a multiple of
        // 16 first, then a multiple of 49, then one 49-byte record followed by GPS points. A
        // length that is a multiple of both, such as 784, is read as 16-byte records, and empty
        // content returns an empty list.
        int contentLen = data.length - 5;
        byte[] content = new byte[contentLen];
        System.arraycopy(data, 5, content, 0, data.length - 5);
        if (contentLen % 16 == 0) {
            List<SportDetailsModel> result = new ArrayList<>();
            for (int pos = 0; pos < contentLen; pos += 16) {
                // A 16-byte record is year, month, day, start hour and minute, end hour and
                // minute, type, a 4-byte step count and a 4-byte float for calories.
                byte year        = content[pos];
                byte month       = content[pos + 1];
                byte day         = content[pos + 2];
                byte startHour   = content[pos + 3];
                byte startMinute = content[pos + 4];
                byte endHour     = content[pos + 5];
                byte endMinute   = content[pos + 6];
                byte sportType   = content[pos + 7];
                int step = TypeConversion.byteArrayToInt(new byte[]{content[pos + 8], content[pos + 9],
                        content[pos + 10], content[pos + 11]});
                float calories = TypeConversion.getFloat(new byte[]{content[pos + 12], content[pos + 13],
                        content[pos + 14], content[pos + 15]});
                SportDetailsModel model = new SportDetailsModel();
                Calendar cal = Calendar.getInstance();
                // Seconds are cleared once and stay zero because the set calls below leave them
                // alone. Start and end share one date, so an end before the start is not moved to
                // the next day.
                cal.set(Calendar.SECOND, 0);
                cal.set(year + 2000, month - 1, day, startHour, startMinute);
                model.setStartTime(cal.getTimeInMillis() / 1000);
                cal.set(year + 2000, month - 1, day, endHour, endMinute);
                model.setEndTime(cal.getTimeInMillis() / 1000);
                model.setSportType(sportType);
                model.setCalories(calories);
                model.setStep(step);
                result.add(model);
            }
            return result;
        }
        if (contentLen % 49 == 0) {
            List<SportDetailsModel> result = new ArrayList<>();
            for (int pos = 0; pos < contentLen; pos += 49) {
                // A 49-byte record is type, date and start time, then 4-byte duration, distance,
                // calories and steps, three unsigned heart bytes, and 2-byte frequency and pace
                // triples; bytes 38 to 48 are not read.
                byte sportType = content[pos];
                byte year      = content[pos + 1];
                byte month     = content[pos + 2];
                byte day       = content[pos + 3];
                byte hour      = content[pos + 4];
                byte minute    = content[pos + 5];
                byte second    = content[pos + 6];
                int sportTime = TypeConversion.byteArr2int(new byte[]{content[pos + 7], content[pos + 8],
                        content[pos + 9], content[pos + 10]});
                int distance = TypeConversion.byteArr2int(new byte[]{content[pos + 11], content[pos + 12],
                        content[pos + 13], content[pos + 14]});
                int calories = TypeConversion.byteArr2int(new byte[]{content[pos + 15], content[pos + 16],
                        content[pos + 17], content[pos + 18]});
                int step = TypeConversion.byteArr2int(new byte[]{content[pos + 19], content[pos + 20],
                        content[pos + 21], content[pos + 22]});
                int maxHeart = Byte.toUnsignedInt(content[pos + 23]);
                int avgHeart = Byte.toUnsignedInt(content[pos + 24]);
                int minHeart = Byte.toUnsignedInt(content[pos + 25]);
                int maxFrequency = TypeConversion.byteArr2int(new byte[]{content[pos + 26], content[pos + 27]});
                int avgFrequency = TypeConversion.byteArr2int(new byte[]{content[pos + 28], content[pos + 29]});
                int minFrequency = TypeConversion.byteArr2int(new byte[]{content[pos + 30], content[pos + 31]});
                int maxPace = TypeConversion.byteArr2int(new byte[]{content[pos + 32], content[pos + 33]});
                int avgPace = TypeConversion.byteArr2int(new byte[]{content[pos + 34], content[pos + 35]});
                int minPace = TypeConversion.byteArr2int(new byte[]{content[pos + 36], content[pos + 37]});
                TypeConversion.byteArr2int(new byte[]{content[pos + 19], content[pos + 20], content[pos + 21],
                        content[pos + 22]});
                SportDetailsModel model = new SportDetailsModel();
                Calendar cal = Calendar.getInstance();
                cal.set(year + 2000, month - 1, day, hour, minute, second);
                model.setStartTime(cal.getTimeInMillis() / 1000);
                // The duration is added to the seconds field and the lenient Calendar carries it
                // over, so a start of 10:00:30 with 3600 gives an end of 11:00:30.
                cal.set(year + 2000, month - 1, day, hour, minute, second + sportTime);
                model.setEndTime(cal.getTimeInMillis() / 1000);
                model.setSportTime(sportTime);
                model.setSportType(sportType);
                model.setDistance(distance);
                model.setCalories(calories);
                model.setStep(step);
                model.setMaxHeart(maxHeart);
                model.setAvgHeart(avgHeart);
                model.setMinHeart(minHeart);
                model.setMaxFrequency(maxFrequency);
                model.setAvgFrequency(avgFrequency);
                model.setMinFrequency(minFrequency);
                model.setMaxPace(maxPace);
                model.setAvgPace(avgPace);
                model.setMinPace(minPace);
                result.add(model);
            }
            return result;
        }
        // Content of more than 49 bytes that fits neither size holds one 49-byte record, then
        // 16-byte GPS points from offset 49. Lengths from 1 to 48 that are not multiples of 16
        // return an empty list.
        if (contentLen > 49) {
            List<SportDetailsModel> result = new ArrayList<>();
            byte sportType = content[0];
            byte year      = content[1];
            byte month     = content[2];
            byte day       = content[3];
            byte hour      = content[4];
            byte minute    = content[5];
            byte second    = content[6];
            int sportTime = TypeConversion.byteArr2int(new byte[]{content[7], content[8], content[9], content[10]});
            int distance = TypeConversion.byteArr2int(new byte[]{content[11], content[12], content[13], content[14]});
            int calories = TypeConversion.byteArr2int(new byte[]{content[15], content[16], content[17], content[18]});
            int step = TypeConversion.byteArr2int(new byte[]{content[19], content[20], content[21], content[22]});
            int maxHeart = Byte.toUnsignedInt(content[23]);
            int avgHeart = Byte.toUnsignedInt(content[24]);
            int minHeart = Byte.toUnsignedInt(content[25]);
            int maxFrequency = TypeConversion.byteArr2int(new byte[]{content[26], content[27]});
            int avgFrequency = TypeConversion.byteArr2int(new byte[]{content[28], content[29]});
            int minFrequency = TypeConversion.byteArr2int(new byte[]{content[30], content[31]});
            int maxPace = TypeConversion.byteArr2int(new byte[]{content[32], content[33]});
            int avgPace = TypeConversion.byteArr2int(new byte[]{content[34], content[35]});
            int minPace = TypeConversion.byteArr2int(new byte[]{content[36], content[37]});
            TypeConversion.byteArr2int(new byte[]{content[19], content[20], content[21], content[22]});
            SportDetailsModel model = new SportDetailsModel();
            Calendar cal = Calendar.getInstance();
            cal.set(year + 2000, month - 1, day, hour, minute, second);
            model.setStartTime(cal.getTimeInMillis() / 1000);
            cal.set(year + 2000, month - 1, day, hour, minute, second + sportTime);
            model.setEndTime(cal.getTimeInMillis() / 1000);
            model.setSportTime(sportTime);
            model.setSportType(sportType);
            model.setDistance(distance);
            model.setCalories(calories);
            model.setStep(step);
            model.setMaxHeart(maxHeart);
            model.setAvgHeart(avgHeart);
            model.setMinHeart(minHeart);
            model.setMaxFrequency(maxFrequency);
            model.setAvgFrequency(avgFrequency);
            model.setMinFrequency(minFrequency);
            model.setMaxPace(maxPace);
            model.setAvgPace(avgPace);
            model.setMinPace(minPace);
            ArrayList<SportGpsBean> gpsList = new ArrayList<>();
            // The bound stops before an incomplete point, so a tail shorter than 16 bytes is
            // ignored. Each point is an unread byte, month, day, hour, minute, second, 2-byte
            // altitude, 4-byte longitude and 4-byte latitude.
            for (int pos = 49; pos <= contentLen - 16; pos += 16) {
                byte gpsMonth  = content[pos + 1];
                byte gpsDay    = content[pos + 2];
                byte gpsHour   = content[pos + 3];
                byte gpsMinute = content[pos + 4];
                byte gpsSecond = content[pos + 5];
                int altitude = TypeConversion.byteArr2int(new byte[]{content[pos + 6], content[pos + 7]});
                int longitude = TypeConversion.byteArr2int(new byte[]{content[pos + 8], content[pos + 9],
                        content[pos + 10], content[pos + 11]});
                int latitude = TypeConversion.byteArr2int(new byte[]{content[pos + 12], content[pos + 13],
                        content[pos + 14], content[pos + 15]});
                SportGpsBean gpsBean = new SportGpsBean();
                Calendar gpsCal = Calendar.getInstance();
                // GPS points carry no year of their own and reuse the record's year.
                gpsCal.set(year + 2000, gpsMonth - 1, gpsDay, gpsHour, gpsMinute, gpsSecond);
                gpsBean.setTime(gpsCal.getTimeInMillis() / 1000);
                gpsBean.setAltitude(altitude);
                // Coordinates are stored in millionths of a degree, so 121500000 becomes 121.5.
                gpsBean.setLongitude(longitude / 1E06);
                gpsBean.setLatitude(latitude / 1E06);
                gpsBean.setTimeDifference(0);
                gpsList.add(gpsBean);
            }
            model.setGpsBeanList(gpsList);
            result.add(model);
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * 表盘信息：自定义表盘列表、表盘尺寸或表盘状态
     * @param data 返回数据
     */
    public static ReturnDial parseDialInfo(byte[] data) {
        ReturnDial dial = new ReturnDial();
        int length = data.length;
        // Offset of the first byte after version and id; the dial-list branch moves it past the id
        // lists.
        int offset = 7;
        if (length >= 7) {
            // Version and id are read unsigned, but the id is compared as a signed byte, so -127
            // is 0x81 and -124 is 0x84.
            int version = data[5] & 0xFF;
            int id = data[6] & 0xFF;
            dial.setVersion(version);
            dial.setId(id);
            byte idByte = (byte) id;
            // Dial list layout: custom count at 7, prefab count at 8, current count at 9, current
            // dial id at 10 to 13, then 4-byte prefab ids followed by 4-byte custom ids. With 2
            // prefab and 1 custom, the ids sit at 14, 18 and 22, and 26 bytes are required.
            if (idByte == -127) {
                if (length < 14) return dial;
                int customCount = data[7] & 0xFF;
                int prefabCount = data[8] & 0xFF;
                int currentCount = data[9] & 0xFF;
                // If the packet is too short for every id, the dial is returned with only version
                // and id set.
                if (14 + 4 * (prefabCount + customCount) > length) return dial;
                byte[] currentIdBytes = new byte[4];
                System.arraycopy(data, 10, currentIdBytes, 0, 4);
                int currentDialId = TypeConversion.bytes2IntBig(currentIdBytes);
                long[] prefabList = new long[prefabCount];
                offset = 14;
                for (int idx = 0; idx < prefabCount; idx++) {
                    byte[] idBytes = new byte[4];
                    System.arraycopy(data, offset, idBytes, 0, 4);
                    SlogLib.d("parseDial: 预制表盘id = " + TypeConversion.bin2HexStr(idBytes));
                    offset += 4;
                    prefabList[idx] = TypeConversion.bytes2LongBig(idBytes);
                }
                long[] customList = new long[customCount];
                for (int idx = 0; idx < customCount; idx++) {
                    byte[] idBytes = new byte[4];
                    System.arraycopy(data, offset, idBytes, 0, 4);
                    SlogLib.d("parseDial: 自定义表盘id = " + TypeConversion.bin2HexStr(idBytes));
                    offset += 4;
                    customList[idx] = TypeConversion.bytes2LongBig(idBytes);
                }
                ReturnCustomDialInfo info = new ReturnCustomDialInfo();
                info.setCustomDialCount(customCount);
                info.setPrefabDialCount(prefabCount);
                info.setCurrentDialCount(currentCount);
                info.setCurrentDialId(currentDialId);
                info.setCustomDialList(customList);
                info.setPrefabDialList(prefabList);
                dial.setCustomDialInfo(info);
            }
            // For the dial size, offset is still 7 here. Width is bytes 7 and 8 and height bytes 9
            // and 10, both high byte first, and byte 11 is the type, so 12 bytes are required.
            if (idByte == -124 && offset + 5 <= length) {
                // For bytes 0x00 0xF0 the width is 240.
                int width = (data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF;
                int high = (data[offset + 2] & 0xFF) << 8 | data[offset + 3] & 0xFF;
                int type = data[offset + 4] & 0xFF;
                ReturnDialSize size = new ReturnDialSize();
                size.setWidth(width);
                size.setHigh(high);
                size.setType(type);
                dial.setDialSize(size);
            } else if (id == 0 && offset + 7 <= length) {
                boolean supportCustom = data[offset] == 1;
                boolean supportDialSwitch = data[offset + 1] == 1;
                boolean supportBgSwitch = data[offset + 2] == 1;
                byte[] currentIdBytes = new byte[4];
                System.arraycopy(data, offset + 3, currentIdBytes, 0, 4);
                int currentDialId = TypeConversion.bytes2IntBig(currentIdBytes);
                ReturnDialStateInfo info = new ReturnDialStateInfo();
                info.setCurrentDialId(currentDialId);
                info.setSupportCustom(supportCustom);
                info.setSupportDialSwitch(supportDialSwitch);
                info.setSupportBgSwitch(supportBgSwitch);
                dial.setDialStateInfo(info);
            }
        }
        return dial;
    }

    /**
     * 获取本地轨迹信息
     * @param data 返回数据
     */
    public static List<CloudTrackModel> parseCloudTracks(byte[] data) {
        List<CloudTrackModel> list = new ArrayList<>();
        // Fewer than 8 bytes cannot hold a count, a name length and a first name.
        if (data.length < 8) {
            return list;
        }
        SlogLib.e("获取本地轨迹信息响应 " + data[5] + "---" + data[6]);
        // Byte 5 is the entry count and byte 6 the first name's length. The first name starts at
        // 7, with its changed flag right after it.
        byte count = data[5];
        int nameLen = data[6];
        // offset always ends up on the changed-flag byte of the entry just read, so the next
        // entry's length is at offset + 1 and its name at offset + 2. With a first name of 3
        // bytes: name 7 to 9, flag 10, next length 11, next name from 12.
        int offset = nameLen;
        int idx = 0;
        while (idx < count) {
            // Any exception, such as an index past the end or a negative length, ends the loop,
            // and the entries already read are returned.
            try {
                SlogLib.d("datadatadata=$datal=" + data.length + "---" + nameLen);
                boolean changed = true;
                if (idx == 0) {
                    byte[] nameBytes = new byte[nameLen];
                    byte changedFlag = data[nameLen + 7];
                    SlogLib.d("datadatadata=$datal==" + changedFlag);
                    int next = nameLen + 7;
                    System.arraycopy(data, 7, nameBytes, 0, nameLen);
                    CloudTrackModel model = new CloudTrackModel();
                    model.setFileName(TypeConversion.bytesToString(nameBytes));
                    // The changed flag is true only for exactly 1.
                    if (changedFlag != 1) {
                        changed = false;
                    }
                    model.setHasChanged(changed);
                    list.add(model);
                    nameLen = next;
                    offset = nameLen;
                } else if (offset <= data.length) {
                    nameLen = data[offset + 1];
                    byte[] nameBytes = new byte[nameLen];
                    byte changedFlag = data[offset + 2 + nameLen];
                    System.arraycopy(data, offset + 2, nameBytes, 0, nameLen);
                    CloudTrackModel model = new CloudTrackModel();
                    model.setFileName(TypeConversion.bytesToString(nameBytes));
                    if (changedFlag != 1) {
                        changed = false;
                    }
                    model.setHasChanged(changed);
                    list.add(model);
                    offset = offset + 2 + nameLen;
                }
                idx++;
            } catch (Exception e) {
                break;
            }
        }
        return list;
    }

    /**
     * 将 8 字节通知开关位转换为数值（结果未使用）
     * @param data 返回数据
     */
    public static void parseNotificationMask(byte[] data) {
        if (data.length == 8) {
            String binaryStr = TypeConversion.hexStr2BinStr("" + TypeConversion.bin2HexStrNoSpace(data));
            new BigInteger(binaryStr, 2).longValue();
        }
    }

    /**
     * 历史血氧数据
     * @param data 返回数据
     */
    public static List<BOHistoryModel> parseBloodOxygenHistory(byte[] data) {
        // 7-byte records after the header: year digits, month, day, hour, minute, second and an
        // unsigned value. The date is parsed from text with "20" prefixed to the year byte.
        int contentLen = data.length - 5;
        byte[] content = new byte[contentLen];
        System.arraycopy(data, 5, content, 0, data.length - 5);
        List<BOHistoryModel> result = new ArrayList<>();
        for (int pos = 0; pos < contentLen; pos += 7) {
            Date date = DateTools.str2Date("20" + content[pos] + "-" + content[pos + 1] + "-"
                    + content[pos + 2] + " " + content[pos + 3] + ":" + content[pos + 4] + ":"
                    + content[pos + 5], "yyyy-MM-dd HH:mm:ss");
            BOHistoryModel model = new BOHistoryModel();
            // The time is stored in seconds.
            model.setTime(date.getTime() / 1000);
            model.setValue(content[pos + 6] & 0xFF);
            result.add(model);
        }
        return result;
    }

    /**
     * 追加一包运动数据到缓冲区
     * @param data 返回数据
     * @return 包状态字节 (data[7])
     */
    public static int appendSportPacket(byte[] data) {
        // A packet too short for the status byte returns 0, the same value a last packet returns,
        // without touching the buffer.
        if (data.length < 8) {
            return 0;
        }
        TypeConversion.byteArr2int(new byte[]{data[5], data[6]});
        // Same accumulation as parseSportDetailsList, but parsing is left to collectSportDetails.
        // The caller keeps appending until the returned status is 0 and then collects.
        if (sportBuffer == null) {
            bufferOffset = 7;
            sportBuffer = new byte[data.length];
            System.arraycopy(data, 0, sportBuffer, 0, data.length);
        } else {
            byte[] oldBuf = new byte[sportBuffer.length];
            System.arraycopy(sportBuffer, 0, oldBuf, 0, oldBuf.length);
            sportBuffer = new byte[sportBuffer.length + data.length - 8];
            System.arraycopy(oldBuf, 0, sportBuffer, 0, oldBuf.length);
            byte[] tmp = new byte[data.length - 8];
            System.arraycopy(data, 8, tmp, 0, tmp.length);
            System.arraycopy(tmp, 0, sportBuffer, oldBuf.length, tmp.length);
        }
        // Returns status byte 7 of the packet just appended.
        return data[7];
    }

    /**
     * 历史心率数据 (每条 7 字节)
     * @param data 心率数据
     */
    public static List<HeartValueModel> parseHeartValues(byte[] data) {
        SlogLib.d("历史心率返回   " + TypeConversion.bin2HexStr(data));
        List<HeartValueModel> result = new ArrayList<>();
        // Takes header-free 7-byte records: year, month, day, hour, minute, second, unsigned
        // value. A trailing group shorter than 7 bytes throws.
        for (int pos = 0; pos < data.length; pos += 7) {
            Calendar cal = Calendar.getInstance();
            cal.set(data[pos] + 2000, data[pos + 1] - 1, data[pos + 2], data[pos + 3], data[pos + 4],
                    data[pos + 5]);
            HeartValueModel model = new HeartValueModel();
            model.setTime(cal.getTimeInMillis() / 1000);
            model.setHeartValue(data[pos + 6] & 0xFF);
            result.add(model);
        }
        return result;
    }

    /**
     * 目标点信息
     * @param data 返回数据
     */
    public static PointBean parsePoint(byte[] data) {
        PointBean bean = new PointBean();
        // Packets shorter than 7 bytes, or with a nonzero status at byte 5, return an empty bean.
        if (data.length < 7) {
            return bean;
        }
        if (data[5] == 0) {
            int distance;
            // Under 25 bytes, only the distance at bytes 6 to 9, combined through bytes2IntBig, is
            // taken.
            if (data.length < 25) {
                byte[] distanceBytes = new byte[4];
                System.arraycopy(data, 6, distanceBytes, 0, 4);
                distance = TypeConversion.bytes2IntBig(distanceBytes);
                bean.setDistance(distance);
            } else {
                byte[] distanceBytes = new byte[4];
                System.arraycopy(data, 6, distanceBytes, 0, 4);
                distance = TypeConversion.bytes2IntBig(distanceBytes);
                // Long form: size at 10, name length at 11, name from 12 and the point count right
                // after the name. A negative name length, or one that leaves no count byte,
                // returns the bean without a distance.
                byte size = data[10];
                byte nameLen = data[11];
                if (nameLen < 0 || 12 + nameLen >= data.length) return bean;
                byte[] nameBytes = new byte[nameLen];
                System.arraycopy(data, 12, nameBytes, 0, nameLen);
                String name = TypeConversion.bytesToString(nameBytes);
                // The count is a signed byte, so a value above 127 produces no points.
                byte pointCount = data[12 + nameLen];
                bean.setDistance(distance);
                bean.setSize(size);
                bean.setPointName(name);
                bean.setPointNameLength(nameLen);
                ArrayList<PointBean.PointListBean> pointList = new ArrayList<>();
                // offset grows by 8 before each read, so the first point is read at name length +
                // 16, and each point is 4 bytes of latitude then 4 of longitude. For a 4-byte name
                // the count is at 16 and the first point at 20 to 27. The loop stops at the first
                // point that would pass the end.
                int offset = nameLen + 8;
                for (int idx = 0; idx < pointCount; idx++) {
                    offset += 8;
                    if (offset + 8 > data.length) break;
                    PointBean.PointListBean point = new PointBean.PointListBean();
                    byte[] latBytes = new byte[4];
                    byte[] lonBytes = new byte[4];
                    System.arraycopy(data, offset, latBytes, 0, 4);
                    System.arraycopy(data, offset + 4, lonBytes, 0, 4);
                    Double lat = TypeConversion.shortToDouble(latBytes);
                    Double lon = TypeConversion.shortToDouble(lonBytes);
                    point.setLat(lat);
                    point.setLon(lon);
                    pointList.add(point);
                }
                bean.setPointList(pointList);
            }
            BleLogger.logWithValue("输出pointDistance=$pointDistance", distance);
        }
        return bean;
    }

    /**
     * 轨迹范围与轨迹点
     * @param data 返回数据
     */
    public static TrackBean parseTrack(byte[] data) {
        if (data.length < 7) {
            return new TrackBean();
        }
        // Only type 1 is decoded; other types return an empty bean.
        byte type = data[5];
        TrackBean bean = new TrackBean();
        if (type == 1) {
            // Packets under 37 bytes return the bean with nothing set.
            if (data.length < 37) {
                return bean;
            }
            byte[] maxLatBytes = new byte[4];
            byte[] maxLonBytes = new byte[4];
            byte[] minLatBytes = new byte[4];
            byte[] minLonBytes = new byte[4];
            // Four 4-byte bounds follow, in the order max latitude, max longitude, min latitude,
            // min longitude, each converted by shortToDouble.
            System.arraycopy(data, 6, maxLatBytes, 0, 4);
            System.arraycopy(data, 10, maxLonBytes, 0, 4);
            System.arraycopy(data, 14, minLatBytes, 0, 4);
            System.arraycopy(data, 18, minLonBytes, 0, 4);
            Double maxLat = TypeConversion.shortToDouble(maxLatBytes);
            Double maxLon = TypeConversion.shortToDouble(maxLonBytes);
            Double minLat = TypeConversion.shortToDouble(minLatBytes);
            Double minLon = TypeConversion.shortToDouble(minLonBytes);
            byte[] sizeBytes = new byte[2];
            System.arraycopy(data, 22, sizeBytes, 0, 2);
            // The point count is read high byte first: 0x01 0x2C gives 300.
            int size = sizeBytes[1] & 0xFF | (sizeBytes[0] & 0xFF) << 8;
            SlogLib.d("minLonByteminLonByte=" + maxLat + maxLon + "--" + minLat + minLon);
            SlogLib.d("minLonByteminLonByte=" + size + "--" + TypeConversion.bin2HexStr(sizeBytes));
            bean.setMaxLat(maxLat);
            bean.setMaxLon(maxLon);
            bean.setMinLat(minLat);
            bean.setMinLon(minLon);
            bean.setSize(size);
            List<TrackBean.TrackListBean> trackList = new ArrayList<>();
            int offset = 24;
            // Points are 8 bytes from offset 24, latitude then longitude. The loop stops when the
            // next point would pass the end, so the list can be shorter than size.
            for (int idx = 0; idx < size; idx++) {
                if (offset + 8 > data.length) break;
                if (idx == 0) {
                    TrackBean.TrackListBean point = new TrackBean.TrackListBean();
                    byte[] latBytes = new byte[4];
                    byte[] lonBytes = new byte[4];
                    System.arraycopy(data, offset, latBytes, 0, 4);
                    System.arraycopy(data, offset + 4, lonBytes, 0, 4);
                    offset += 8;
                    Double lat = TypeConversion.shortToDouble(latBytes);
                    Double lon = TypeConversion.shortToDouble(lonBytes);
                    point.setLat(lat);
                    point.setLon(lon);
                    trackList.add(point);
                } else {
                    TrackBean.TrackListBean point = new TrackBean.TrackListBean();
                    byte[] latBytes = new byte[4];
                    byte[] lonBytes = new byte[4];
                    SlogLib.d("输出data==$data" + data.length + "pointIndex=" + offset);
                    System.arraycopy(data, offset, latBytes, 0, 4);
                    System.arraycopy(data, offset + 4, lonBytes, 0, 4);
                    offset += 8;
                    Double lat = TypeConversion.shortToDouble(latBytes);
                    Double lon = TypeConversion.shortToDouble(lonBytes);
                    point.setLat(lat);
                    point.setLon(lon);
                    trackList.add(point);
                }
            }
            bean.setTrackList(trackList);
        }
        return bean;
    }

    /**
     * 读取系统设置参数，从第 5 位开始取值
     * @param cmd1 CMD主命令 (2)
     * @param cmd2 CMD次命令 (47 = 0x2F)
     * @param data 返回的数据
     */
    public static Object[] parseRawSystemData(byte cmd1, byte cmd2, byte[] data) {
        Object[] result;
        // Same settings as parseSettingsBundle, but offsets start at byte 5 instead of 13 and the
        // results go into a 13-slot array of raw values. It needs at least 79 bytes.
        if (cmd1 == 2 && cmd2 == 47) {
            SlogLib.d("读取系统返回  \n " + TypeConversion.bin2HexStr(data));

            byte[] rawAlarmData     = new byte[25];
            byte[] rawSedentaryData = new byte[8];
            byte[] rawProfileData   = new byte[8];
            byte[] rawModeData      = new byte[1];
            byte[] rawNotDisturb    = new byte[5];
            byte[] rawHeartData     = new byte[6];
            byte[] rawUnknown       = new byte[4];
            byte[] rawDrinkWater    = new byte[8];
            byte[] rawShortTime     = new byte[2];
            byte[] rawLongTime      = new byte[4];
            byte[] rawGesture       = new byte[3];
            byte[] tailByte         = new byte[1];
            byte[] tailHighBytes    = new byte[6];

            // Segments: alarms 5 to 29, sedentary 30 to 37, profile 38 to 45, mode 46,
            // do-not-disturb 47 to 51, heart window 52 to 57, system settings 58 to 61, drink
            // water 62 to 69, bytes 70 and 71, a 4-byte field at 72 to 75 and gestures 76 to 78.
            System.arraycopy(data, 5,  rawAlarmData,     0, rawAlarmData.length);
            System.arraycopy(data, 30, rawSedentaryData, 0, rawSedentaryData.length);
            System.arraycopy(data, 38, rawProfileData,   0, rawProfileData.length);
            System.arraycopy(data, 46, rawModeData,      0, rawModeData.length);
            System.arraycopy(data, 47, rawNotDisturb,    0, rawNotDisturb.length);
            System.arraycopy(data, 52, rawHeartData,     0, rawHeartData.length);
            System.arraycopy(data, 58, rawUnknown,       0, rawUnknown.length);
            System.arraycopy(data, 62, rawDrinkWater,    0, rawDrinkWater.length);
            System.arraycopy(data, 70, rawShortTime,     0, rawShortTime.length);
            System.arraycopy(data, 72, rawLongTime,      0, rawLongTime.length);
            System.arraycopy(data, 76, rawGesture,       0, rawGesture.length);

            // ── 闹钟 ──
            List<RemindBean> remindList = new ArrayList<>();
            for (int idx = 0; idx < rawAlarmData.length; idx += 5) {
                // The repeat byte's binary string is reversed. Character 6 of the reversed string
                // is put first and characters 0 to 5 after it, and "0" is appended. Tracing an
                // input "abcdefgh": reversed "hgfedcba", result "bhgfedc0". byte2BinStr must
                // return at least 7 characters for the substrings.
                String repeatStr = TypeConversion.byte2BinStr(rawAlarmData[idx + 2]);
                String repeatReversed = new StringBuilder(repeatStr).reverse().toString();
                String rep0 = repeatReversed.substring(0, 1);
                String rep1 = repeatReversed.substring(1, 2);
                String rep2 = repeatReversed.substring(2, 3);
                String rep3 = repeatReversed.substring(3, 4);
                String rep4 = repeatReversed.substring(4, 5);
                String rep5 = repeatReversed.substring(5, 6);
                String rep6 = repeatReversed.substring(6, 7);

                SlogLib.d("---   repeatStr  ".concat(repeatReversed));

                StringBuilder repeatBuilder = new StringBuilder();
                repeatBuilder.append(rep6);
                repeatBuilder.append(rep0).append(rep1).append(rep2)
                             .append(rep3).append(rep4).append(rep5);

                RemindBean remind = new RemindBean();
                remind.setHour(rawAlarmData[idx]);
                remind.setMinute(rawAlarmData[idx + 1]);

                SlogLib.d("---   stringBuilder.toString()  " + repeatBuilder.toString());

                remind.setRepeat(repeatBuilder.toString() + "0");
                // The label is the raw type code, and open is true only for exactly 1.
                remind.setLabel(rawAlarmData[idx + 3]);
                remind.setOpen(rawAlarmData[idx + 4] == 1);
                remindList.add(remind);
            }

            // ── 久坐 ──
            Map<String, Object> sedentary = new HashMap<>();
            sedentary.put("enable", rawSedentaryData[0] == 1);
            sedentary.put("start", (int) rawSedentaryData[1]);
            sedentary.put("end", (int) rawSedentaryData[2]);

            // The sedentary repeat mask is kept as the raw binary string, not reordered like the
            // alarm masks.
            String sedRepeat = TypeConversion.byte2BinStr(rawSedentaryData[3]);
            sedentary.put("repeat", sedRepeat);

            byte[] sedTimeBytes = new byte[]{rawSedentaryData[4], rawSedentaryData[5]};
            // Bytes 4 and 5 give the time value and bytes 6 and 7 the threshold, each via
            // byteArr2int.
            sedentary.put("time", TypeConversion.byteArr2int(sedTimeBytes));

            byte[] sedThreshBytes = new byte[]{rawSedentaryData[6], rawSedentaryData[7]};
            sedentary.put("threshold", TypeConversion.byteArr2int(sedThreshBytes));

            SlogLib.d("久坐提醒 接收 " + sedentary.toString());

            // ── 用户资料 ──
            Map<String, Object> profileMap = new HashMap<>();
            // Sex and age are signed bytes, height and weight each pass one byte through
            // byteArr2int, and goal is three bytes.
            profileMap.put("sex", (int) rawProfileData[0]);
            profileMap.put("age", (int) rawProfileData[1]);
            profileMap.put("height", TypeConversion.byteArr2int(new byte[]{rawProfileData[2]}));
            profileMap.put("weight", TypeConversion.byteArr2int(new byte[]{rawProfileData[3]}));
            profileMap.put("goal", TypeConversion.byteArr2int(
                    new byte[]{rawProfileData[4], rawProfileData[5], rawProfileData[6]}));

            // ── 模式 ──
            byte mode = rawModeData[0];

            // ── 勿扰 ──
            TimeInterval notDisturb = new TimeInterval();
            notDisturb.setOpen(rawNotDisturb[0] == 1);
            notDisturb.setStartHour(rawNotDisturb[1]);
            notDisturb.setStartMinute(rawNotDisturb[2]);
            notDisturb.setEndHour(rawNotDisturb[3]);
            notDisturb.setEndMinute(rawNotDisturb[4]);

            // ── 心率自动检测 ──
            TimeInterval heartRate = new TimeInterval();
            heartRate.setOpen(rawHeartData[0] == 1);
            heartRate.setStartHour(rawHeartData[1]);
            heartRate.setStartMinute(rawHeartData[2]);
            heartRate.setEndHour(rawHeartData[3]);
            heartRate.setEndMinute(rawHeartData[4]);
            // The heart interval is passed as a signed byte here, while parseSettingsBundle masks
            // it to unsigned.
            heartRate.setInterval(rawHeartData[5]);

            // ── 系统设置 ──
            Map<String, Object> systemSettings = new HashMap<>();
            // The four bytes at 58 to 61 are stored under the keys language, hour, screen and pair
            // as signed ints.
            systemSettings.put("language", (int) rawUnknown[0]);
            systemSettings.put("hour", (int) rawUnknown[1]);
            systemSettings.put("screen", (int) rawUnknown[2]);
            systemSettings.put("pair", (int) rawUnknown[3]);

            // ── 喝水提醒 ──
            TimeInterval drinkWater = new TimeInterval();
            drinkWater.setOpen(rawDrinkWater[0] == 1);
            drinkWater.setStartHour(rawDrinkWater[1]);
            drinkWater.setStartMinute(rawDrinkWater[2]);
            drinkWater.setEndHour(rawDrinkWater[3]);
            drinkWater.setEndMinute(rawDrinkWater[4]);

            String drinkRepeat = TypeConversion.byte2BinStr(rawDrinkWater[5]);
            // The drink-water repeat stays a raw binary string, and its interval comes from bytes
            // 6 and 7.
            drinkWater.setRepeat(drinkRepeat);

            byte[] drinkIntervalBytes = new byte[]{rawDrinkWater[6], rawDrinkWater[7]};
            drinkWater.setInterval(TypeConversion.byteArr2int(drinkIntervalBytes));

            // ── 第 72 位起的三字节数值 ──
            byte[] repeatIntervalBytes = new byte[]{rawLongTime[0], rawLongTime[1], rawLongTime[2]};
            // Only the first three of the four bytes at 72 to 75 form this value.
            int longTimeValue = TypeConversion.byteArr2int(repeatIntervalBytes);

            // ── 智能手势 ──
            Map<String, Object> gesture = new HashMap<>();
            // Hand is kept as the raw byte; raise and wrist are true only for exactly 1.
            gesture.put("hand", (int) rawGesture[0]);
            gesture.put("raise", rawGesture[1] == 1);
            gesture.put("wrist", rawGesture[2] == 1);

            // Array slots: 0 alarms, 1 sedentary map, 2 profile map, 3 mode, 4 do-not-disturb, 5
            // heart window, 6 system map, 7 drink water, 8 the 3-byte value, 9 gestures, 10 to 12
            // optional tail.
            result = new Object[13];
            result[0] = remindList;
            result[1] = sedentary;
            result[2] = profileMap;
            result[3] = (int) mode;
            result[4] = notDisturb;
            result[5] = heartRate;
            result[6] = systemSettings;
            result[7] = drinkWater;
            result[8] = longTimeValue;
            result[9] = gesture;

            // ── 尾部可选字段 ──
            int parseSystemDataLen = data.length;

            // The tail depends on total length: 79 has none, 80 adds one byte in slot 10, and 86
            // adds that byte plus 6 more in slot 11. Any other length also leaves slots 10 to 12
            // null, as a new Object array starts with nulls.
            if (parseSystemDataLen == 79) {
                result[10] = null;
                result[11] = null;
                result[12] = null;
            } else if (parseSystemDataLen == 80) {
                System.arraycopy(data, 79, tailByte, 0, 1);
                result[10] = tailByte;
                result[11] = null;
                result[12] = null;
            } else if (parseSystemDataLen == 86) {
                System.arraycopy(data, 79, tailByte, 0, 1);
                System.arraycopy(data, 80, tailHighBytes, 0, 6);
                result[10] = tailByte;
                result[11] = tailHighBytes;
                result[12] = null;
            }
        } else {
            // Other command pairs return null rather than an array.
            result = null;
        }
        return result;
    }

    /**
     * 历史血压数据 (每条 8 字节)
     * @param data 返回数据
     */
    public static List<BloodPressureModel> parseBloodPressureHistory(byte[] data) {
        List<BloodPressureModel> result = new ArrayList<>();
        // 8-byte records after the header: the date fields, then diastolic at byte 6 and systolic
        // at byte 7, both unsigned. A trailing group shorter than 8 bytes throws.
        int contentLen = data.length - 5;
        byte[] content = new byte[contentLen];
        System.arraycopy(data, 5, content, 0, data.length - 5);
        for (int pos = 0; pos < contentLen; pos += 8) {
            Date date = DateTools.str2Date("20" + content[pos] + "-" + content[pos + 1] + "-"
                    + content[pos + 2] + " " + content[pos + 3] + ":" + content[pos + 4] + ":"
                    + content[pos + 5], "yyyy-MM-dd HH:mm:ss");
            BloodPressureModel model = new BloodPressureModel();
            model.setTime(date.getTime() / 1000);
            model.setDiastolic(content[pos + 6] & 0xFF);
            model.setSystolic(content[pos + 7] & 0xFF);
            result.add(model);
        }
        return result;
    }

    // ═══════════════════════════════════════════════════════════════════
    //  parseSmsPair — 解析短信号码+内容
    //  [6]:号码长度  [7]:可能为 '+'  之后号码，号码后一字节为内容长度
    // ═══════════════════════════════════════════════════════════════════

    public static Pair<String, String> parseSmsPair(byte[] data) {
        // Starts as a pair of empty strings, which is returned unchanged for any packet that fails
        // a check.
        Pair<String, String> pair = new Pair<>("", "");

        // Same layout and checks as parseSmsReply: byte 6 is the phone length, byte 7 is possibly
        // '+', the content length is at phone length + 8 and the content starts one byte later.
        if (data.length > 6) {
            int phoneTotalLen = data[6];
            if (phoneTotalLen < 0 || phoneTotalLen + 8 >= data.length) return pair;

            int contentBodyIdx = phoneTotalLen + 8;
            byte contentBodyLen = data[contentBodyIdx];
            if (contentBodyLen < 0 || phoneTotalLen + 9 + contentBodyLen > data.length) return pair;

            byte[] phoneBytes    = new byte[phoneTotalLen];
            byte[] contentBytes = new byte[contentBodyLen];

            String hexPrefix = TypeConversion.convertHexToASC("" + data[7]);
            boolean isPlusPrefix = hexPrefix.equals("+");

            if (isPlusPrefix) {
                System.arraycopy(data, 8, phoneBytes, 0, phoneTotalLen);
            } else {
                System.arraycopy(data, 7, phoneBytes, 0, phoneTotalLen);
            }

            System.arraycopy(data, phoneTotalLen + 9, contentBytes, 0, contentBodyLen);

            String phoneNum = KotlinUtil.Companion.intDecodeToString(phoneBytes);
            String content  = KotlinUtil.Companion.intDecodeToString(contentBytes);

            pair = new Pair<>(phoneNum, content);
        }
        return pair;
    }

    /**
     * 历史运动记录
     * @param cmd1 CMD主命令 (10)
     * @param cmd2 CMD次命令 (-91 = 0xA5)
     * @param data 返回数据
     */
    public static List<SportModel> parseSportRecords(byte cmd1, byte cmd2, byte[] data) {
        // Same three length-based layouts as parseSportDetails, but the date and time fields are
        // kept separately rather than turned into timestamps. Other command pairs return an empty
        // list.
        if (cmd1 == 10 && cmd2 == -91) {
            int contentLen = data.length - 5;
            byte[] content = new byte[contentLen];
            System.arraycopy(data, 5, content, 0, data.length - 5);
            if (contentLen % 16 == 0) {
                List<SportModel> result = new ArrayList<>();
                for (int pos = 0; pos < contentLen; pos += 16) {
                    byte year        = content[pos];
                    byte month       = content[pos + 1];
                    byte day         = content[pos + 2];
                    byte startHour   = content[pos + 3];
                    byte startMinute = content[pos + 4];
                    byte endHour     = content[pos + 5];
                    byte endMinute   = content[pos + 6];
                    byte sportType   = content[pos + 7];
                    int step = TypeConversion.byteArrayToInt(new byte[]{content[pos + 8], content[pos + 9],
                            content[pos + 10], content[pos + 11]});
                    float calorie = TypeConversion.getFloat(new byte[]{content[pos + 12], content[pos + 13],
                            content[pos + 14], content[pos + 15]});
                    SportModel model = new SportModel();
                    // Year gets 2000 added; start and end times stay as separate hour and minute
                    // fields.
                    model.setYear(year + 2000);
                    model.setMonth(month);
                    model.setDay(day);
                    model.setStartHour(startHour);
                    model.setStartMinute(startMinute);
                    model.setEndHour(endHour);
                    model.setEndMinute(endMinute);
                    model.setSportType(sportType);
                    model.setSportStep(step);
                    model.setSportCalorie(calorie);
                    result.add(model);
                }
                return result;
            }
            if (contentLen % 49 == 0) {
                List<SportModel> result = new ArrayList<>();
                for (int pos = 0; pos < contentLen; pos += 49) {
                    byte sportType = content[pos];
                    byte year      = content[pos + 1];
                    byte month     = content[pos + 2];
                    byte day       = content[pos + 3];
                    byte hour      = content[pos + 4];
                    byte minute    = content[pos + 5];
                    byte second    = content[pos + 6];
                    int sportTime = TypeConversion.byteArr2int(new byte[]{content[pos + 7], content[pos + 8],
                            content[pos + 9], content[pos + 10]});
                    int distance = TypeConversion.byteArr2int(new byte[]{content[pos + 11], content[pos + 12],
                            content[pos + 13], content[pos + 14]});
                    int calorie = TypeConversion.byteArr2int(new byte[]{content[pos + 15], content[pos + 16],
                            content[pos + 17], content[pos + 18]});
                    int step = TypeConversion.byteArr2int(new byte[]{content[pos + 19], content[pos + 20],
                            content[pos + 21], content[pos + 22]});
                    int maxHeart = Byte.toUnsignedInt(content[pos + 23]);
                    int avgHeart = Byte.toUnsignedInt(content[pos + 24]);
                    int minHeart = Byte.toUnsignedInt(content[pos + 25]);
                    int maxFrequency = TypeConversion.byteArr2int(new byte[]{content[pos + 26], content[pos + 27]});
                    int avgFrequency = TypeConversion.byteArr2int(new byte[]{content[pos + 28], content[pos + 29]});
                    int minFrequency = TypeConversion.byteArr2int(new byte[]{content[pos + 30], content[pos + 31]});
                    int maxPace = TypeConversion.byteArr2int(new byte[]{content[pos + 32], content[pos + 33]});
                    int avgPace = TypeConversion.byteArr2int(new byte[]{content[pos + 34], content[pos + 35]});
                    int minPace = TypeConversion.byteArr2int(new byte[]{content[pos + 36], content[pos + 37]});
                    // The 49-byte layout additionally takes a GPS count from bytes 42 to 45.
                    int gpsCount = TypeConversion.byteArr2int(new byte[]{content[pos + 42], content[pos + 43],
                            content[pos + 44], content[pos + 45]});
                    SportModel model = new SportModel();
                    model.setYear(year + 2000);
                    model.setMonth(month);
                    model.setDay(day);
                    model.setHour(hour);
                    model.setMinute(minute);
                    model.setSecond(second);
                    model.setSportType(sportType);
                    model.setSportTime(sportTime);
                    model.setSportStep(step);
                    model.setSportCalorie(calorie);
                    model.setSportDistance(distance);
                    model.setMaxHeart(maxHeart);
                    model.setAvgHeart(avgHeart);
                    model.setMinHeart(minHeart);
                    model.setMaxFrequency(maxFrequency);
                    model.setAvgFrequency(avgFrequency);
                    model.setMinFrequency(minFrequency);
                    model.setMaxPace(maxPace);
                    model.setAvgPace(avgPace);
                    model.setMinPace(minPace);
                    model.setGpsCount(gpsCount);
                    result.add(model);
                }
                return result;
            }
            if (contentLen > 49) {
                List<SportModel> result = new ArrayList<>();
                byte sportType = content[0];
                byte yearByte  = content[1];
                byte month     = content[2];
                byte day       = content[3];
                byte hour      = content[4];
                byte minute    = content[5];
                byte second    = content[6];
                int sportTime = TypeConversion.byteArr2int(new byte[]{content[7], content[8], content[9], content[10]});
                int distance = TypeConversion.byteArr2int(new byte[]{content[11], content[12], content[13], content[14]});
                int calorie = TypeConversion.byteArr2int(new byte[]{content[15], content[16], content[17], content[18]});
                int step = TypeConversion.byteArr2int(new byte[]{content[19], content[20], content[21], content[22]});
                int maxHeart = Byte.toUnsignedInt(content[23]);
                int avgHeart = Byte.toUnsignedInt(content[24]);
                int minHeart = Byte.toUnsignedInt(content[25]);
                int maxFrequency = TypeConversion.byteArr2int(new byte[]{content[26], content[27]});
                int avgFrequency = TypeConversion.byteArr2int(new byte[]{content[28], content[29]});
                int minFrequency = TypeConversion.byteArr2int(new byte[]{content[30], content[31]});
                int maxPace = TypeConversion.byteArr2int(new byte[]{content[32], content[33]});
                int avgPace = TypeConversion.byteArr2int(new byte[]{content[34], content[35]});
                int minPace = TypeConversion.byteArr2int(new byte[]{content[36], content[37]});
                int gpsCount = TypeConversion.byteArr2int(new byte[]{content[42], content[43], content[44], content[45]});
                SportModel model = new SportModel();
                int year = yearByte + 2000;
                model.setYear(year);
                model.setMonth(month);
                model.setDay(day);
                model.setHour(hour);
                model.setMinute(minute);
                model.setSecond(second);
                model.setSportType(sportType);
                model.setSportTime(sportTime);
                model.setSportStep(step);
                model.setSportCalorie(calorie);
                model.setSportDistance(distance);
                model.setMaxHeart(maxHeart);
                model.setAvgHeart(avgHeart);
                model.setMinHeart(minHeart);
                model.setMaxFrequency(maxFrequency);
                model.setAvgFrequency(avgFrequency);
                model.setMinFrequency(minFrequency);
                model.setMaxPace(maxPace);
                model.setAvgPace(avgPace);
                model.setMinPace(minPace);
                model.setGpsCount(gpsCount);
                // GPS 点: 年|月|日|时|分|秒|海拔|经度|纬度
                ArrayList<String> gpsList = new ArrayList<>();
                // Each point becomes one string with fields joined by '|': header year, month,
                // day, hour, minute, second, altitude, then longitude and latitude scaled by 1e-6.
                // Byte 0 of each point is not read. A longitude of 121500000 contributes "121.5"
                // in its slot.
                for (int pos = 49; pos <= contentLen - 16; pos += 16) {
                    gpsList.add(year + "|" + content[pos + 1] + "|" + content[pos + 2] + "|"
                            + content[pos + 3] + "|" + content[pos + 4] + "|" + content[pos + 5]
                            + "|" + TypeConversion.byteArr2int(new byte[]{content[pos + 6], content[pos + 7]})
                            + "|" + TypeConversion.byteArr2int(new byte[]{content[pos + 8], content[pos + 9],
                            content[pos + 10], content[pos + 11]}) / 1E06
                            + "|" + TypeConversion.byteArr2int(new byte[]{content[pos + 12], content[pos + 13],
                            content[pos + 14], content[pos + 15]}) / 1E06);
                }
                model.setGpsList(gpsList);
                result.add(model);
                return result;
            }
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    // ═══════════════════════════════════════════════════════════════════
    //  collectSportDetails — 遍历 sportBuffer 解析全部条目
    //  返回已完成的运动记录及当前记录
    // ═══════════════════════════════════════════════════════════════════
    public static List<SportDetailsModel> collectSportDetails() {
        List<SportDetailsModel> sportList = new ArrayList<>();
        // With no buffer, nothing is parsed and the shared state is left as it is.
        if (sportBuffer != null) {
            SlogLib.d("运动数据合成结果：" + sportBuffer.length);
            SlogLib.d("运动数据合成结果：" + TypeConversion.bin2HexStr(sportBuffer));

            // Same walk as in parseSportDetailsList: advance to a type byte and let
            // parseSportSegment consume its fields.
            for (;;) {
                if (++bufferOffset >= sportBuffer.length) break;

                byte opt = sportBuffer[bufferOffset];
                parseSportSegment(sportBuffer, opt, sportList);
            }

            SlogLib.d("运动解析后的结果：" + sportList);
            // The last record is added, then currentSport, the record count and the buffer are
            // reset, so the next transfer starts from an empty record. bufferOffset is reset by
            // the next first packet.
            sportList.add(currentSport);
            currentSport = new SportDetailsModel();
            sportRecordCount = 0;
            sportBuffer = null;
            return sportList;
        }
        return sportList;
    }

    /**
     * 三值状态应答
     * @param cmd1 CMD主命令 (20 = 0x14)
     * @param cmd2 CMD次命令 (2)
     * @param data 返回数据
     * @return {data[5], data[6..9] 整数, data[10] == 1}
     */
    public static Object[] parseStateResponse(byte cmd1, byte cmd2, byte[] data) {
        if (cmd1 == 20 && cmd2 == 2) {
            // Returns {byte 5 as int, bytes 6 to 9 through byteArrayToInt, byte 10 == 1}. Other
            // command pairs give null, and there is no length check, so 11 bytes are needed.
            byte first = data[5];
            int value = TypeConversion.byteArrayToInt(new byte[]{data[6], data[7], data[8], data[9]});
            boolean enabled = data[10] == 1;
            return new Object[]{(int) first, value, enabled};
        }
        return null;
    }

    /** 解析运动数据单个条目 (按类型字节分发) */
    public static void parseSportSegment(byte[] data, byte opt, List<SportDetailsModel> sportList) {
        // bufferOffset points at the type byte on entry and at the segment's last byte on exit,
        // which the caller's pre-increment relies on. Counts read as signed bytes make their loops
        // run zero times above 127; types -76, -75 and -74 mask their counts to 0..255 instead.
        switch (opt) {
            case -86: {
                // 运动详情 0xAA
                if (++sportRecordCount > 1) {
                    // The first header of a transfer fills the initial currentSport. Every later
                    // one first stores the finished record in the list and then starts a new one.
                    sportList.add(currentSport);
                    currentSport = new SportDetailsModel();
                }
                // 57 bytes follow the type byte: data type, sport type, date and start time;
                // 4-byte duration, distance, calories and steps; three heart bytes; six 2-byte
                // frequency and pace values; two altitudes; a 4-byte GPS count; a reserved pair;
                // step count; a 4-byte heart-rate count; and pause time.
                byte dataType   = data[++bufferOffset];
                int sportType   = data[++bufferOffset] & 0xFF;
                byte year       = data[++bufferOffset];
                byte month      = data[++bufferOffset];
                byte day        = data[++bufferOffset];
                byte startHour  = data[++bufferOffset];
                byte startMin   = data[++bufferOffset];
                byte startSec   = data[++bufferOffset];

                int sportTime   = TypeConversion.byteArrayToInt(new byte[]{
                        data[++bufferOffset], data[++bufferOffset], data[++bufferOffset], data[++bufferOffset]});
                int distance    = TypeConversion.byteArrayToInt(new byte[]{
                        data[++bufferOffset], data[++bufferOffset], data[++bufferOffset], data[++bufferOffset]});
                int calories    = TypeConversion.byteArrayToInt(new byte[]{
                        data[++bufferOffset], data[++bufferOffset], data[++bufferOffset], data[++bufferOffset]});
                int step        = TypeConversion.byteArrayToInt(new byte[]{
                        data[++bufferOffset], data[++bufferOffset], data[++bufferOffset], data[++bufferOffset]});

                int maxHeart    = Byte.toUnsignedInt(data[++bufferOffset]);
                int avgHeart    = Byte.toUnsignedInt(data[++bufferOffset]);
                int minHeart    = Byte.toUnsignedInt(data[++bufferOffset]);
                int maxFrequency = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});
                int avgFrequency = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});
                int minFrequency = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});
                int maxPace     = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});
                int avgPace     = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});
                int minPace     = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});

                int goUpAltitude = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});
                int dropAltitude = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});

                int gpsCount    = TypeConversion.byteArrayToInt(new byte[]{
                        data[++bufferOffset], data[++bufferOffset], data[++bufferOffset], data[++bufferOffset]});
                // 保留字段，读取后不使用
                TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});
                int stepCount   = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});
                int hrCount     = TypeConversion.byteArrayToInt(new byte[]{
                        data[++bufferOffset], data[++bufferOffset], data[++bufferOffset], data[++bufferOffset]});
                int pauseTime   = TypeConversion.byteArr2int(new byte[]{data[++bufferOffset], data[++bufferOffset]});

                Calendar cal = Calendar.getInstance();
                // Year is a byte with 2000 added. As with the -85 record, no end time is set.
                cal.set(year + 2000, month - 1, day, startHour, startMin, startSec);
                currentSport.setStartTime(cal.getTimeInMillis() / 1000);
                currentSport.setSportType(sportType);
                currentSport.setSportTime(sportTime);
                currentSport.setDistance(distance);
                currentSport.setCalories(calories);
                currentSport.setMaxHeart(maxHeart);
                currentSport.setAvgHeart(avgHeart);
                currentSport.setMinHeart(minHeart);
                currentSport.setMaxFrequency(maxFrequency);
                currentSport.setAvgFrequency(avgFrequency);
                currentSport.setMinFrequency(minFrequency);
                currentSport.setMaxPace(maxPace);
                currentSport.setAvgPace(avgPace);
                currentSport.setMinPace(minPace);
                currentSport.setStep(step);
                currentSport.setGoUpAltitude(goUpAltitude);
                currentSport.setDropAltitude(dropAltitude);
                currentSport.setGpsCount(gpsCount);
                currentSport.setHrCount(hrCount);
                currentSport.setStepCount(stepCount);
                currentSport.setPauseTime(pauseTime);
                SlogLib.d("运动详情：" + currentSport.toString());
                break;
            }
            // Same rotation rule as for -86; the 91 bytes of the extended record are read by
            // parseSportRecord.
            case -85:
                // 扩展运动详情 0xAB
                if (++sportRecordCount > 1) {
                    SlogLib.d("运动详情：" + currentSport.toString());
                    sportList.add(currentSport);
                    currentSport = new SportDetailsModel();
                }
                parseSportRecord(data);
                break;
            case -84:
                // Only logs; no bytes past the type are consumed, so the next pass treats the
                // following byte as a type.
                SlogLib.d("运动铁人三项详情数据解析 开始公里牌解析！！");
                break;
            case -80: {
                // GPS 数据 0xB0
                byte pointCount = data[++bufferOffset];
                BleLogger.logWithValue("运动解析后的数据 0xB0 GPS本组个数：", pointCount);

                long baseTime = TypeConversion.byteArrayToLong(new byte[]{
                        data[++bufferOffset], data[++bufferOffset],
                        data[++bufferOffset], data[++bufferOffset]
                });
                SlogLib.d("运动解析后的数据 0xB0 GPS时间：" + baseTime);
                Calendar cal = Calendar.getInstance();
                ArrayList<SportGpsBean> sportGpsBeanList = new ArrayList<>();
                for (int index = 0; index < pointCount; index++) {
                    int increase = data[++bufferOffset] & 0xFF;
                    // Point time is the base plus its one-byte step, in seconds: base B and step 5
                    // give B + 5.
                    cal.setTime(new Date(1000L * (increase + baseTime)));
                    // 符号字节在数值之前，0 表示负
                    int longitudeSign = data[++bufferOffset] == 0 ? -1 : 1;
                    // A raw value of 121500000 with sign byte 0 gives -121.5 degrees.
                    double longitude = TypeConversion.byteArrayToInt(new byte[]{
                            data[++bufferOffset], data[++bufferOffset],
                            data[++bufferOffset], data[++bufferOffset]
                    }) / 1000000D * longitudeSign;

                    int latitudeSign = data[++bufferOffset] == 0 ? -1 : 1;
                    double latitude = TypeConversion.byteArrayToInt(new byte[]{
                            data[++bufferOffset], data[++bufferOffset],
                            data[++bufferOffset], data[++bufferOffset]
                    }) / 1000000D * latitudeSign;

                    int altitude = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });

                    SlogLib.d("运动解析后的数据 经纬度：" + longitude + "  " + latitude);

                    SportGpsBean gpsBean = new SportGpsBean();
                    gpsBean.setTime(cal.getTimeInMillis() / 1000);
                    gpsBean.setLatitude(latitude);
                    gpsBean.setLongitude(longitude);
                    gpsBean.setAltitude(altitude);
                    gpsBean.setTimeDifference(increase);
                    sportGpsBeanList.add(gpsBean);
                }
                // The first GPS group of a record installs its list and later groups are appended,
                // so all points of one record stay in arrival order.
                if (currentSport.getGpsBeanList() == null) {
                    currentSport.setGpsBeanList(sportGpsBeanList);
                    break;
                }
                List<SportGpsBean> gpsBeanList = currentSport.getGpsBeanList();
                if (gpsBeanList != null) {
                    gpsBeanList.addAll(sportGpsBeanList);
                }
                break;
            }
            case -79: {
                // 公里牌 0xB1
                SlogLib.d("运动解析后的数据 开始公里牌解析！！");
                // Milestone group: a count byte and 4 skipped bytes, then 18 bytes per entry:
                // 4-byte time, longitude sign and value, latitude sign and value, and a 4-byte
                // step count.
                byte segmentLen = data[++bufferOffset];
                bufferOffset += 4;

                List<MilestoneBean> milestoneBeanList = new ArrayList<>();
                for (int j = 0; j < segmentLen; j++) {
                    long time = TypeConversion.byteArrayToLong(new byte[]{
                            data[++bufferOffset], data[++bufferOffset],
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int lonSign = data[++bufferOffset] == 0 ? -1 : 1;
                    double lon = TypeConversion.byteArrayToInt(new byte[]{
                            data[++bufferOffset], data[++bufferOffset],
                            data[++bufferOffset], data[++bufferOffset]
                    }) / 1000000D * lonSign;

                    int latSign = data[++bufferOffset] == 0 ? -1 : 1;
                    double lat = TypeConversion.byteArrayToInt(new byte[]{
                            data[++bufferOffset], data[++bufferOffset],
                            data[++bufferOffset], data[++bufferOffset]
                    }) / 1000000D * latSign;

                    int kmOfSteps = TypeConversion.byteArrayToInt(new byte[]{
                            data[++bufferOffset], data[++bufferOffset],
                            data[++bufferOffset], data[++bufferOffset]
                    });

                    MilestoneBean milestoneBean = new MilestoneBean();
                    milestoneBean.setTime(time);
                    milestoneBean.setLon(lon);
                    milestoneBean.setLat(lat);
                    milestoneBean.setKmOfSteps(kmOfSteps);
                    milestoneBeanList.add(milestoneBean);
                    SlogLib.d("运动解析后的数据：" + milestoneBean);
                }
                if (currentSport.getMilestoneBeanList() == null) {
                    currentSport.setMilestoneBeanList(milestoneBeanList);
                    break;
                }
                List<MilestoneBean> currentMilestones = currentSport.getMilestoneBeanList();
                if (currentMilestones != null) {
                    currentMilestones.addAll(milestoneBeanList);
                }
                break;
            }
            case -78: {
                // 步数 0xB2
                byte segmentLen = data[++bufferOffset];
                BleLogger.logWithValue("运动解析后的数据 0xB2 步数本组个数：", segmentLen);
                long startTimeStep = TypeConversion.byteArrayToLong(new byte[]{
                        data[++bufferOffset], data[++bufferOffset],
                        data[++bufferOffset], data[++bufferOffset]
                });
                for (int loop = 0; loop < segmentLen; loop++) {
                    int consumeTime = data[++bufferOffset] & 0xFF;
                    int step    = TypeConversion.byteArrayToInt(new byte[]{
                            data[++bufferOffset], data[++bufferOffset],
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int distance = TypeConversion.byteArrayToInt(new byte[]{
                            data[++bufferOffset], data[++bufferOffset],
                            data[++bufferOffset], data[++bufferOffset]
                    });

                    StepBean stepBean = new StepBean();
                    stepBean.setStartTime(startTimeStep);
                    stepBean.setConsumeTime(consumeTime);
                    stepBean.setStep(step);
                    stepBean.setDistance(distance);
                    if (currentSport.getStepBeanList() == null) {
                        currentSport.setStepBeanList(new ArrayList<StepBean>());
                        currentSport.getStepBeanList().add(stepBean);
                    } else {
                        currentSport.getStepBeanList().add(stepBean);
                    }
                }
                SlogLib.d("运动解析后的数据 运动步数：" + currentSport.getStepBeanList());
                break;
            }
            case -77: {
                // 心率 0xB3
                byte segmentLen = data[++bufferOffset];
                BleLogger.logWithValue("运动解析后的数据 0xB3 心率本组个数：", segmentLen);

                long starTime4Heart = TypeConversion.byteArrayToLong(new byte[]{
                        data[++bufferOffset], data[++bufferOffset],
                        data[++bufferOffset], data[++bufferOffset]
                });
                ArrayList<HeartRateBean> heartRateBeanList = new ArrayList<>();

                for (int key = 0; key < segmentLen; key++) {
                    int consumeTime = data[++bufferOffset] & 0xFF;
                    byte hrValue = data[++bufferOffset];
                    HeartRateBean heartRateBean = new HeartRateBean();
                    heartRateBean.setStartTime(starTime4Heart);
                    heartRateBean.setConsumeTime(consumeTime);
                    heartRateBean.setHrValue(hrValue);
                    heartRateBeanList.add(heartRateBean);
                    SlogLib.d("运动解析后的数据：心率值-》" + heartRateBean);
                }
                if (currentSport.getHeartList() == null) {
                    currentSport.setHeartList(heartRateBeanList);
                    break;
                }
                List<HeartRateBean> heartList = currentSport.getHeartList();
                if (heartList != null) {
                    heartList.addAll(heartRateBeanList);
                    currentSport.setHeartList(heartList);
                }
                break;
            }
            case -76: {
                // 游泳数据 0xB4
                SlogLib.d("运动解析后的数据 开始游泳数据解析！！");
                // Swim group: an unsigned count and 4 skipped bytes, then 14 bytes per entry:
                // 4-byte time and five 2-byte stroke counts.
                int segmentLen = data[++bufferOffset] & 0xFF;
                bufferOffset += 4;

                List<SwimBean> swimBeanList = new ArrayList<>();
                for (int index = 0; index < segmentLen; index++) {
                    long swimTime  = TypeConversion.byteArrayToLong(new byte[]{
                            data[++bufferOffset], data[++bufferOffset],
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int swimCount  = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int swimCount2 = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int swimCount3 = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int swimCount4 = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int swimCount5 = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });

                    SwimBean swimBean = new SwimBean();
                    swimBean.setTime(swimTime);
                    swimBean.setBackstrokeCount(swimCount);
                    swimBean.setBreaststrokeCount(swimCount2);
                    swimBean.setButterflyCount(swimCount3);
                    swimBean.setFreestyleCount(swimCount4);
                    swimBean.setMedleyCount(swimCount5);
                    swimBeanList.add(swimBean);
                }
                if (currentSport.getSwimBeanList() == null) {
                    currentSport.setSwimBeanList(swimBeanList);
                    break;
                }
                List<SwimBean> currentSwimList = currentSport.getSwimBeanList();
                if (currentSwimList != null) {
                    currentSwimList.addAll(swimBeanList);
                    currentSport.setSwimBeanList(currentSwimList);
                }
                break;
            }
            case -75: {
                // 海拔数据 0xB5
                SlogLib.d("运动解析后的数据 开始海拔数据解析！！");
                // Altitude group: an unsigned count and a 4-byte base time, then 5 bytes per
                // entry. Each entry's time is the base plus its one-byte offset.
                int segmentLen = data[++bufferOffset] & 0xFF;
                ArrayList<AltitudeBean> altitudeBeanList = new ArrayList<>();

                long benTime = TypeConversion.byteArrayToLong(new byte[]{
                        data[++bufferOffset], data[++bufferOffset], data[++bufferOffset],
                        data[++bufferOffset]});

                for (int index = 0; index < segmentLen; index++) {
                    int overTime1  = data[++bufferOffset] & 0xFF;
                    int altitude   = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int airPressure = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });

                    AltitudeBean bean = new AltitudeBean();
                    bean.setTime(overTime1 + benTime);
                    bean.setAltitudeValue(altitude);
                    bean.setAirPressure(airPressure);
                    altitudeBeanList.add(bean);
                }
                if (currentSport.getAltitudeBeanList() == null) {
                    currentSport.setAltitudeBeanList(altitudeBeanList);
                } else {
                    List<AltitudeBean> currentSport_altitudeBeanList = currentSport.getAltitudeBeanList();
                    currentSport_altitudeBeanList.addAll(altitudeBeanList);
                    currentSport.setAltitudeBeanList(currentSport_altitudeBeanList);
                }
                break;
            }
            case -74: {
                // 圈数本组个数 B6
                int segmentLen2 = data[++bufferOffset] & 0xFF;
                // Lap group: an unsigned count and no base time, then 6 bytes per entry: consumed
                // time, steps and a third value, each 2 bytes.
                SlogLib.d("运动解析后的数据 0xB6 圈数本组个数：" + segmentLen2);
                ArrayList<OneLapBean> oneLapList = new ArrayList<>();
                for (int lapIndex = 0; lapIndex < segmentLen2; lapIndex++) {
                    int consumeTime  = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int oneLapStep   = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });
                    int oneLapPack   = TypeConversion.byteArr2int(new byte[]{
                            data[++bufferOffset], data[++bufferOffset]
                    });

                    OneLapBean oneLapDetailBean = new OneLapBean();
                    oneLapDetailBean.setConsumeTime(consumeTime);
                    oneLapDetailBean.setOneLapStep(oneLapStep);
                    oneLapDetailBean.setOneLapPack(oneLapPack);
                    oneLapList.add(oneLapDetailBean);
                    SlogLib.d("运动解析后的数据：圈数-》" + oneLapDetailBean);
                }
                if (currentSport.getOneLapList() == null) {
                    currentSport.setOneLapList(oneLapList);
                    break;
                }
                List<OneLapBean> currentOneLapList = currentSport.getOneLapList();
                currentOneLapList.addAll(oneLapList);
                currentSport.setOneLapList(currentOneLapList);
                break;
            }
            default:
                // Unknown type bytes consume only themselves.
                break;
        }
    }

    /**
     * 获取 历史睡眠数据
     * @param cmd1 CMD主命令 (10 = 0x0A)
     * @param cmd2 CMD次命令 (162 = 0xA2)
     * @param data 返回数据
     */
    public static SleepModel parseSleepModel(byte cmd1, byte cmd2, byte[] data) {
        SleepModel result;
        // History sleep has the date in bytes 5 to 7, then 3-byte entries from byte 8 of mode,
        // hour and minute. Packets of 5 bytes or fewer, and other command pairs, give an empty
        // model.
        if (cmd1 == 10 && cmd2 == -94) {
            if (data.length > 5) {
                ArrayList<HashMap<String, Object>> sleepList = new ArrayList<>();

                byte year = data[5];
                byte month = data[6];
                byte day = data[7];

                int contentLen = data.length - 8;
                byte[] content = new byte[contentLen];

                System.arraycopy(data, 8, content, 0, data.length - 8);
                // A trailing group shorter than 3 bytes throws when its later bytes are read.
                for (int i = 0; i < contentLen; i += 3) {
                    HashMap<String, Object> map = new HashMap<>();

                    byte sleepMode = content[i];
                    // Modes above 2 are stored as 1; negative modes are kept as they are.
                    if (sleepMode > 2) sleepMode = 1;
                    map.put("sleepMode", Integer.valueOf(sleepMode));
                    map.put("sleepHour", Integer.valueOf(content[i + 1]));
                    map.put("sleepMinute", Integer.valueOf(content[i + 2]));
                    sleepList.add(map);
                }
                SleepModel sleepModel = new SleepModel();
                sleepModel.setYear(data[5] + 2000);
                sleepModel.setMonth(data[6]);
                sleepModel.setDay(data[7]);
                sleepModel.setSleepList(sleepList);
                result = sleepModel;
            } else {
                result = new SleepModel();
            }
        } else {
            result = new SleepModel();
        }
        return result;
    }

    /** 去掉前 5 字节的包头 */
    public static byte[] stripHeader(byte[] data) {
        // copyOfRange throws IllegalArgumentException for arrays under 5 bytes; parseRemindTexts
        // only calls it after checking for 8.
        return Arrays.copyOfRange(data, 5, data.length);
    }

    /**
     * 解析单条自定义文字提醒
     * @param data 去掉包头的数据
     * @param start 起始位置
     * @return 数据不完整时返回 null
     */
    public static RemindTextBean parseRemindText(byte[] data, int start) {
        // Record layout relative to start: byte 0 is not read, then hour, minute, repeat mask,
        // label, open flag, the text length at +6 and the text from +7. Returns null if the length
        // byte is missing or negative, or if the text would not fit.
        int textLenIndex = start + 6;
        if (textLenIndex >= data.length) {
            return null;
        }
        byte hour = data[start + 1];
        byte minute = data[start + 2];
        byte repeatByte = data[start + 3];
        byte label = data[start + 4];
        byte openFlag = data[start + 5];
        boolean open = true;
        if (openFlag != 1) {
            open = false;
        }
        String repeatBin = TypeConversion.byte2BinStr(repeatByte);
        // The repeat string is the mask's binary string reversed with "0" appended; tracing
        // "abcdefgh" gives "hgfedcba0".
        String repeat = new StringBuilder(repeatBin).reverse().append("0").toString();
        byte textLen = data[textLenIndex];
        // The text's last byte sits at the length index plus the text length, so that index must
        // be inside the array.
        if (textLen < 0 || textLenIndex + textLen >= data.length) {
            return null;
        }
        byte[] textBytes = new byte[textLen];
        System.arraycopy(data, start + 7, textBytes, 0, textLen);
        RemindTextBean bean = new RemindTextBean();
        bean.setHour(hour);
        bean.setMinute(minute);
        bean.setRepeat(repeat);
        bean.setLabel(label);
        bean.setOpen(open);
        bean.setCustom(TypeConversion.bytesToString(textBytes));
        return bean;
    }

    /**
     * 配对命令应答
     * @param cmd1 CMD主命令 (-125 = 0x83)
     * @param cmd2 CMD次命令 (1)
     * @param data 返回数据
     */
    public static boolean isPairCommandReply(byte cmd1, byte cmd2, byte[] data) {
        // Only the command pair is checked; the payload is not inspected.
        return cmd1 == -125 && cmd2 == 1;
    }
}
