/*
 * Runs the SDK's health and device queries through the FundoManager singleton against the host's
 * Watch, in one long test on one connection. Each step first installs a watch rule that maps a
 * request cmd/key to a canned reply frame. It then subscribes to the matching query and takes the
 * first emitted value through first(), which pumps the host loop until a value shows up or the
 * wait limit passes. The b, i32 and f32 helpers build the reply payloads. history() wires every
 * history query to the same 0x0A/0xA0 request, varying only the reply key.
 */
package com.dradanor.oplayerlib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.watch.protocol.WatchProtocolParser;

import com.dradanor.oplayerlib.bean.BloodPressureModel;
import com.dradanor.oplayerlib.bean.RawDataModel;
import com.dradanor.oplayerlib.bean.SportDetailsModel;
import com.dradanor.oplayerlib.bean.StepModel;
import com.dradanor.oplayerlib.bean.TempModel;
import com.dradanor.oplayerlib.bean.WatchBatteryModel;
import com.dradanor.oplayerlib.bean.WristbandConfig;
import com.dradanor.oplayerlib.enumerate.DataType;
import com.dradanor.oplayerlib.enumerate.SleepType;
import com.dradanor.oplayerlib.enumerate.UserGender;

import example.Host;

import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.subscribers.TestSubscriber;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.Watch;

/** The SDK facade's health jobs, against the watch stand-in, with replies laid out as PROTOCOL.md says. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {
    private Host host;
    private final Date since = new Date();

    /** Bytes from ints; i32(...) and f32(...) add 4-byte big-endian fields. */
    static byte[] b(Object... parts) {
        // Integers go through ByteArrayOutputStream.write(int), which keeps only the low eight
        // bits, so 0xFF and 255 give the same byte. Byte arrays are copied whole, and any other
        // type fails on the Integer cast.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object p : parts) {
            if (p instanceof byte[]) {
                out.write((byte[]) p, 0, ((byte[]) p).length);
            } else {
                out.write((Integer) p);
            }
        }
        return out.toByteArray();
    }

    /**
     * Big-endian, most significant byte first: i32(10000) gives 0x00, 0x00, 0x27, 0x10.
     */
    static byte[] i32(int v) {
        return new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /**
     * Writes the IEEE 754 bit pattern through i32, so 56.5f becomes 0x42, 0x62, 0x00, 0x00, and
     * the parser must read those four bytes back as a float.
     */
    static byte[] f32(float v) {
        return i32(Float.floatToIntBits(v));
    }

    /**
     * Fails the test if no value arrives within the 10 000 limit given to runUntil. It then
     * cancels the subscription so that a streaming query stops before the next step installs new
     * rules.
     */
    private <T> T first(TestSubscriber<T> ts) {
        assertTrue(host.runUntil(() -> ts.values().size() > 0, 10_000));
        ts.cancel();
        return ts.values().get(0);
    }

    /**
     * Same wait, for sources observed through a TestObserver; here the observer is left subscribed
     * rather than cancelled.
     */
    private <T> T first(TestObserver<T> to) {
        assertTrue(host.runUntil(() -> to.values().size() > 0, 10_000));
        return to.values().get(0);
    }

    /**
     * Every history query sends cmd 0x0A, key 0xA0. The reply key picks the record type the watch
     * answers with, and the value carries the records.
     */
    private void history(int replyKey, byte[] value) {
        host.watch.rule(0x0A, 0xA0, Watch.frame(0x0A, replyKey, value));
    }

    /**
     * Turns epoch seconds into a year in the default time zone, so the checks can confirm that
     * year byte 26 lands in 2026.
     */
    private static int year(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c.get(Calendar.YEAR);
    }

    @Test
    public void configBatteryFirmwareHistoriesRealtimeAndSportComeBackParsed() {
        // Connects once and lets the host run 3000 so that link traffic settles before any rule is
        // installed.
        host = new Host().start();
        assertTrue(host.connect(100));
        host.runFor(3000);
        FundoManager fm = FundoManager.getInstance();

        // The settings reply is a 74-byte block in which only the profile bytes 33 to 36 are set
        // and the rest stay zero. 175 is over the signed byte range, so it is cast here, and the
        // check below shows it is read back unsigned.
        byte[] settings = new byte[74];
        settings[33] = 1; // male, 30 years, 175 cm, 70 kg
        settings[34] = 30;
        settings[35] = (byte) 175;
        settings[36] = 70;
        host.watch.rule(0x02, 0x2E, Watch.frame(0x02, 0x2F, settings));
        host.watch.rule(0x16, 0x01, Watch.frame(0x16, 0x02, new byte[8])); // a dial reply too short for its id
        // The config still arrives despite the short dial reply. Its firmware version "1.2.3"
        // comes from the host's watch, since no rule here sets it.
        WristbandConfig config = first(fm.syncWristbandConfig().test());
        assertEquals(UserGender.MALE, config.getUserProfileModel().getGender());
        assertEquals(175, config.getUserProfileModel().getHeight());
        assertEquals(70, config.getUserProfileModel().getWeight());
        assertEquals("1.2.3", config.getFirmwareInfoModel().getVersion());

        // Reply value 90, 2 is read as 90 percent with state CHARGING.
        host.watch.rule(0x04, 0x40, Watch.frame(0x04, 0x41, b(90, 2)));
        WatchBatteryModel battery = first(fm.queryDeviceBattery().test());
        assertEquals("90 CHARGING", battery.getPercent() + " " + battery.getState());
        assertEquals(100, first(fm.syncFirmwareVersion().test()).getPlatform());

        // Sleep of 17 Dec 2026: light from 22:30, deep from 01:00, awake from 06:45, then the energy.
        history(0xA2, b(26, 12, 17, 1, 22, 30, 2, 1, 0, 0, 6, 45, 0xFF, 0x01, 0x2C));
        // Each of the three time-stamped phases becomes an entry, and the trailing 0xFF with 0x01,
        // 0x2C adds a fourth ENERGY entry of 0x012C = 300. From 22:30 to 01:00 is 150 minutes, so
        // the DEEP start lies 9000 s after the LIGHT start, and it also serves as the LIGHT
        // entry's end.
        List<com.dradanor.oplayerlib.bean.SleepValueModel> sleep = first(fm.queryHistorySleepData(since).test());
        assertEquals(4, sleep.size());
        assertEquals(SleepType.ENERGY, sleep.get(3).getType());
        assertEquals(300, sleep.get(3).getEnergyValue());
        assertEquals(SleepType.LIGHT, sleep.get(0).getType());
        assertEquals(SleepType.DEEP, sleep.get(1).getType());
        assertEquals(150 * 60, sleep.get(1).getStartTime() - sleep.get(0).getStartTime());
        assertEquals(0, sleep.get(0).getStartTime() % 60);
        assertEquals(sleep.get(1).getStartTime(), sleep.get(0).getEndTime());

        // Two 7-byte records, each holding date, time and one value: 150 at 08:00 and 72 at 09:00.
        history(0xA4, b(26, 12, 17, 8, 0, 0, 150, 26, 12, 17, 9, 0, 0, 72));
        List<com.dradanor.oplayerlib.bean.HeartValueModel> heart = first(fm.queryHistoryHeartData(since).test());
        assertEquals(150, heart.get(0).getHeartValue());
        assertEquals(72, heart.get(1).getHeartValue());

        // 10000 steps at 08:00 for the male 175 cm, 70 kg profile: 7 km, (70 - 10) * 1.3 * 7 kcal.
        byte[] steps = new byte[100];
        // Date and hour sit in bytes 0 to 3 and the big-endian step count in bytes 4 to 7. The
        // other zero bytes of the 100 yield no further entry, as the size check shows.
        steps[0] = 26;
        steps[1] = 12;
        steps[2] = 17;
        steps[3] = 8;
        System.arraycopy(i32(10000), 0, steps, 4, 4);
        history(0xA3, steps);
        List<StepModel> stepList = first(fm.queryHistoryStepData(since).test());
        assertEquals(1, stepList.size());
        assertEquals(10000, stepList.get(0).getStep());
        assertEquals(7.0, stepList.get(0).getDistance(), 0.001);
        assertEquals(546.0, stepList.get(0).getCalorie(), 0.01);

        // In the record, diastolic 85 comes before systolic 140, and the result reads as 140/85.
        history(0xAD, b(26, 12, 17, 8, 0, 0, 85, 140));
        BloodPressureModel pressure = first(fm.queryBPHistoryData(since).test()).get(0);
        assertEquals("140/85", pressure.getSystolic() + "/" + pressure.getDiastolic());
        history(0xAF, b(26, 12, 17, 8, 0, 0, 98));
        assertEquals(98, first(fm.queryHistoryBoData(since).test()).get(0).getValue());
        history(0xBD, b(26, 12, 17, 8, 0, 0, 45, 26, 12, 17, 9, 0, 0, 60));
        assertEquals(60, first(fm.queryStressHistoryData(since).test()).get(1).getStressValue());
        // Temperature uses its own cmd 0x12 instead of the history request. The second record's 37
        // and 1 come back as 37.1, with a time on a whole minute.
        host.watch.rule(0x12, 0x01, Watch.frame(0x12, 0x02, b(26, 12, 17, 0, 8, 30, 36, 5, 9, 0, 37, 1)));
        TempModel temperature = first(fm.queryTempHistoryData(since).test()).get(1);
        assertEquals(37.1, temperature.getData(), 0.001);
        assertEquals(0, temperature.getTime() % 60);

        // The raw history job returns the reply unparsed, with the reply key as its sub-command.
        // Its request for DataType.HEART carries 2 as the first value byte, at offset 13 of the
        // frame.
        history(0xA4, b(26, 12, 17, 8, 0, 0, 150));
        RawDataModel raw = first(fm.receiveHistoryHealthData(DataType.HEART, since).test());
        assertEquals((byte) 0xA4, raw.getSubCmd());
        List<byte[]> asked = host.watch.receivedFrames(0x0A, 0xA0);
        assertEquals(2, asked.get(asked.size() - 1)[13]);

        host.watch.rule(0x0A, 0xA6, Watch.frame(0x0A, 0xAB, b(150)));
        // Subscribing before turning realtime on keeps the 0x0A/0xAB reply that the 0x0A/0xA6
        // request triggers from being missed. The raw value 150 is parsed here rather than by the
        // SDK.
        TestSubscriber<RawDataModel> realtime = fm.receiveRealTimeData().test();
        fm.turnOnRealTimeData(DataType.HEART);
        assertEquals(150, WatchProtocolParser.parseHeartRateValue(first(realtime).getValue()).getHeartRate());
        assertEquals(2, host.watch.receivedFrames(0x0A, 0xA6).get(0)[13]);

        // Two 16-byte records: 08:00-09:00 and 10:00-11:00, 1234 steps, 56.5 kcal each.
        byte[] rec16 = b(26, 12, 17, 8, 0, 9, 0, 5, i32(1234), f32(56.5f));
        // Each record holds the date, a start of 08:00 and an end of 09:00 (then 10:00 to 11:00),
        // a byte 5, big-endian steps and float calories, 16 bytes in all. The two records sit back
        // to back.
        history(0xA5, b(rec16, 26, 12, 17, 10, 0, 11, 0, 5, i32(1234), f32(56.5f)));
        List<SportDetailsModel> short16 = first(fm.queryHistorySportData(since).test());
        assertEquals(2, short16.size());
        assertEquals(2026, year(short16.get(1).getStartTime()));
        // The second record spans 10:00 to 11:00, which is 3600 s.
        assertEquals(3600, short16.get(1).getEndTime() - short16.get(1).getStartTime());
        assertEquals(0, short16.get(1).getStartTime() % 60);
        assertEquals(56.5, short16.get(1).getCalories(), 0.001);

        // One 49-byte record followed by three GPS points.
        byte[] rec49 = new byte[49];
        // Only the first 26 bytes are filled: a leading 1, date and time, four big-endian fields
        // (1800 duration, 5000 distance, then 300 and 6000) and three single bytes. The rest of
        // the 49 stay zero.
        System.arraycopy(b(1, 26, 12, 17, 8, 0, 0, i32(1800), i32(5000), i32(300), i32(6000), 150, 120, 90), 0, rec49, 0, 26);
        ByteArrayOutputStream gps = new ByteArrayOutputStream();
        for (int i = 0; i < 3; i++) {
            // Each point is 16 bytes: six time bytes, two more bytes, then longitude and latitude
            // in millionths. Point 2 carries 113 120 000 and 22 520 000, read as 113.12 and 22.52.
            gps.writeBytes(b(0, 12, 17, 8, 0, 10 * i, 0, 50, i32(113_100_000 + i * 10_000), i32(22_500_000 + i * 10_000)));
        }
        history(0xA5, b(rec49, gps.toByteArray()));
        SportDetailsModel withGps = first(fm.queryHistorySportData(since).test()).get(0);
        assertEquals(5000, withGps.getDistance());
        assertEquals(1800, withGps.getSportTime());
        assertEquals(3, withGps.getGpsBeanList().size());
        assertEquals(113.12, withGps.getGpsBeanList().get(2).getLongitude(), 1e-9);
        assertEquals(22.52, withGps.getGpsBeanList().get(2).getLatitude(), 1e-9);

        // The packeted stream: one packet holding a 0xAA record, a 0xB0 GPS point 200 s after its
        // base time and a 0xB1 milestone, asked twice.
        host.watch.rule(0x0A, 0xBA, Watch.frame(0x0A, 0x00));
        // Running twice with different distances forces the second query to return the new reply
        // rather than a result kept from the first.
        for (int distance : new int[] {5000, 7000}) {
            // The 0xAA record has three header bytes, date and time, four big-endian fields with
            // the distance second, three single bytes, then zero padding.
            byte[] record = b(0xAA, 0, 1, 26, 12, 17, 8, 0, 0, i32(1800), i32(distance), i32(300), i32(6000),
                    150, 120, 90, new byte[12], new byte[4], new byte[4], new byte[2], new byte[2], new byte[4], new byte[2]);
            byte[] milestone = b(0xB1, 1, 0, 0, 0, 0, i32(600), 1, i32(113_500_000), 1, i32(22_250_000), i32(1300));
            byte[] gpsPoint = b(0xB0, 1, i32(1_800_000_000), 200, 1, i32(113_500_000), 1, i32(22_250_000), 0, 50);
            // Three zero bytes come before the packet's records.
            history(0xBA, b(0, 0, 0, record, gpsPoint, milestone));
            List<SportDetailsModel> stream = first(fm.queryHistorySportData(since).test());
            assertEquals(1, stream.size());
            assertEquals(distance, stream.get(0).getDistance());
            assertEquals(2026, year(stream.get(0).getStartTime()));
            assertEquals(113.5, stream.get(0).getMilestoneBeanList().get(0).getLon(), 1e-9);
            assertEquals(22.25, stream.get(0).getMilestoneBeanList().get(0).getLat(), 1e-9);
            // The point's base time of 1 800 000 000 plus its 200-second offset byte.
            assertEquals(1_800_000_200, stream.get(0).getGpsBeanList().get(0).getTime());
        }
    }
}
