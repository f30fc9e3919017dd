package com.example.zd_plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.dradanor.oplayerlib.utils.TypeConversion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.Host;
import example.Host.Values;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.Watch;

/** The calls of zd_method_channel and the events the plugin sends, with the watch's replies. */
@RunWith(RobolectricTestRunner.class)
public class PluginCallsTest {
    private static final Map<String, Object> DAY = Values.map("timestamp", 1797465600000L);
    /** What the app's streams threw (a second answer to one call throws, as in Flutter). */
    private final List<Throwable> thrown = new CopyOnWriteArrayList<>();

    @Before
    public void startClean() {
        RxJavaPlugins.setErrorHandler(thrown::add);
        // Test classes share the SDK's singletons: a link an earlier test left open is dropped.
        BleManager.getInstance().disconnectAllDevice();
    }

    @After
    public void nothingThrown() {
        RxJavaPlugins.reset();
        assertEquals(List.of(), thrown);
    }

    @Test
    public void callsAnswerAndReachTheWatch() {
        Host host = new Host().start();
        assertEquals("success null", host.call("getDeviceInfo", null).toString());
        assertEquals("success false", host.call("bindDevice", Values.map("macAddress", "")).toString());
        assertEquals("success false", host.call("connectDevice", Values.map("macAddress", "")).toString());
        assertEquals("success false", host.call("sendCoinPrice", List.of()).toString());
        assertTrue(host.call("syncWatchFace", Values.map("fileUrl", "x", "changeIndex", -1)).toString().startsWith("error [\"-1\""));
        assertEquals("not implemented", host.call("noSuchMethod", null).toString());

        Watch watch = host.watch;
        watch.rule(0x01, 0x12, Watch.frame(0x01, 0x13, new byte[] {1, 2, 3, 100, 1, 2, 3}))
                .rule(0x83, 0x01, Watch.frame(0x83, 0x02, new byte[12]))
                .rule(0x04, 0x44, Watch.frame(0x04, 0x45, new byte[1]))
                .rule(0x04, 0x40, Watch.frame(0x04, 0x41, new byte[] {90, 1}))
                .rule(0x02, 0x40, Watch.frame(0x02, 0x41, new byte[8]))
                .rule(0x02, 0x2E, Watch.frame(0x02, 0x2F, new byte[74]))
                .rule(0x16, 0x01, Watch.frame(0x16, 0x02, new byte[9]));
        host.call("scanDevice", null);
        host.runFor(500);
        assertEquals("success true", host.call("bindDevice",
                Values.map("macAddress", Host.WATCH_MAC, "userId", "1", "deviceUuid", Host.WATCH_MAC)).toString());
        assertTrue(host.runUntil(() -> host.heardStarting("event onDeviceConnected") != null, 20_000));
        assertEquals("event onDeviceConnected {state: 2}", host.heardStarting("event onDeviceConnected"));
        assertArrayEquals(new byte[] {(byte) 0xC0, 0, 0, 0, 0, 1}, Arrays.copyOf(value(watch, 0x83, 0x01), 6));
        assertEquals("success {macAddress: \"C0:00:00:00:00:01\", name: \"DW-Watch\"}", host.call("getDeviceInfo", null).toString());

        assertEquals("success 90", host.call("getWatchBattery", null).toString());
        watch.rule(0x04, 0x40, Watch.frame(0x04, 0x41, new byte[] {50, 2}));
        assertEquals("success 50", host.call("getWatchBattery", null).toString());

        byte[] time = sent(host, "syncTime", null, 0x02, 0x20);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) - 2000, time[0]);
        assertEquals(now.get(Calendar.MONTH) + 1, time[1]);

        byte[] goal = sent(host, "syncDailyGoal", Values.map("stepTarget", 10000, "distanceTarget", 6, "calorieTarget", 400), 0x02, 0x22);
        assertArrayEquals(new byte[] {0x10, 0x27, 0}, Arrays.copyOf(goal, 3));
        assertArrayEquals(TypeConversion.int2Bytes(6), Arrays.copyOfRange(goal, 4, 8));
        assertArrayEquals(TypeConversion.int2Bytes(400), Arrays.copyOfRange(goal, 8, 12));

        byte[] weather = sent(host, "syncWeather", List.of(Values.map("cityName", "Shenzhen", "currentTemperature", 25.0,
                "maxTemperature", 30.0, "minTemperature", 20.0, "state", 1, "pressure", 1013.0, "time", System.currentTimeMillis())), 0x03, 0x30);
        assertEquals(20, weather[0]);
        assertEquals(30, weather[1]);
        assertEquals(25, weather[3]);

        byte[] prices = sent(host, "sendCoinPrice", List.of(Values.map("symbol", "BTC", "lastPrice", "65000.5",
                "priceChangePercent", "1.2")), 0xA5, 0x02);
        assertEquals("\u0001\u0003BTC\u000765000.5\u00031.2", new String(prices, StandardCharsets.UTF_8));
        byte[] dial = sent(host, "sendDialToggle", Values.map("id", 258), 0x16, 0x03);
        assertArrayEquals(TypeConversion.long2Bytes(258), Arrays.copyOfRange(dial, 2, 6));
        assertArrayEquals(new byte[] {1, 8, 0, 22, 30, 10}, sent(host, "openHeartRateAutoDetect", Values.map("open", true,
                "startHour", 8, "startMin", 0, "endHour", 22, "endMin", 30, "interval", 10), 0x09, 0x92));

        assertEquals("success true", callAnsweredLater(host, "getAPGSStatus", new int[] {0x01, 0xCA},
                Watch.frame(0x01, 0xCB, new byte[] {0})).toString());

        // The profile is written in the layout the settings bundle reads back.
        byte[] profile = sent(host, "syncUserInfo", Values.map("gender", 2, "age", 30, "height", 175, "weight", 70,
                "goal", 8000), 0x02, 0x23);
        assertArrayEquals(new byte[] {1, 30, (byte) 175, 70}, Arrays.copyOf(profile, 4));
        byte[] bundle = new byte[74];
        System.arraycopy(profile, 0, bundle, 33, 8);
        Host.Answer config = callAnsweredLater(host, "readWatchConfiguration", new int[] {0x02, 0x40, 0x01, 0x12, 0x02, 0x2E, 0x16, 0x01},
                Watch.frame(0x02, 0x41, new byte[8]), Watch.frame(0x01, 0x13, new byte[] {1, 2, 3, 100, 1, 2, 3}),
                Watch.frame(0x02, 0x2F, bundle), Watch.frame(0x16, 0x02, new byte[9]));
        JsonObject read = JsonParser.parseString((String) config.value).getAsJsonObject();
        assertEquals("1.2.3", read.getAsJsonObject("firmwareInfoModel").get("version").getAsString());
        JsonObject user = read.getAsJsonObject("userProfileModel");
        assertEquals("MALE", user.get("gender").getAsString());
        assertEquals(30, user.get("age").getAsInt());
        assertEquals(175, user.get("height").getAsInt());
        assertEquals(70, user.get("weight").getAsInt());

        sent(host, "unbindDevice", null, 0x04, 0x42);
    }

    @Test
    public void historyRealtimeAndEventsReachFlutter() {
        Host host = new Host().start();
        assertTrue(host.connect(100));
        Watch watch = host.watch;

        // Sleep of 17 Dec 2026: light from 22:00, deep from 23:30, awake at 06:00, energy 42.
        history(watch, 0xA2, "1A0C1101160002171E000600FF002A");
        JsonObject night = JsonParser.parseString((String) host.call("syncHistory", type(1)).value).getAsJsonObject();
        assertEquals(42, night.get("energy").getAsInt());
        JsonArray sleep = night.getAsJsonArray("items");
        assertEquals(3, sleep.size());
        JsonObject light = sleep.get(0).getAsJsonObject();
        assertEquals(1, light.get("sleepState").getAsInt());
        assertTrue(light.get("startTime").getAsString().startsWith("2026-12-17 22:00:"));
        assertTrue(light.get("endTime").getAsString().startsWith("2026-12-17 23:30:"));
        assertEquals(2, sleep.get(1).getAsJsonObject().get("sleepState").getAsInt());

        history(watch, 0xA4, "1A0C110800004B1A0C11081E0050");
        assertEquals("success [{heartRate: 75, time: " + at(8, 0) + "}, {heartRate: 80, time: " + at(8, 30) + "}]",
                host.call("syncHistory", type(2)).toString());

        history(watch, 0xA3, "1A0C1108000003E8000001F4" + "0".repeat(176));
        List<?> steps = (List<?>) host.call("syncHistory", type(3)).value;
        assertEquals(2, steps.size());
        assertEquals(1000, ((Map<?, ?>) steps.get(0)).get("steps"));
        assertEquals(at(9, 0), ((Map<?, ?>) steps.get(1)).get("stepsDate"));

        // Both sport reply kinds: the record list (0A/A5) answers, once.
        String record = "011A0C110700000000070800000BB8000000C800000FA096785A00A00096008C019001680140" + "0".repeat(22);
        watch.rule(0x0A, 0xA0, Watch.frame(0x0A, 0xA5, hex(record)), Watch.frame(0x0A, 0xBA, new byte[] {0, 1, 0}));
        List<?> sports = (List<?>) host.call("syncHistory", type(4)).value;
        host.runFor(1000);
        assertEquals(1, sports.size());
        Map<?, ?> sport = (Map<?, ?>) sports.get(0);
        assertEquals(4000, sport.get("step"));
        assertEquals(3000, sport.get("distance"));
        assertEquals(120, sport.get("avgHeartRate"));
        assertTrue(sport.containsKey("elevationLists") && sport.containsKey("cycleLists"));

        history(watch, 0xAD, "1A0C110900005078");
        assertEquals("success [{diastolic: 80, systolic: 120, time: " + at(9, 0) + "}]", host.call("syncHistory", type(5)).toString());
        history(watch, 0xAF, "1A0C1109000062");
        assertEquals("success [{bloodOxygen: 98, time: " + at(9, 0) + "}]", host.call("syncHistory", type(7)).toString());
        history(watch, 0xBD, "1A0C110900002D");
        assertEquals("success [{stress: 45, time: " + at(9, 0) + "}]", host.call("syncHistory", type(8)).toString());

        watch.rule(0x0A, 0xA6, Watch.frame(0x0A, 0xAB, new byte[] {72}), Watch.frame(0x0A, 0xAB, new byte[] {74}));
        assertEquals(2, sent(host, "syncRealtimeHeart", null, 0x0A, 0xA6)[0]);

        watch.rule(0x0A, 0xA6, Watch.frame(0x0A, 0xAC, hex("000004D2428C00003F800000")));
        assertEquals("success {calorie: 70.0, distance: 1.0, runSteps: 0, steps: 1234, stepsDate: 0}",
                host.call("syncRealtimeStep", null).toString());
        assertEquals(3, value(watch, 0x0A, 0xA6)[0]);

        for (int i = 0; i < 2; i++) {
            watch.send(Watch.frame(0xA5, 0x01, new byte[] {(byte) i}));
            watch.send(Watch.frame(0x07, 0x72));
        }
        host.runFor(500);
        // One event per reply and receiver (the app starts of earlier test classes leave theirs running).
        long receivers = count(host, "event onRealTimeHRResponse {heartRate: 72, time: ");
        assertTrue(receivers > 0);
        assertEquals(receivers, count(host, "event onRealTimeHRResponse {heartRate: 74, time: "));
        assertEquals(receivers, count(host, "event onCoinPriceResponse {value: 0}"));
        assertEquals(receivers, count(host, "event onCoinPriceResponse {value: 1}"));
        assertEquals(2 * receivers, count(host, "event onSportEndResponse {value: true}"));

        assertEquals("success true", host.call("disconnectDevice", null).toString());
        assertTrue(host.runUntil(() -> host.heardStarting("event onDeviceDisconnected") != null, 5_000));
        assertEquals("event onDeviceDisconnected {state: 0}", host.heardStarting("event onDeviceDisconnected"));
        assertEquals("success null", host.call("getDeviceInfo", null).toString());
    }

    private static Map<String, Object> type(int type) {
        Map<String, Object> args = Values.map("type", type);
        args.putAll(DAY);
        return args;
    }

    private static long at(int hour, int minute) {
        return new GregorianCalendar(2026, Calendar.DECEMBER, 17, hour, minute).getTimeInMillis() / 1000;
    }

    private static void history(Watch watch, int key, String value) {
        watch.rule(0x0A, 0xA0, Watch.frame(0x0A, key, hex(value)));
    }

    /** A call that answers true and writes a frame with this cmd and key: the frame's value. */
    private static byte[] sent(Host host, String method, Object arguments, int cmd, int key) {
        int before = host.watch.receivedFrames(cmd, key).size();
        assertEquals("success true", host.call(method, arguments).toString());
        host.runUntil(() -> host.watch.receivedFrames(cmd, key).size() > before, 10_000);
        return value(host.watch, cmd, key);
    }

    /** The value of the last frame the phone wrote with this cmd and key. */
    private static byte[] value(Watch watch, int cmd, int key) {
        List<byte[]> frames = watch.receivedFrames(cmd, key);
        byte[] frame = frames.get(frames.size() - 1);
        return Arrays.copyOfRange(frame, 13, frame.length);
    }

    /**
     * A call whose requests (cmd, key pairs) the watch answers a moment later, as a real one does: the
     * plugin subscribes to these replies off the main thread, after the requests are written.
     */
    private static Host.Answer callAnsweredLater(Host host, String method, int[] requests, byte[]... replies) {
        for (int i = 0; i < requests.length; i += 2) {
            host.watch.rule(requests[i], requests[i + 1]);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (byte[] reply : replies) {
                host.watch.send(reply);
            }
        }, 500);
        Host.Answer answer = host.call(method, null);
        for (int i = 0; i < requests.length; i += 2) {
            host.watch.rule(requests[i], requests[i + 1], replies[i / 2]);
        }
        return answer;
    }

    private static long count(Host host, String prefix) {
        return host.heard.stream().filter(line -> line.startsWith(prefix)).count();
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
