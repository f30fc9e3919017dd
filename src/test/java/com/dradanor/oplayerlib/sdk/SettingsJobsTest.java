/*
 * Checks FundoManager's settings, reminders, notifications, messages, contacts and raw-data jobs
 * in both directions. Outgoing calls must put exact value bytes on the wire, and canned replies
 * from the watch must come back as parsed models. connect() brings up a link and clears what the
 * watch has received. sent() then waits for the frame with a given cmd/key, returns its value from
 * byte 13 and clears the list again, so each check sees only frames from the call just made. Reply
 * rules are installed before the query that triggers them, and dropLink() ends each test's link
 * because the manager instances are shared across tests.
 */
package com.dradanor.oplayerlib.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradanor.oplayerlib.bean.AlarmModel;
import com.dradanor.oplayerlib.bean.AlarmTextModel;
import com.dradanor.oplayerlib.bean.BtBluetoothModel;
import com.dradanor.oplayerlib.bean.ContactBean;
import com.dradanor.oplayerlib.bean.DrinkWaterSettingModel;
import com.dradanor.oplayerlib.bean.HeartRateSettingModel;
import com.dradanor.oplayerlib.bean.NotDisturbModel;
import com.dradanor.oplayerlib.bean.NotificationModel;
import com.dradanor.oplayerlib.bean.RemindTextBean;
import com.dradanor.oplayerlib.bean.SMSReplyBean;
import com.dradanor.oplayerlib.bean.SOSContactModel;
import com.dradanor.oplayerlib.bean.ScreenConfigModel;
import com.dradanor.oplayerlib.bean.ScreenConfigRpModel;
import com.dradanor.oplayerlib.bean.SedentarySettingModel;
import com.dradanor.oplayerlib.bean.TemperatureSettingModel;
import com.dradanor.oplayerlib.bean.VolumeModel;
import com.dradanor.oplayerlib.bean.WomanCalendarModel;
import com.dradanor.oplayerlib.bean.WorldClockModel;
import com.dradanor.oplayerlib.bean.WristbandConfig;
import com.dradanor.oplayerlib.enumerate.AlarmType;
import com.dradanor.oplayerlib.enumerate.AppAction;
import com.dradanor.oplayerlib.enumerate.DistanceUnit;
import com.dradanor.oplayerlib.enumerate.MenstrualType;
import com.dradanor.oplayerlib.enumerate.NotificationType;
import com.dradanor.oplayerlib.enumerate.PlayState;
import com.dradanor.oplayerlib.enumerate.TemperatureUnit;
import com.dradanor.oplayerlib.enumerate.WatchMessages;
import com.dradanor.oplayerlib.enumerate.WeekDay;

import example.Host;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.subscribers.TestSubscriber;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import watch.Watch;

/** FundoManager's settings, messages and contacts jobs, as the app initialises it, against the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Set by connect(); dropLink() treats a null host as a test that never connected.
     */
    private Host host;
    private Watch watch;
    private FundoManager fm;

    private void connect() {
        com.clj.fastble.BleManager.getInstance().disconnectAllDevice(); // a link an earlier test left up
        host = new Host().start();
        assertTrue(host.connect(100));
        // The settle period lets connection traffic finish before the received list is cleared.
        host.runFor(3000);
        watch = host.watch;
        // Keeps setup frames out of later receivedFrames lookups.
        watch.received.clear();
        fm = FundoManager.getInstance();
    }

    /** The SDK's singletons outlive the test: the link goes down so that the next test connects afresh. */
    @After
    public void dropLink() {
        if (host != null) {
            // Turns logging back on, since messagesActionsLinksAndContactsGoBothWays switches it
            // off partway through and fm is the same instance in the next test.
            fm.isOpenLog(true);
            watch.drop();
            // Gives the host time to process the drop before the next test calls connect().
            host.runFor(2000);
        }
    }

    /**
     * Waits up to 10 000 for a first value without failing on timeout, but any error fails at
     * once. first() reports a timeout as "no answer".
     */
    private <T> TestSubscriber<T> await(Flowable<T> flow) {
        TestSubscriber<T> ts = flow.test();
        host.runUntil(() -> !ts.values().isEmpty(), 10_000);
        ts.assertNoErrors();
        return ts;
    }

    private <T> T first(Flowable<T> flow) {
        TestSubscriber<T> ts = await(flow);
        assertFalse("no answer", ts.values().isEmpty());
        return ts.values().get(0);
    }

    /** The value bytes of the frame the watch received with this cmd/key (then forgets what it received). */
    private byte[] sent(int cmd, int key) {
        // Takes the earliest matching frame, and get(0) throws if none arrived in time. Clearing
        // every received frame afterwards makes a later sent() for the same cmd/key wait for a new
        // frame instead of returning this one.
        host.runUntil(() -> !watch.receivedFrames(cmd, key).isEmpty(), 10_000);
        byte[] frame = watch.receivedFrames(cmd, key).get(0);
        watch.received.clear();
        // The value starts at offset 13 of a frame.
        return Arrays.copyOfRange(frame, 13, frame.length);
    }

    /**
     * Unlike HealthJobsTest.b, this helper writes Strings as UTF-8 and keeps only the low byte of
     * each int through the (byte) cast, so 0xAA and 170 give the same byte. A byte array fails the
     * int cast.
     */
    private static byte[] b(Object... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (Object p : parts) {
            byte[] bytes = p instanceof String ? ((String) p).getBytes(StandardCharsets.UTF_8) : new byte[] {(byte) (int) p};
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    /**
     * The day list is a fixed-size view over the varargs array.
     */
    private static AlarmModel alarm(int h, int m, AlarmType type, boolean on, WeekDay... days) {
        AlarmModel a = new AlarmModel();
        a.setHour(h);
        a.setMinute(m);
        a.setType(type);
        a.setOpen(on);
        a.setDayList(Arrays.asList(days));
        return a;
    }

    private static AlarmTextModel remind(int h, int m, AlarmType type, boolean on, String text, WeekDay... days) {
        AlarmTextModel a = new AlarmTextModel();
        a.setHour(h);
        a.setMinute(m);
        a.setType(type);
        a.setOpen(on);
        a.setCustomText(text);
        // Passing no days gives a null list, not an empty one; the "Eat" reminder goes out this
        // way with day byte 0.
        a.setDayList(days.length == 0 ? null : Arrays.asList(days));
        return a;
    }

    @Test
    public void settingsReachTheWatchAndComeBackFromIt() {
        connect();
        // Language, unit and step-length setters get no watch reply, so they are checked only by
        // the bytes they send.
        fm.setWatchLanguage(Locale.GERMAN, true);
        assertArrayEquals(b(4, 0, 60, 0), sent(0x02, 0x27));
        fm.setWatchUnit(DistanceUnit.FOOT, TemperatureUnit.UNIT_C);
        // FOOT with Celsius goes out as 1, 1.
        assertArrayEquals(b(1, 1), sent(0x02, 0x01));
        fm.setStepLength(70, 1);
        assertArrayEquals(b(70, 1), sent(0x02, 0x34));

        // alarms: weekdays go out Monday = 0x40 .. Sunday = 0x01
        fm.setAlarm(Arrays.asList(alarm(7, 30, AlarmType.ALARM, true, WeekDay.MONDAY, WeekDay.TUESDAY),
                alarm(22, 5, AlarmType.SLEEP, false, WeekDay.SUNDAY)));
        // Each alarm is five bytes: hour, minute, day mask, type byte and on/off. Monday with
        // Tuesday gives 0x40 | 0x20 = 0x60. The two alarms fill 10 bytes, and the remaining 15 of
        // the 25 are zero.
        byte[] alarms = sent(0x02, 0x21);
        assertArrayEquals(Arrays.copyOf(b(7, 30, 0x60, 1, 1, 22, 5, 0x01, 6, 0), 25), alarms);

        // text reminders: set, count, read back what the watch stored
        watch.rule(0x02, 0x60, Watch.frame(0x02, 0x61, b(1)));
        // The set call emits the watch's 0x02/0x61 answer, and its 1 reads as true.
        assertTrue(first(fm.setRemindTextConfig(Arrays.asList(
                remind(8, 0, AlarmType.MEDICINE, true, "Pill", WeekDay.MONDAY), remind(12, 15, AlarmType.EAT, false, "Eat")))));
        byte[] reminds = sent(0x02, 0x60);
        // The layout is a count of 2, then for each reminder: hour, minute, day mask, label,
        // on/off, text length and UTF-8 text. MEDICINE goes as label 5, EAT as 4, and "Pill" has
        // length 4.
        assertArrayEquals(b(2, 8, 0, 0x40, 5, 1, 4, "Pill", 12, 15, 0, 4, 0, 3, "Eat"), reminds);
        watch.rule(0x02, 0x64, Watch.frame(0x02, 0x65, b(5)));
        assertEquals(5, (int) first(fm.getWatchTextAlarmNumber()));
        // The watch answers with exactly the bytes that were sent, so the read-back is a round
        // trip of the encoding.
        watch.rule(0x02, 0x62, Watch.frame(0x02, 0x63, reminds));
        List<RemindTextBean> read = first(fm.getWatchTextAlarmData());
        assertEquals(2, read.size());
        assertEquals("8:0 5 true Pill", read.get(0).getHour() + ":" + read.get(0).getMinute() + " "
                + read.get(0).getLabel() + " " + read.get(0).isOpen() + " " + read.get(0).getCustom());
        assertEquals("12:15 4 false Eat", read.get(1).getHour() + ":" + read.get(1).getMinute() + " "
                + read.get(1).getLabel() + " " + read.get(1).isOpen() + " " + read.get(1).getCustom());

        // sedentary, drink water, do not disturb, heart rate and temperature auto-measure
        SedentarySettingModel sit = new SedentarySettingModel();
        sit.setOpen(true);
        sit.setStartHour(9);
        sit.setEndHour(18);
        sit.setDayList(Arrays.asList(WeekDay.MONDAY, WeekDay.TUESDAY, WeekDay.WEDNESDAY, WeekDay.THURSDAY, WeekDay.FRIDAY));
        sit.setSittingTime(60);
        sit.setSittingThreshold(300);
        fm.sendSetSedentaryRemind(sit);
        byte[] sedentary = sent(0x02, 0x25);
        // Monday to Friday give 0x40 + 0x20 + 0x10 + 0x08 + 0x04 = 0x7C. Sitting time 60 and
        // threshold 300 go out as two bytes each, low byte first: 60, 0 and 0x2C, 0x01.
        assertArrayEquals(b(1, 9, 18, 0x7C, 60, 0, 0x2C, 1), sedentary);
        DrinkWaterSettingModel drink = new DrinkWaterSettingModel();
        drink.setOpen(true);
        drink.setStartHour(8);
        drink.setEndHour(20);
        drink.setEndMinute(30);
        drink.setWeekDayList(Arrays.asList(WeekDay.SATURDAY, WeekDay.SUNDAY));
        drink.setInterval(90);
        fm.sendDrinkRemind(drink);
        byte[] drinkBytes = sent(0x02, 0x28);
        // Saturday 0x02 plus Sunday 0x01 gives 3. The start minute that was never set goes out as
        // 0, and the interval 90 as 90, 0.
        assertArrayEquals(b(1, 8, 0, 20, 30, 3, 90, 0), drinkBytes);
        NotDisturbModel dnd = new NotDisturbModel();
        dnd.setOpen(true);
        dnd.setStartHour(22);
        dnd.setEndHour(7);
        dnd.setEndMinute(30);
        fm.sendDoNotDisturbMode(dnd);
        byte[] dndBytes = sent(0x06, 0x64);
        // The window runs from 22:00 past midnight to 07:30 and is sent exactly as given.
        assertArrayEquals(b(1, 22, 0, 7, 30), dndBytes);
        HeartRateSettingModel heart = new HeartRateSettingModel();
        heart.setOpen(true);
        heart.setStartHour(8);
        heart.setStartMinute(15);
        heart.setEndHour(21);
        heart.setEndMinute(45);
        heart.setInterval(30);
        fm.sendHeartTimingDetection(heart);
        byte[] heartBytes = sent(0x09, 0x92);
        assertArrayEquals(b(1, 8, 15, 21, 45, 30), heartBytes);
        TemperatureSettingModel temp = new TemperatureSettingModel();
        temp.setOpen(true);
        temp.setStartHour(9);
        temp.setEndHour(17);
        temp.setEndMinute(30);
        temp.setInterval(60);
        fm.sendTemperatureTimingDetection(temp);
        assertArrayEquals(b(1, 9, 0, 17, 30, 60), sent(0x12, 0x06));
        // The reply differs from the values just set, so the parsed model must come from the
        // reply: open, 07:05 to 19:40, every 15.
        watch.rule(0x12, 0x08, Watch.frame(0x12, 0x09, b(1, 7, 5, 19, 40, 15)));
        TemperatureSettingModel tempRead = first(fm.queryTemperatureConfig().toFlowable());
        assertEquals("true 7:5-19:40 15", tempRead.isOpen() + " " + tempRead.getStartHour() + ":" + tempRead.getStartMinute()
                + "-" + tempRead.getEndHour() + ":" + tempRead.getEndMinute() + " " + tempRead.getInterval());
        // The query also stores its result in the SDK's WristbandConfig.
        assertEquals(tempRead, fm.getWristbandConfig().getTemperatureSettingModel());

        fm.setSmartGesture(0, true, false);
        byte[] gesture = sent(0x04, 0x4A);
        // 0, true, false go out as 0, 1, 0, and the config sync below reads the leading 0 back as
        // left.
        assertArrayEquals(b(0, 1, 0), gesture);

        // screen config: brightness up to 100 goes out as 0x19
        ScreenConfigModel screen = new ScreenConfigModel();
        screen.setBrightness(80);
        screen.setDuration(10);
        screen.setBreathScreen(true);
        // setScreenConfig emits the watch's answer, so a reply rule is needed; a 1 reads as true.
        watch.rule(0x02, 0xEE, Watch.frame(0x02, 0xEF, b(1)));
        assertTrue(first(fm.setScreenConfig(screen)));
        assertArrayEquals(b(0x19, 10, 1, 0), sent(0x02, 0xEE));
        // The reply holds brightness 3, breath 1, wake-up 0, current index 2, a count of 3, then
        // the three durations.
        watch.rule(0x02, 0xF0, Watch.frame(0x02, 0xF1, b(3, 1, 0, 2, 3, 5, 10, 15)));
        ScreenConfigRpModel screenRead = first(fm.getScreenConfig());
        assertEquals("3 true false 2 3 [5, 10, 15]", screenRead.getBrightness() + " " + screenRead.isBreathScreen() + " "
                + screenRead.isWakeUp() + " " + screenRead.getCurIndex() + " " + screenRead.getCount() + " "
                + Arrays.toString(screenRead.getDurationList()));

        // rule returns the watch, so rules chain. The get replies differ from the set values,
        // which shows they are parsed from the reply.
        watch.rule(0x02, 0xF2, Watch.frame(0x02, 0xF3, b(1))).rule(0x02, 0xF4, Watch.frame(0x02, 0xF5, b(3)));
        assertTrue(first(fm.setVibrationMode(2)));
        assertArrayEquals(b(2), sent(0x02, 0xF2));
        assertEquals(3, (int) first(fm.getVibrationMode()));
        watch.rule(0x02, 0xAA, Watch.frame(0x02, 0xAB, b(1))).rule(0x02, 0xA8, Watch.frame(0x02, 0xA9, b(0)));
        assertTrue(first(fm.setRingStatus(true)));
        assertArrayEquals(b(1), sent(0x02, 0xAA));
        // A ring status reply of 0 reads as false.
        assertFalse(first(fm.getRingStatus()));

        // notification switches: set (least significant byte first), read (big-endian mask)
        fm.sendNotificationSwitch(EnumSet.of(NotificationType.CALL, NotificationType.SMS, NotificationType.GMAIL));
        assertArrayEquals(b(3, 0, 0, 0xFF, 0, 0, 0, 0), sent(0x02, 0x29));
        watch.rule(0x02, 0x2A, Watch.frame(0x02, 0x2B, b(0, 0, 0, 0, 1, 0, 0, 9)));
        assertEquals(Arrays.asList(NotificationType.CALL, NotificationType.WECHAT, NotificationType.GMAIL),
                first(fm.syncNotificationSwitchState()));

        WomanCalendarModel woman = new WomanCalendarModel();
        woman.setOpen(true);
        woman.setType(MenstrualType.PREGNANT);
        woman.setYear(2024);
        woman.setMonth(5);
        woman.setDay(10);
        woman.setDurationOfDays(6);
        woman.setCycle(28);
        woman.setRemindCycleDay(2);
        woman.setRemindCycleHour(9);
        woman.setRemindCycleMinute(30);
        fm.setWomanCalendar(woman);
        // After the on flag and the type byte, the year goes out as two digits, 2024 as 24.
        assertArrayEquals(b(1, 2, 24, 5, 10, 6, 28, 2, 0, 9, 30), sent(0x02, 0x46));
        // The reply is parsed on its own terms, independent of what was set: type byte 0 reads as
        // MENSES and year byte 24 stays 24.
        watch.rule(0x02, 0x47, Watch.frame(0x02, 0x48, b(1, 0, 24, 6, 1, 5, 30, 0, 3, 8, 45)));
        WomanCalendarModel womanRead = first(fm.getWomanCalendar().toFlowable());
        assertEquals("true MENSES 24-6-1 5 30 3 8:45", womanRead.isOpen() + " " + womanRead.getType() + " "
                + womanRead.getYear() + "-" + womanRead.getMonth() + "-" + womanRead.getDay() + " " + womanRead.getDurationOfDays()
                + " " + womanRead.getCycle() + " " + womanRead.getRemindCycleDay() + " " + womanRead.getRemindCycleHour()
                + ":" + womanRead.getRemindCycleMinute());

        WorldClockModel kolkata = new WorldClockModel();
        kolkata.setName("Asia/Kolkata");
        kolkata.setAbbreviation("CCU");
        fm.sendWorldClock(Arrays.asList(kolkata));
        byte[] clock = sent(0x02, 0x10);
        // The first four value bytes are skipped. After them come count 1, a byte 55, the length 3
        // and the abbreviation.
        assertArrayEquals(b(1, 55, 3, "CCU"), Arrays.copyOfRange(clock, 4, clock.length));
        TimeZone zone = TimeZone.getDefault();
        // The time packet is built with Asia/Kolkata as the default zone, and its last byte must
        // match the 55 in the world-clock entry. The previous default is restored right after the
        // call.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        byte[] time = FundoCommandManager.getInstance().command_a2d_setTime_pack(true);
        TimeZone.setDefault(zone);
        assertEquals(55, time[time.length - 1]);

        // the config sync reads back the settings the watch stored, in the bundle's layout
        byte[] bundle = new byte[74];
        // The payloads sent above are reused at their offsets in the 74-byte bundle: alarms at 0,
        // sedentary at 25, do-not-disturb at 42, heart rate at 47, drink water at 57 and gesture
        // at 71. Byte 66, set to 0x05, reads back as CALL and QQ.
        System.arraycopy(alarms, 0, bundle, 0, 25);
        System.arraycopy(sedentary, 0, bundle, 25, 8);
        System.arraycopy(dndBytes, 0, bundle, 42, 5);
        System.arraycopy(heartBytes, 0, bundle, 47, 6);
        System.arraycopy(drinkBytes, 0, bundle, 57, 8);
        bundle[66] = 0x05;
        System.arraycopy(gesture, 0, bundle, 71, 3);
        watch.rule(0x02, 0x2E, Watch.frame(0x02, 0x2F, bundle));
        // Subscribed before the sync so it catches the switch list the sync publishes. Its first
        // value is read right after first() returns, so the sync must publish that list no later
        // than its result.
        TestSubscriber<List<NotificationType>> monitor = fm.monitorNotificationSwitchState().test();
        WristbandConfig config = first(fm.syncWristbandConfig());
        assertEquals(Arrays.asList(NotificationType.CALL, NotificationType.QQ), monitor.values().get(0));
        AlarmModel a0 = config.getAlarmModelList().get(0);
        AlarmModel a1 = config.getAlarmModelList().get(1);
        // Day lists are compared as EnumSets, so the check does not depend on their order.
        assertEquals("7:30 ALARM true " + EnumSet.of(WeekDay.MONDAY, WeekDay.TUESDAY), a0.getHour() + ":" + a0.getMinute()
                + " " + a0.getType() + " " + a0.isOpen() + " " + EnumSet.copyOf(a0.getDayList()));
        assertEquals("22:5 SLEEP false [SUNDAY]", a1.getHour() + ":" + a1.getMinute() + " " + a1.getType() + " "
                + a1.isOpen() + " " + a1.getDayList());
        SedentarySettingModel sitRead = config.getSedentarySettingModel();
        assertEquals("true 9-18 " + EnumSet.copyOf(sit.getDayList()), sitRead.isOpen() + " " + sitRead.getStartHour() + "-"
                + sitRead.getEndHour() + " " + EnumSet.copyOf(sitRead.getDayList()));
        NotDisturbModel dndRead = config.getNotDisturbModel();
        assertEquals("true 22:0-7:30", dndRead.isOpen() + " " + dndRead.getStartHour() + ":" + dndRead.getStartMinute()
                + "-" + dndRead.getEndHour() + ":" + dndRead.getEndMinute());
        HeartRateSettingModel heartRead = config.getHeartRateSettingModel();
        assertEquals("true 8:15-21:45 30", heartRead.isOpen() + " " + heartRead.getStartHour() + ":" + heartRead.getStartMinute()
                + "-" + heartRead.getEndHour() + ":" + heartRead.getEndMinute() + " " + heartRead.getInterval());
        DrinkWaterSettingModel drinkRead = config.getDrinkWaterSettingModel();
        assertEquals("true 8:0-20:30 " + EnumSet.of(WeekDay.SATURDAY, WeekDay.SUNDAY), drinkRead.isOpen() + " "
                + drinkRead.getStartHour() + ":" + drinkRead.getStartMinute() + "-" + drinkRead.getEndHour() + ":"
                + drinkRead.getEndMinute() + " " + EnumSet.copyOf(drinkRead.getWeekDayList()));
        assertEquals("true true false", config.getSmartGestureModel().isLeft() + " "
                + config.getSmartGestureModel().isRaiseHandBrightScreen() + " " + config.getSmartGestureModel().isFlipWristBrightScreen());
        assertEquals(Arrays.asList(NotificationType.CALL, NotificationType.QQ), config.getNotificationTypeList());
    }

    @Test
    public void messagesActionsLinksAndContactsGoBothWays() {
        connect();
        NotificationModel note = new NotificationModel();
        note.setType(NotificationType.WECHAT);
        note.setContentTitle("Ann");
        note.setContentText("Hi");
        fm.sendNotification(note);
        // WECHAT goes out as type byte 3, followed by the title and text joined as "Ann : Hi".
        assertArrayEquals(b(3, "Ann : Hi"), sent(0x06, 0x60));
        fm.sendMusicInfo("Song", "Me");
        // Each field is a leading byte (1, then 2), a two-byte length with the low byte first (4,
        // 0), then UTF-8 text.
        assertArrayEquals(b(1, 4, 0, "Song", 2, 2, 0, "Me"), sent(0x0E, 0xF2));
        fm.setWatchMedia(PlayState.PLAY, 7, 15, 30, 60);
        assertArrayEquals(b(2, 46, 50), sent(0x0E, 0xF1));

        // watch actions, in order: find, reboot, reset, camera wake/photo/exit, answer, reject
        for (AppAction action : new AppAction[] {AppAction.FIND_WATCH, AppAction.REBOOT_WATCH, AppAction.RESET_WATCH,
                AppAction.CAMARA_WAKE_UP, AppAction.CAMERA_TAKE_PHOTO, AppAction.CAMERA_EXIT, AppAction.MSG_ANSWER_CALL,
                AppAction.MSG_REJECT_CALL}) {
            // Each action sends one frame with no reply awaited; the frames are checked below in
            // send order.
            fm.sendWatchMassage(action);
        }
        // Waits for all eight frames. Bytes 8 and 10 of a frame hold its cmd and key, formatted
        // here as "cmd/key".
        host.runUntil(() -> watch.received.size() >= 8, 10_000);
        List<String> keys = new ArrayList<>();
        for (byte[] f : watch.received) {
            keys.add(String.format("%02X/%02X", f[8], f[10]));
        }
        assertEquals(Arrays.asList("05/50", "0C/C7", "0C/CC", "04/46", "04/47", "04/48", "0D/03", "0D/02"), keys);
        // The extra wait lets late frames arrive before the clear, so they cannot leak into later
        // checks.
        host.runFor(500);
        watch.received.clear();

        // watch -> app: messages, volume, SOS ring, SMS reply
        TestSubscriber<WatchMessages> messages = fm.observerWatchMessage().test();
        TestSubscriber<VolumeModel> volume = fm.watchVolumeListener().test();
        TestSubscriber<Boolean> ring = fm.monitorSOSRing().test();
        TestSubscriber<SMSReplyBean> sms = fm.monitorSMSReply().test();
        TestSubscriber<android.util.Pair<String, String>> smsPair = fm.monitorMessageReply().test();
        // Nine frames go out. Six become WatchMessages in order, with the two 0xA5/0x01 frames
        // carrying 0 and 1 as currency in and exit. 0x0D/0x0A with 40, 70 gives media and call
        // volume, and 0xA3/0x06 with 1 gives the SOS ring. The SMS reply 0x06/0x61 comes last,
        // each text after a two-byte length: 0, 5 then "12345", 0, 2 then "OK".
        for (byte[] f : new byte[][] {Watch.frame(0x0D, 0x04), Watch.frame(0x05, 0x51), Watch.frame(0x04, 0x47),
                Watch.frame(0x0D, 0x02), Watch.frame(0xA5, 0x01, b(0)), Watch.frame(0xA5, 0x01, b(1)),
                Watch.frame(0x0D, 0x0A, b(40, 70)), Watch.frame(0xA3, 0x06, b(1)),
                Watch.frame(0x06, 0x61, b(0, 5, "12345", 0, 2, "OK"))}) {
            watch.send(f);
        }
        // Sent last, the SMS reply is the one to wait for; the earlier frames are expected to be
        // delivered by then.
        host.runUntil(() -> sms.values().size() > 0, 5_000);
        assertEquals(Arrays.asList(WatchMessages.MSG_MEDIA_PLAY, WatchMessages.MSG_FIND_PHONE, WatchMessages.MSG_CAMERA_TAKE_PHOTO,
                WatchMessages.MSG_REJECT_CALL, WatchMessages.MSG_CURRENCY_INTO, WatchMessages.MSG_CURRENCY_EXIT), messages.values());
        assertEquals("40 70", volume.values().get(0).getMediaVolume() + " " + volume.values().get(0).getCallVolume());
        assertEquals(Arrays.asList(true), ring.values());
        assertEquals("12345 OK", sms.values().get(0).getPhone() + " " + sms.values().get(0).getSmsContent());
        // The same reply also reaches monitorMessageReply as a phone/text pair.
        assertEquals("12345 OK", smsPair.values().get(0).first + " " + smsPair.values().get(0).second);

        // SOS contact: set (number first), read (name first), delete
        watch.rule(0xA3, 0x05, Watch.frame(0xA3, 0x06, b(1)))
                .rule(0xA3, 0x01, Watch.frame(0xA3, 0x02, b(3, "Mom", 3, "110")))
                .rule(0xA3, 0x03, Watch.frame(0xA3, 0x04, b(1)));
        // sendSOSContact answers from the 0xA3/0x06 reply, where 1 reads as success.
        assertTrue(first(fm.sendSOSContact("Mom", "110").toFlowable()));
        assertArrayEquals(b(3, "110", 3, "Mom"), sent(0xA3, 0x05));
        SOSContactModel sos = first(fm.syncSOSContact());
        assertEquals("Mom 110", sos.getName() + " " + sos.getNum());
        // Delete sends 0xA3/0x03 and succeeds on the 1 in its 0xA3/0x04 reply.
        assertTrue(first(fm.deleteSOSContact()));

        // BT-call link
        watch.rule(0x02, 0xAC, Watch.frame(0x02, 0xAD, b(1)))
                .rule(0x02, 0xAE, Watch.frame(0x02, 0xAF, b(1)))
                .rule(0x02, 0x44, Watch.frame(0x02, 0x45, b(1)))
                .rule(0x02, 0x42, Watch.frame(0x02, 0x43, b(1, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0xFF, "Call")));
        assertTrue(first(fm.getBtStatus()));
        assertTrue(first(fm.setBtStatus(false)));
        assertArrayEquals(b(0), sent(0x02, 0xAE));
        assertTrue(first(fm.openWatchBt().toFlowable()));
        // The six bytes after the flag come back as a lower-case, colon-joined MAC, and the
        // following text as the name.
        BtBluetoothModel bt = first(fm.queryBtConnectState());
        assertEquals("true aa:bb:cc:dd:ee:ff Call", bt.isConnected() + " " + bt.getMac() + " " + bt.getName());

        // phone contacts: the watch takes 3, two to a packet; each packet waits for the watch's 04/63 [00]
        watch.rule(0x04, 0x60, Watch.frame(0x04, 0x61, b(0xC8, 2))).rule(0x04, 0x62);
        // The first reply byte 0xC8 gives 200. The 0x04/0x62 rule has no reply frame, so contact
        // packets get no automatic answer and each acknowledgement is sent by hand below.
        assertEquals(200, (int) first(fm.queryMaxContactNum()));
        List<ContactBean> contacts = new ArrayList<>();
        // The contacts are given out of order and in mixed case. The packets come out as alice,
        // Bob, Carl, which is sorted by name ignoring case.
        for (String[] c : new String[][] {{"Carl", "333"}, {"alice", "111"}, {"Bob", "222"}}) {
            ContactBean bean = new ContactBean();
            bean.setContactName(c[0]);
            bean.setContactPhone(c[1]);
            contacts.add(bean);
        }
        watch.received.clear();
        fm.sendPhoneContact(3, contacts);
        // Without an acknowledgement, only the first packet goes, even after a long wait.
        host.runFor(7000);
        assertEquals(1, watch.receivedFrames(0x04, 0x62).size());
        watch.send(Watch.frame(0x04, 0x63, b(0)));
        host.runUntil(() -> watch.receivedFrames(0x04, 0x62).size() > 1, 5_000);
        List<byte[]> packets = watch.receivedFrames(0x04, 0x62);
        // Each record holds the total 3, its position, the name length and the number length, then
        // the name, the number and the name's upper-case initial, padded with three zeros. "alice"
        // has length 5 and gets "A".
        assertArrayEquals(b(3, 1, 5, 3, "alice111A", 0, 0, 0, 3, 2, 3, 3, "Bob222B", 0, 0, 0),
                Arrays.copyOfRange(packets.get(0), 13, packets.get(0).length));
        assertArrayEquals(b(3, 3, 4, 3, "Carl333C", 0, 0, 0), Arrays.copyOfRange(packets.get(1), 13, packets.get(1).length));
        // a contact without a name is left out of the total, and the last packet still goes
        contacts.add(new ContactBean());
        watch.received.clear();
        // Limit 4 with four contacts, one of them unnamed: the second packet is the same Carl
        // record as in the first run.
        fm.sendPhoneContact(4, contacts);
        host.runUntil(() -> watch.receivedFrames(0x04, 0x62).size() == 1, 5_000);
        watch.send(Watch.frame(0x04, 0x63, b(0)));
        host.runUntil(() -> watch.receivedFrames(0x04, 0x62).size() > 1, 5_000);
        packets = watch.receivedFrames(0x04, 0x62);
        assertArrayEquals(b(3, 3, 4, 3, "Carl333C", 0, 0, 0), Arrays.copyOfRange(packets.get(1), 13, packets.get(1).length));
        // capped at one, only the first contact goes, alone
        watch.received.clear();
        // The cap applies to the list as given, before sorting, so Carl, added first, goes out as
        // 1 of 1 rather than alice.
        fm.sendPhoneContact(1, contacts);
        host.runUntil(() -> watch.receivedFrames(0x04, 0x62).size() == 1, 5_000);
        watch.send(Watch.frame(0x04, 0x63, b(0)));
        // With a total of one, the acknowledgement triggers no further packet.
        host.runFor(2000);
        packets = watch.receivedFrames(0x04, 0x62);
        assertEquals(1, packets.size());
        assertArrayEquals(b(1, 1, 4, 3, "Carl333C", 0, 0, 0), Arrays.copyOfRange(packets.get(0), 13, packets.get(0).length));

        // raw frames, and the log switch
        TestSubscriber<byte[]> raw = fm.getBleRawData().test();
        // With logging off, raw frames still reach getBleRawData whole, header included, but
        // nothing is logged under ZD_SDK_LOG.
        fm.isOpenLog(false);
        // Clears earlier log lines so the check sees only what this frame logs.
        ShadowLog.clear();
        watch.send(Watch.frame(0x0F, 0x01, b(9)));
        host.runUntil(() -> raw.values().size() > 0, 5_000);
        assertArrayEquals(Watch.frame(0x0F, 0x01, b(9)), raw.values().get(0));
        assertTrue(ShadowLog.getLogsForTag("ZD_SDK_LOG").isEmpty());
        // With logging back on, the same frame does produce log lines.
        fm.isOpenLog(true);
        watch.send(Watch.frame(0x0F, 0x01, b(9)));
        host.runUntil(() -> raw.values().size() > 1, 5_000);
        assertFalse(ShadowLog.getLogsForTag("ZD_SDK_LOG").isEmpty());
    }
}
