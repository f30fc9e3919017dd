package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradanor.oplayerlib.sdk.FundoBluetoothManager;
import com.example.dramerel.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import watch.Watch;

/**
 * Plays the host's part and no more: starts the app (MainActivity) as Android would, so that the
 * Flutter stand-in registers the app's plugins, and talks to the plugin from the Dart side of its
 * channels. Everything the plugin sends to Flutter is kept in {@link #heard}, in order.
 */
public class Host {
    public static final String WATCH_NAME = "DW-Watch";
    public static final String WATCH_MAC = "C0:00:00:00:00:01";

    public final Watch watch = new Watch(WATCH_NAME, WATCH_MAC);
    /** The plugin's method calls to Flutter ("event <method> <arguments>") and progress events. */
    public final List<String> heard = new CopyOnWriteArrayList<>();
    public ActivityController<MainActivity> app;
    private BinaryMessenger dart;
    private MethodChannel methods;

    /** One answer of the plugin to a call: success, error or not implemented. */
    public static class Answer {
        public boolean done;
        public String kind;
        public Object value;

        @Override
        public String toString() {
            return done ? kind + (value == null && !"success".equals(kind) ? "" : " " + Values.show(value)) : "no answer";
        }
    }

    public Host start() {
        // A new process of the app: the SDK's Bluetooth singleton of an earlier test in this JVM
        // would keep that test's adapter.
        FundoBluetoothManager.instance = null;
        watch.start(RuntimeEnvironment.getApplication());
        app = Robolectric.buildActivity(MainActivity.class).setup();
        listen();
        return this;
    }

    /** The app's activity is recreated, as after a configuration change (the screen turned). */
    public void recreate() {
        app = app.recreate();
        listen();
    }

    private void listen() {
        dart = app.get().getFlutterEngine().getDartExecutor().getDartSide();
        methods = new MethodChannel(dart, "zd_method_channel");
        methods.setMethodCallHandler((call, result) -> {
            heard.add("event " + call.method + " " + Values.show(call.arguments));
            result.success(null);
        });
        dart.setMessageHandler("zd_event_channel", (message, reply) -> heard.add(
                "progress " + (message == null ? "end" : Values.show(((List<?>) message).get(0)))));
        new MethodChannel(dart, "zd_event_channel").invokeMethod("listen", null);
        idle();
    }

    /** Calls a method on zd_method_channel and waits (in simulated time) up to maxMillis for the answer. */
    public Answer call(String method, Object arguments, long maxMillis) {
        Answer answer = new Answer();
        methods.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                set("success", result);
            }

            @Override
            public void error(String code, String message, Object details) {
                set("error", Arrays.asList(code, message));
            }

            @Override
            public void notImplemented() {
                set("not implemented", null);
            }

            private void set(String kind, Object value) {
                answer.kind = kind;
                answer.value = value;
                answer.done = true;
            }
        });
        runUntil(() -> answer.done, maxMillis);
        return answer;
    }

    public Answer call(String method, Object arguments) {
        return call(method, arguments, 20_000);
    }

    /**
     * Scans, connects and binds to the watch, until onDeviceConnected reaches Flutter. The watch
     * answers the bind handshake and the configuration reads that follow it with plain replies
     * (firmware 1.2.3 on the given platform), each of which a test may replace afterwards.
     */
    public boolean connect(int platform) {
        watch.rule(0x01, 0x12, Watch.frame(0x01, 0x13, new byte[] {1, 2, 3, (byte) platform, 1, 2, 3}))
                .rule(0x83, 0x01, Watch.frame(0x83, 0x02, new byte[12]))
                .rule(0x04, 0x44, Watch.frame(0x04, 0x45, new byte[1]))
                .rule(0x02, 0x40, Watch.frame(0x02, 0x41, new byte[8]))
                .rule(0x02, 0x2E, Watch.frame(0x02, 0x2F, new byte[74]))
                .rule(0x16, 0x01, Watch.frame(0x16, 0x02, new byte[9]));
        call("scanDevice", null);
        runFor(500);
        call("connectDevice", Values.map("macAddress", WATCH_MAC, "userId", "1", "deviceUuid", WATCH_MAC));
        return runUntil(() -> heardStarting("event onDeviceConnected") != null, 20_000);
    }

    public String heardStarting(String prefix) {
        for (String line : heard) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    /**
     * Lets time pass: the main looper runs what is due and the SDK's threads and the watch get real
     * time too (the simulated clock runs at most twice as fast as the real one).
     */
    public void runFor(long millis) {
        runUntil(() -> false, millis);
    }

    public boolean runUntil(BooleanSupplier done, long maxMillis) {
        for (long t = 0; t <= maxMillis; t += 10) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return done.getAsBoolean();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Values as the script writes them and as they are printed. */
    public static final class Values {
        private Values() {}

        public static java.util.Map<String, Object> map(Object... keysAndValues) {
            java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return map;
        }

        public static String show(Object value) {
            if (value instanceof java.util.Map) {
                List<String> entries = new ArrayList<>();
                for (java.util.Map.Entry<?, ?> e : new java.util.TreeMap<>((java.util.Map<?, ?>) value).entrySet()) {
                    entries.add(e.getKey() + ": " + show(e.getValue()));
                }
                return "{" + String.join(", ", entries) + "}";
            }
            if (value instanceof List) {
                List<String> items = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    items.add(show(item));
                }
                return "[" + String.join(", ", items) + "]";
            }
            if (value instanceof String) {
                return "\"" + value + "\"";
            }
            return String.valueOf(value);
        }

        /** JSON as Flutter's codec delivers it: Integer where the value fits, else Long; Double; String; Boolean; List; Map. */
        public static Object fromJson(com.google.gson.JsonElement json) {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            if (json.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                json.getAsJsonArray().forEach(e -> list.add(fromJson(e)));
                return list;
            }
            if (json.isJsonObject()) {
                java.util.Map<String, Object> map = new java.util.HashMap<>();
                json.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), fromJson(e.getValue())));
                return map;
            }
            com.google.gson.JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isString()) {
                return p.getAsString();
            }
            String text = p.getAsString();
            if (text.matches("-?\\d+")) {
                long whole = Long.parseLong(text);
                return whole == (int) whole ? (Object) Integer.valueOf((int) whole) : (Object) Long.valueOf(whole);
            }
            return p.getAsDouble();
        }
    }
}
