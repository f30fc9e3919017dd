package com.dradanor.oplayerlib.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dradanor.oplayerlib.utils.KotlinUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class CommandParseTest {

    @Test
    public void receivedFramesReachTheListenerParsed() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        FundoCommandManager commands = FundoCommandManager.getInstance();
        KotlinUtil.Companion.setVersion(0); // the frames below are of protocol version 0
        byte[] steps = ByteBuffer.allocate(100).put(new byte[] {26, 12, 17, 0}).putInt(1000).putInt(0).putInt(250).array();
        byte[][] frames = {
            Watch.frame(0x04, 0x41, (byte) 90, (byte) 2),
            Watch.frame(0x83, 0x02, new byte[12]),
            Watch.frame(0x12, 0x03, (byte) 36, (byte) 5),
            Watch.frame(0x0A, 0xAB, (byte) 72),
            Watch.frame(0x0A, 0xA3, steps),
        };
        for (byte[] frame : frames) {
            commands.command_d2a_parse(context, frame, (type, key, value) -> heard.add(
                    String.format("%02X/%02X %s", type, key, sorted(value))));
        }
        // A frame whose check does not match is dropped; one that comes in two notifications is joined.
        byte[] bad = Watch.frame(0x12, 0x03, (byte) 37, (byte) 0);
        bad[5]++;
        commands.command_d2a_parse(context, bad, (type, key, value) -> heard.add("bad"));
        byte[] split = Watch.frame(0x0A, 0xAB, (byte) 80);
        for (byte[] part : new byte[][] {Arrays.copyOf(split, 10), Arrays.copyOfRange(split, 10, split.length)}) {
            commands.command_d2a_parse(context, part, (type, key, value) -> heard.add("joined " + value));
        }
        assertEquals(List.of(
                "04/41 {DATA_BATTERY=90, DATA_BATTERY_STATE=2}",
                "83/02 {isNeedPair=true, mac=000000000000, uuid=000000000000}",
                "12/03 36.5",
                "0A/AB 72",
                "0A/A3 [{day=17, hour=0, month=12, step=1000, year=2026}, {day=17, hour=2, month=12, step=250, year=2026}]",
                "joined 80"), heard);
    }

    private static Object sorted(Object value) {
        if (value instanceof List) {
            List<Object> items = new ArrayList<>();
            ((List<?>) value).forEach(item -> items.add(sorted(item)));
            return items;
        }
        return value instanceof Map ? new TreeMap<>((Map<?, ?>) value) : value;
    }
}
